package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Logger
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.imagecapture.ProcessingRequest
import org.apache.commons.io.input.ReadAheadInputStream
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.utils.Threads
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Preconditions
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.video.VideoSink
import androidx.media3.ui.PlayerView
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.model.WorkGenerationalId

import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.DashboardActivity
import com.selnotra.notestore.audio.ListenHub
import com.selnotra.notestore.audio.MiniPlayerFragment
import com.selnotra.notestore.books.LoginActivity
import com.selnotra.notestore.library.MyPurchasedBookNewActivity
import com.selnotra.notestore.library.ShelfBookIds
import com.selnotra.notestore.reader.OfflineTranslateModule
import com.selnotra.notestore.reader.PackBytes
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderBookTranslator
import com.selnotra.notestore.studio.logic.PublishValidator
import com.selnotra.notestore.studio.publish.PublishWizardActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.TabSwitch
import com.selnotra.notestore.utils.file_download.DownloadTask
import com.selnotra.notestore.utils.file_download.FileDownloader
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

// Runs one of several small actions, selected by kind, on the two captured values.
class SwitchRunnable(
    val first: Any?,
    val second: Any?,
    val kind: Byte
) : Runnable {
    /**
     * The kind selects which casts apply, so a kind paired with values of other types fails with
     * ClassCastException.
     */
    override fun run() {
        when (kind.toInt()) {
            0 -> { val b = first as TtsRequest
                val c = second as ListenHub.TtsUi
                // The request runs only while ListenHub still lists it as active, and any failure
                // it throws is swallowed.
                if (ListenHub.activeRequests.contains(b)) runCatching { b.perform() } }
            1 -> { val b = first as LiveDataObservable<Any?>
                val c = second as Observable.Observer<Any?>
                // A null result means the observable has no value yet, so the observer is not
                // called.
                val result = b.a.value as LiveDataObservable.Result<Any?>?
                if (result != null) c.onNewData(result.a) }
            2 -> { val b = first as LiveDataObservable<Any?>
                val c = second as CallbackToFutureAdapter.Completer<Any?>
                // A null result fails the future with IllegalStateException rather than completing
                // it with null.
                val result = b.a.value as LiveDataObservable.Result<Any?>?
                if (result == null) c.setException(IllegalStateException("Observable has not yet been initialized with a value."))
                else c.set(result.a) }
            3 -> { val b = first as Map.Entry<*, *>
                val c = second as LiveDataObservable.Result<Any?>; val key = b.key as Observable.Observer<Any?>; key.onNewData(c.a) }
            4 -> { val b = first as String?
                val c = second as String
                var conn: HttpURLConnection? = null
                try {
                    val url = URL("https://api.reader-service.example/public/uploads/report_tamper.php")
                    conn = url.openConnection() as HttpURLConnection
                    conn!!.connectTimeout = 15000
                    conn!!.readTimeout = 15000
                    conn!!.requestMethod = "POST"
                    conn!!.doOutput = true
                    conn!!.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    // Both fields are URL-encoded so that '&' or '=' inside them cannot break the
                    // form body. A null device id is encoded from an empty string.
                    val postData = "device_id=${URLEncoder.encode(LoginActivity.encodeDeviceId(b ?: ""), "UTF-8")}&reason=${URLEncoder.encode(c, "UTF-8")}"
                    conn!!.outputStream.use { it.write(postData.toByteArray(StandardCharsets.UTF_8)) }
                    // The response body is read to the end and thrown away. Any failure is
                    // swallowed, and the connection is closed in finally.
                    conn!!.inputStream.use { input -> BufferedReader(InputStreamReader(input)).use { while (it.readLine() != null) {} } }
                } catch (_: Exception) { } finally { conn?.disconnect() } }
            5 -> { val b = first as MaterialButton
                val c = second as Runnable
                // The action runs first, and the saved layout params are restored afterwards.
                c.run()
                // Restore the layout params saved before the temporary change
                // MaterialButton's own recoverOriginalLayoutParams() restores them (package-private).
                MaterialButton::class.java.getDeclaredMethod("recoverOriginalLayoutParams").apply { isAccessible = true }.invoke(b)
                b.requestLayout() }
            6 -> { (first as Consumer<MediaSourceEventListener>).accept(second as MediaSourceEventListener) }
            7 -> { val b = first as MetadataImageReader
                val c = second as ImageReaderProxy.OnImageAvailableListener
                c.onImageAvailable(b) }
            8 -> { val b = first as Surface
                val c = second as SurfaceTexture
                // The Surface is released before the SurfaceTexture it was built on.
                b.release()
                c.release() }
            9 -> { val b = first as MiniPlayerFragment
                val c = second as Runnable
                // The action is skipped once the fragment's view is gone.
                if (b.view != null) c.run() }
            10 -> { val b = first as MyPurchasedBookNewActivity
                val c = second as String
                var task: DownloadTask? = null
                // Shelved books skip the download lookup. Any error while looking up the task
                // counts as "no task".
                try { val manager = FileDownloader.instance; if (manager != null && !ShelfBookIds.isShelved(c)) { task = manager.getTasksByBook(c).firstOrNull() as DownloadTask? } } catch (_: Exception) { task = null }
                var snapshot: Any? = null
                if (task == null) {
                    // A snapshot is loaded only when no download task was found.
                    try { snapshot = ShelfBookIds.loadSnapshot(b.applicationContext, c) } catch (_: Exception) {}
                }
                // The result is posted to the main thread for the UI update.
                Handler(Looper.getMainLooper()).post(TaggedRunnable(b, task, snapshot, 4.toByte())) }
            11 -> { val b = first as MyPurchasedBookNewActivity
                val c = second as Class<*>
                b.openActivity(c); if (c == DashboardActivity::class.java) TabSwitch.overrideTabTransition(b) }
            12 -> { val b = first as MyPurchasedBookNewActivity
                val c = second as MyPurchasedBookNewActivity
                // Rendering is skipped if the target activity is finishing or destroyed.
                if (!c.isFinishing && !c.isDestroyed) c.hideContinueReading(b.continueReadingLayout) }
            13 -> { val b = first as Array<View?>
                val c = second as StringBuilder
                // Only the first four dots are updated, so the array needs at least four slots,
                // and null slots are skipped. A dot is filled while its index is less than the
                // text length. For example, length 2 fills dots 0 and 1.
                for (i in 0..3) { val dot = b[i] ?: continue; dot.setBackgroundResource(if (i < c.length) 2131231108 else 2131231107) } }
            14 -> { (first as VideoSink.Listener).onVideoSizeChanged(second as VideoSize) }
            15 -> { val b = first as PlayerView
                val c = second as Bitmap; PlayerView::class.java.getDeclaredMethod("onImageAvailable", Bitmap::class.java).apply { isAccessible = true }.invoke(b, c) }
            16 -> { val b = first as Preview.SurfaceProvider
                val c = second as SurfaceRequest; b.onSurfaceRequested(c) }
            17 -> { val b = first as ProcessingRequest
                val c = second as Bitmap
                Logger.d("ProcessingRequest")
                val callback = b.mCallback
                Threads.checkMainThread()
                // Nothing is dispatched when g is set on the callback.
                if (!callback.mIsAborted) {
                    val request = callback.mTakePictureRequest
                    request.getAppExecutor().execute(CaptureCallbackTask(request, c, 21.toByte()))
                } }
            18 -> { val b = first as ProcessingRequest
                val c = second as ImageProxy
                Logger.d("ProcessingRequest")
                val callback = b.mCallback
                Threads.checkMainThread()
                if (callback.mIsAborted) {
                    // When g is set, the image is closed rather than delivered, so its buffer is
                    // still released.
                    c.close()
                } else {
                    // checkState throws IllegalStateException if the captured-image future is not
                    // yet done.
                    Preconditions.checkState(callback.mCaptureFuture.isDone, "onImageCaptured() must be called before onFinalResult()")
                    callback.markComplete()
                    val request = callback.mTakePictureRequest
                    request.getAppExecutor().execute(CaptureCallbackTask(request, c, 22.toByte()))
                } }
            19 -> { val b = first as ProcessingRequest
                val c = second as ImageCapture.OutputFileResults
                Logger.d("ProcessingRequest")
                val callback = b.mCallback
                Threads.checkMainThread()
                if (!callback.mIsAborted) {
                    // The same ordering check as for images applies: the captured-image future
                    // must be done first.
                    Preconditions.checkState(callback.mCaptureFuture.isDone, "onImageCaptured() must be called before onFinalResult()")
                    callback.markComplete()
                    val request = callback.mTakePictureRequest
                    request.getAppExecutor().execute(CaptureCallbackTask(request, c, 23.toByte()))
                } }
            20 -> { val b = first as ProcessingRequest
                val c = second as ImageCaptureException
                Logger.l("ProcessingRequest")
                val callback = b.mCallback
                Threads.checkMainThread()
                if (!callback.mIsAborted) {
                    // The error path enforces the same ordering check.
                    Preconditions.checkState(callback.mCaptureFuture.isDone, "onImageCaptured() must be called before onFinalResult()")
                    callback.markComplete()
                    Threads.checkMainThread()
                    val request = callback.mTakePictureRequest
                    request.getAppExecutor().execute(CaptureCallbackTask(request, c, 20.toByte()))
                } }
            21 -> { val b = first as Processor
                val c = second as WorkGenerationalId
                // The listeners are copied under the lock and called outside it, so a listener can
                // change the list without breaking the loop.
                val arrayList = synchronized(Processor::class.java.getDeclaredField("mLock").apply { isAccessible = true }.get(b)) { ArrayList<Any?>(Processor::class.java.getDeclaredField("mOuterListeners").apply { isAccessible = true }.get(b) as List<*>) }
                val iterator = arrayList.iterator()
                while (iterator.hasNext()) { (iterator.next() as ExecutionListener).onExecuted(c, false) } }
            22 -> { val b = first as PublishWizardActivity
                val c = second as TextInputLayout
                // The field is scrolled to 24dp above its top, clamped at 0. For example, a top of
                // 10px gives a scroll of 0.
                val top = c.top - StudioUi.dp(24, b)
                b.scroll.smoothScrollTo(0, if (top >= 0) top else 0) }
            23 -> { val b = first as PublishWizardActivity
                val c = second as PublishValidator.Issue
                b.showIssues(listOf(c)) }
            24 -> { ReadAheadInputStream::class.java.getDeclaredMethod("lambda\$readAsync\$1", ByteArray::class.java).apply { isAccessible = true }.invoke(first as ReadAheadInputStream, second as ByteArray) }
            25 -> { val b = first as ReaderActivity
                val c = second as OfflineTranslateModule.Progress
                // Progress that arrives after the activity is gone is ignored.
                if (b.isFinishing || b.isDestroyed) return
                when (c) {
                    is OfflineTranslateModule.Progress.Downloading -> { b.translateProgress = c.percent; b.updateTranslateUi() }
                    // The installing phase is shown as 100 percent.
                    OfflineTranslateModule.Progress.Installing -> { b.translateProgress = 100; b.updateTranslateUi() }
                    // onModelReady fires only if the module really reports installed.
                    OfflineTranslateModule.Progress.Installed -> { b.translateProgress = null; b.updateTranslateUi(); if (OfflineTranslateModule.isInstalled(b)) b.onModelReady() }
                    is OfflineTranslateModule.Progress.Failed -> { b.translateProgress = null; b.updateTranslateUi()
                        // Error code -15 gets its own message; every other code gets the generic
                        // one.
                        val msg = if (c.errorCode == -15) LocaleHelper.getString(2131956679)
                            else LocaleHelper.getString(2131956677)
                        b.showNotice(msg, true, LocaleHelper.getString(2131956380), ReaderLazyAction(b, 12.toByte()).let { action -> { action(); Unit } }) }
                    else -> throw NoWhenBranchMatchedException() } }
            26 -> { val b = first as ReaderActivity
                val c = second as RectF?
                val lp = b.selectionBar.layoutParams as FrameLayout.LayoutParams; val pdf = b.findViewById<View>(2131364010)
                val f = IntArray(2); val rootLoc = IntArray(2); pdf.getLocationInWindow(f); b.root.getLocationInWindow(rootLoc)
                // The bar is placed 16px above the selection, converted from pdf-view window
                // coordinates to root coordinates. With no selection, it sits at 120dp.
                val selectionY = if (c != null) c.top + f[1] - rootLoc[1] - b.selectionBar.height - 16f else 120f * b.resources.displayMetrics.density
                val absTop = (72f * b.resources.displayMetrics.density).toInt()
                // The margin is clamped between 72dp and the root height minus the bar height
                // minus 80px, and that upper bound is never below 80 or 72dp.
                lp.topMargin = selectionY.toInt().coerceIn(absTop, (b.root.height - b.selectionBar.height - 80).coerceAtLeast(maxOf(80, absTop)))
                b.selectionBar.layoutParams = lp }
            27 -> { val b = first as String
                val c = second as WebView
                val url = "https://api.reader-service.example/public/uploads/render.php"
                // The text is URL-encoded into a form body sent by POST through the WebView.
                val postData = "text=${URLEncoder.encode(b, "UTF-8")}"
                c.postUrl(url, postData.toByteArray(Charsets.UTF_8)) }
            28 -> { val b = first as AppCompatActivity
                val c = second as String
                val sendIntent = Intent(Intent.ACTION_SEND).apply { type = "text/plain"; putExtra(Intent.EXTRA_TEXT, c) }
                // A chooser is shown so the user picks the target app each time.
                b.startActivity(Intent.createChooser(sendIntent, "Share")) }
            else -> { val b = first as String
                val c = second as PackBytes
                ReaderBookTranslator.applyPack(b, c) } }
    }
}
