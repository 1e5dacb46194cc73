package unnamed

import android.webkit.ValueCallback
import com.selnotra.notestore.dashboard.Downloader
import com.selnotra.notestore.webdl.WebFile
import com.selnotra.notestore.webdl.WebFormat
import com.selnotra.notestore.webdl.WebLinks
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

class DownloadCallback(val requestId: Int, val downloader: Downloader, val caseIndex: Byte) : ValueCallback<String?> {


    override fun onReceiveValue(result: String?) {
        val downloader = downloader
        val requestId = requestId

        when (caseIndex.toInt()) {
            0 -> {
                // The result is applied only if this callback belongs to the active request;
                // replies from older requests, or arriving after the activity is finishing or
                // destroyed, are dropped.
                val activeId = downloader.activeRequestId


                val files = downloader.foundFiles
                if (requestId == activeId && !downloader.isFinishing && !downloader.isDestroyed) {


                    var parsedArray: JSONArray?
                    val firstElement: String?


                    firstElement = try {
                        (JSONTokener(result).nextValue() as? String)
                    } catch (e: Throwable) {
                        null
                    }

                    if (firstElement != null) {

                        parsedArray = try {
                            JSONArray(firstElement)
                        } catch (e: Throwable) {
                            null
                        }


                        if (parsedArray != null) {
                            val length = parsedArray.length()
                            var index = 0
                            while (index < length) {
                                val item: JSONObject? = parsedArray.optJSONObject(index)
                                if (item != null) {
                                    val url = item.optString("u")
                                    // URLs already in files are skipped, so duplicates across
                                    // repeated results keep their first name and format, and
                                    // entries with no detected format are never added.
                                    if (!files.containsKey(url)) {
                                        val linkRegex: Regex = WebLinks.linkRegex
                                        val format: WebFormat? = WebLinks.detectFormat(url)
                                        if (format != null) {
                                            files.put(
                                                url,
                                                WebFile(url, downloader.resolveName(url, item.optString("t")), format)
                                            )
                                        }
                                    }
                                }
                                index++
                            }
                            // This is called whenever the array parsed, even if no new file was
                            // added.
                            downloader.onFilesUpdated()
                        }
                    }
                }
            }

            else -> {
                if (requestId == downloader.activeRequestId && !downloader.isFinishing) {
                    // Only the exact string "1" sets the flag; null or any other value clears it.
                    // Unlike case 0, the isDestroyed state is not checked here.
                    downloader.isArticlePage = result == "1"
                    downloader.onPageFlagChanged()
                }

            }
        }

    }
}
