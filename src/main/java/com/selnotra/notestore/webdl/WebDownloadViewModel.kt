package com.selnotra.notestore.webdl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.R
import com.selnotra.notestore.search.PdHttp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The web downloader's file download: a file found on the page is saved to a target path,
 * reporting Probing, Running(read, total), then Done or Failed. The download sheet cancels it
 * (job) and resets it to Idle when it closes; Ready carries the probed size so a cancelled
 * download can start again.
 */
class WebDownloadViewModel : ViewModel() {
    @JvmField
    val mutableState = MutableLiveData<WebDlState>(WebDlState.Idle)

    /** The state the sheet shows (the same live data as [mutableState]). */
    @JvmField
    val state: MutableLiveData<WebDlState> = mutableState

    /** The running download, if any. */
    @JvmField
    var job: Job? = null

    /** The file being downloaded (or last asked for). */
    @JvmField
    var currentRequest: WebFile? = null

    /** The saved file of the last finished download. */
    @JvmField
    var currentResult: File? = null

    /** The size of the current file as probed before its bytes are read (0 when unknown). */
    @JvmField
    var files: Long = 0L

    private var targetPath: String? = null

    /** Downloads the current request again to its target path (from Ready). */
    fun start() {
        val file = currentRequest ?: return
        val path = targetPath ?: return
        download(file, path)
    }

    /** Downloads [file] to [path]; a running download is cancelled first. */
    fun download(file: WebFile, path: String) {
        job?.cancel(null)
        currentRequest = file
        currentResult = null
        targetPath = path
        mutableState.value = WebDlState.Probing
        job = viewModelScope.launch {
            val target = File(path)
            val temp = File(path + ".part")
            try {
                val response = PdHttp.execute(PdHttp.buildRequest(file.url), 0L)
                withContext(Dispatchers.IO) {
                    response.use {
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        val body = it.body ?: throw IOException("no body")
                        val total = body.contentLength().coerceAtLeast(0L)
                        files = total
                        target.parentFile?.mkdirs()
                        var read = 0L
                        var lastPosted = 0L
                        mutableState.postValue(WebDlState.Running(0L, total))
                        body.byteStream().use { input ->
                            FileOutputStream(temp).use { output ->
                                val buffer = ByteArray(65536)
                                while (true) {
                                    ensureActive()
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    read += n
                                    if (read - lastPosted >= 128L * 1024) {
                                        mutableState.postValue(WebDlState.Running(read, total))
                                        lastPosted = read
                                    }
                                }
                            }
                        }
                        if (target.exists()) target.delete()
                        if (!temp.renameTo(target)) throw IOException("rename failed")
                    }
                }
                currentResult = target
                mutableState.value = WebDlState.Done(target, file.format)
            } catch (e: CancellationException) {
                temp.delete()
                throw e
            } catch (e: Exception) {
                temp.delete()
                mutableState.value = WebDlState.Failed(R.string.download_failed)
            } finally {
                if (job == coroutineContext[Job]) job = null
            }
        }
    }
}
