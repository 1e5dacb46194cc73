package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.selnotra.notestore.R
import com.selnotra.notestore.audio.PremiumAudioActivity
import com.selnotra.notestore.dashboard.BookLanguages
import com.selnotra.notestore.library.ShelfListFragment
import com.selnotra.notestore.library.ShelfStatusStore
import com.selnotra.notestore.models.request.UserLanguageRequest
import com.selnotra.notestore.networks.RetrofitClientFactory
import com.selnotra.notestore.reader.GoogleVoiceSetup
import com.selnotra.notestore.utils.AppExecutors
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import java.io.Serializable

/**
 * One runnable for several tasks; taskId decides how the five untyped arguments are cast, so
 * callers must pass them in the order each branch expects.
 */
class BackgroundTaskRunnable : Runnable {
    val taskId: Byte

    val firstArg: Any?

    val secondArg: Any?

    val thirdArg: Any?

    val fourthArg: Any?

    val fifthArg: Any?

    constructor(
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: Any?,
        fourthArg: Any?,
        fifthArg: Any?,
        taskId: Byte
    ) {
        this.taskId = taskId
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
    }

    /**
     * In this overload the parameter order differs: the string goes to thirdArg and the
     * serializable to fifthArg.
     */
    constructor(
        firstArg: Any?,
        secondArg: Any?,
        fourthArg: Any?,
        stringArg: String?,
        objectArg: Serializable?,
        taskId: Byte
    ) {
        this.taskId = taskId
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.fourthArg = fourthArg
        this.thirdArg = stringArg
        this.fifthArg = objectArg
    }

    override fun run() {
        when(this.taskId.toInt()){

            0 ->{
                val style = this.firstArg as TextStyle
                val layoutDir = this.secondArg as LayoutDirection
                val rawText = this.thirdArg as String
                val density = this.fourthArg as Density
                val fontResolver = this.fifthArg as FontFamily.Resolver

                // Measures the text off the main thread inside an isolated mutable snapshot.
                Trace.beginSection("BackgroundTextMeasurement")
                try {
                    // An exception discards the snapshot and is rethrown; the previous snapshot is
                    // always restored first.
                    val snapshot = Snapshot.takeMutableSnapshot(null, null)
                    try {
                        // The snapshot is current only while the block runs; the previous one is
                        // restored afterwards.
                        snapshot.enter {
                            val platformStyle = resolveDefaults(style, layoutDir)
                            val emptyList = emptyList<Nothing>()

                            val paragraph = ParagraphIntrinsics(
                                rawText,
                                platformStyle,
                                emptyList,
                                emptyList,
                                density,
                                fontResolver
                            )
                            paragraph.maxIntrinsicWidth
                            paragraph.minIntrinsicWidth
                        }
                    } catch (t: Throwable) {
                        snapshot.dispose()
                        throw t
                    }
                    // The snapshot is applied only after measuring succeeds, then disposed.
                    snapshot.apply().check()
                    snapshot.dispose()
                } finally {
                    Trace.endSection()
                }
            }

            1 ->{

                val context = this.firstArg as Context
                val handler = this.secondArg as Handler

                val request = this.thirdArg as UserLanguageRequest
                val callback = this.fourthArg as LanguageSaveCallback
                val books = this.fifthArg as ArrayList<BookLanguages>



                // The preferences file name matches the default shared preferences name.
                context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).edit().remove("ebook_generation_status").apply()

                // The HTTP cache is evicted, and its folder is kept below while the rest of
                // cacheDir is deleted.
                RetrofitClientFactory.evictHttpCache()

                // Best-effort cleanup of the cache directory, keeping the HTTP cache folder.
                try {
                    val files = context.cacheDir.listFiles()
                    if (files != null) {
                        for (child in files) {
                            if (child.name != "retrofit_cache") {
                                com.selnotra.notestore.SettingActivity.deleteRecursively(child)
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }


                // The follow-up is posted to the handler so the callback runs on that handler's
                // thread.
                handler.post(
                    BackgroundTask(request, callback, books, 10)
                )

            }

            2 -> {

                GoogleVoiceSetup.reportState(
                    this.firstArg as Ref.BooleanRef, this.secondArg as Handler,
                    this.fourthArg as VoiceSetupCallback, this.thirdArg as String,
                    this.fifthArg as Ref.ObjectRef<String>, GoogleVoiceSetup.State.FAILED
                )

            }


            3 ->{
                val activity = this.firstArg as PremiumAudioActivity
                    val tvSpeedValue = this.secondArg as TextView
                    val sb = this.thirdArg as SeekBar
                    val tvs = this.fourthArg as Array<TextView>
                    val snaps = this.fifthArg as FloatArray
                    val spd = activity.player.playbackParameters.speed
                    tvSpeedValue.text = PremiumAudioActivity.formatSpeed(spd)
                    // Seek bar steps are 0.05 from 0.5x; for example 1.25x gives round(0.75/0.05)
                    // = 15.
                    val step = Math.round((spd - 0.5f) / 0.05f)
                    sb.progress = step
                    // Assumes exactly six labels and snap values; a label is selected when it
                    // matches the speed within 0.001.
                    for (k in 0..5) {
                        tvs[k].isSelected = Math.abs(snaps[k] - spd) < 0.001f
                    }

            }

            4 ->{

                val activity = this.firstArg as AppCompatActivity
                val bitmap = this.secondArg as Bitmap
                val promptStr = this.thirdArg as String
                val deviceId = this.fourthArg as Ref.ObjectRef<*>
                val genreName = this.fifthArg as String?

                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Throws if deviceId.element is null or not a String.
                    val userId = LocaleHelper.buildLanguagePrefix(activity, deviceId.element!! as String) + promptStr
                    val clientId: String = deviceId.element!! as String
                    val bottomSheetDialog = BottomSheetDialog(activity)
                    val dialogView = activity.layoutInflater.inflate(R.layout.dialog_progress_chat, null as ViewGroup?)
                    bottomSheetDialog.setContentView(dialogView)
                    bottomSheetDialog.setCancelable(false)
                    val progressBar = dialogView.findViewById<ProgressBar>(R.id.progress_bar_download_maxq)
                    val webView = dialogView.findViewById<WebView>(R.id.webView_ai_chat)
                    val backBtn = dialogView.findViewById<ImageView>(R.id.img_option_back)
                    backBtn?.setOnClickListener(SheetDismissListener(bottomSheetDialog, 21))
                    val btnArray = dialogView.findViewById<ImageView>(R.id.imgArrowUp)
                    btnArray?.visibility = View.GONE
                    bottomSheetDialog.show()



                    // The upload runs on its own thread; the sheet can't be cancelled, so it
                    // closes only through the back button.
                    Thread(
                        AskAiImageUploadTask(
                            bitmap, userId,
                            clientId, activity, bottomSheetDialog,
                            webView, progressBar, btnArray, genreName
                        )
                    ).start()
                }

            }

            else ->{

                val fragment = this.firstArg as ShelfListFragment
                val shelfNames = this.secondArg as ArrayList<String?>
                val entries = this.thirdArg as ArrayList<ShelfStatusStore.Entry>
                val context = this.fourthArg as Context
                val targetStatus = this.fifthArg as ShelfStatusStore.Status
                for (shelfName in shelfNames) {
                    var title: String? = null
                    var cover: String? = null
                    var author: String? = null
                    // The first entry whose id matches supplies title, cover and author; with no
                    // match those stay null.
                    for (e in entries) {
                        if (e.bookId == shelfName) {
                            title = e.title
                            cover = e.cover
                            author = e.author
                            break
                        }
                    }
                    ShelfStatusStore.setStatus(context, shelfName, targetStatus, title, cover, author)
                }
                // The UI is updated on the main thread after all statuses are written.
                AppExecutors.getInstance().mainThread
                    .execute(BackgroundTaskError(fragment, shelfNames, targetStatus, 9))
            }

        }
    }
}
