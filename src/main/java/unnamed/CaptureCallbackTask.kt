package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.util.Base64
import android.view.Surface
import android.view.View
import android.widget.TextView

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.imagecapture.RequestWithCallback
import androidx.camera.core.imagecapture.TakePictureManagerImpl
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.window.layout.WindowLayoutInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher

import com.selnotra.notestore.SettingActivity
import com.selnotra.notestore.SplashScreenActivity
import com.selnotra.notestore.StreakActivity
import com.selnotra.notestore.dashboard.RecentlyViewedStore
import com.selnotra.notestore.dashboard.SearchActivity
import com.selnotra.notestore.dashboard.model.BookDescriptionModel
import com.selnotra.notestore.library.ShelfListFragment
import com.selnotra.notestore.library.ShelfStatusStore
import com.selnotra.notestore.models.response.BookDetailModel
import com.selnotra.notestore.search.SearchUiState
import com.selnotra.notestore.seller.UploadAuthorDocumentActivity
import com.selnotra.notestore.studio.author.StudioQrLoginActivity
import com.selnotra.notestore.utils.AppExecutors
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.TxtReaderActivity
import com.google.common.util.concurrent.ListenableFuture
import com.vladsch.flexmark.ext.tables.TableBlock
import com.vladsch.flexmark.ext.tables.TableBody
import com.vladsch.flexmark.ext.tables.TableCaption
import com.vladsch.flexmark.ext.tables.TableHead
import com.vladsch.flexmark.ext.tables.TableRow
import com.vladsch.flexmark.html.renderer.NodeRendererContext

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineScope

/** Runs one of several deferred tasks, chosen by [kind], on [target] with [data]. */
class CaptureCallbackTask(
    val target: Any?,
    val data: Any?,
    val kind: Byte,
) : Runnable {
    override fun run() {
        // Each kind expects a fixed pair of types for target and data; any other pair fails with
        // ClassCastException.
        when (kind.toInt()) {
            0 -> {
                val scrollView = target as NestedScrollView
                scrollView.smoothScrollTo(0, (data as View).top)
            }

            1 -> {
                val context = target as Context
                val consumer = data as ConsumerDispatcher
                val list = ArrayList<BookDescriptionModel>()
                // At most 12 models are collected. Entries that fail to parse, or whose bookId is
                // not positive, are skipped and do not count toward the 12.
                for (element in RecentlyViewedStore.loadItems(context)) {
                    if (list.size >= 12) {
                        break
                    }
                    try {
                        val model: BookDescriptionModel? =
                            RecentlyViewedStore.gson.fromJson(element, BookDescriptionModel::class.java)
                        if (model != null && model.bookId > 0) {
                            list.add(model)
                        }
                    } catch (e: Exception) {
                        // malformed entries are skipped
                    }
                }
                // The list goes back through mainHandler as a kind 2 task, so consumer.accept runs
                // on that handler's thread and not on the thread that read the store.
                RecentlyViewedStore.mainHandler.post(CaptureCallbackTask(consumer, list, 2.toByte()))
            }

            2 -> {
                val consumer = target as ConsumerDispatcher
                val value = data as ArrayList<*>
                consumer.accept(value)
            }

            3 -> {
                val executor = target as Executor
                val command = data as Runnable
                executor.execute(command)
            }

            4 -> {
                val callback = target as ResourcesCompat.FontCallback
                callback.onFontRetrieved(data as Typeface)
            }

            5 -> {
                val activity = target as SearchActivity
                val selectedChip = data as TextView
                // When the bar is not attached, nothing is scrolled.
                if (activity.filterBar.isAttachedToWindow) {
                    // This centers the chip in the bar. For example, a chip with left 300 and
                    // width 100 has its center at 350; with a bar width of 400 the scroll is 150.
                    // Chips near the start would give a negative value, so it is clamped to 0.
                    val chipCenter = selectedChip.left + selectedChip.width / 2
                    var scrollX = chipCenter - activity.filterBar.width / 2
                    if (scrollX < 0) {
                        scrollX = 0
                    }
                    activity.filterBar.smoothScrollTo(scrollX, 0)
                }
            }

            6 -> {
                val uiState = target as SearchUiState
                val activity = data as SearchActivity
                // The error state is cleared only when the new state has no error.
                if (uiState.error == null) {
                    activity.clearErrorState()
                }
            }

            7 -> {
                val activity = target as SettingActivity
                activity.showScanDialog(data as Uri)
            }

            8 -> {
                val fragment = target as ShelfListFragment
                val context = data as Context
                // The three counts are read on the calling thread. Only the tab update is handed
                // to the main thread.
                val wantCount = ShelfStatusStore.countBooksWithStatus(context, ShelfStatusStore.Status.WANT)
                val readingCount = ShelfStatusStore.countBooksWithStatus(
                    context,
                    ShelfStatusStore.Status.READING
                )
                val finishedCount = ShelfStatusStore.countBooksWithStatus(
                    context,
                    ShelfStatusStore.Status.FINISHED
                )
                AppExecutors.getInstance().mainThread.execute(
                    ShelfTabsUpdater(fragment, wantCount, readingCount, finishedCount)
                )
            }

            9 -> {
                val wrapper = target as androidx.core.util.Consumer<WindowLayoutInfo>
                val info = data as WindowLayoutInfo
                wrapper.accept(info)
            }

            10 -> {
                val surfaceView = target as SphericalGLSurfaceView
                val surfaceTexture = data as SurfaceTexture
                // surfaceTexture, surface and videoSurfaceListeners are private in media3: reached by reflection.
                val textureField = SphericalGLSurfaceView::class.java.getDeclaredField("surfaceTexture").apply { isAccessible = true }
                val surfaceField = SphericalGLSurfaceView::class.java.getDeclaredField("surface").apply { isAccessible = true }
                val listenersField = SphericalGLSurfaceView::class.java.getDeclaredField("videoSurfaceListeners").apply { isAccessible = true }
                val oldTexture = textureField.get(surfaceView) as SurfaceTexture?
                val oldSurface = surfaceField.get(surfaceView) as Surface?
                // The new texture and surface are stored and given to every listener before the
                // old ones are released. Listeners are therefore moved off the old surface before
                // it is freed.
                val surface = Surface(surfaceTexture)
                textureField.set(surfaceView, surfaceTexture)
                surfaceField.set(surfaceView, surface)
                for (listener in listenersField.get(surfaceView) as List<SphericalGLSurfaceView.VideoSurfaceListener>) {
                    listener.onVideoSurfaceCreated(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }

            11 -> {
                val activity = target as SplashScreenActivity
                val intent = data as Intent
                activity.startActivity(intent)
                // The transition is overridden only after startActivity, and only when
                // useTransitionAnimation is set.
                if (activity.useTransitionAnimation) {
                    activity.overridePendingTransition(com.selnotra.notestore.R.anim.screen_fade_in, com.selnotra.notestore.R.anim.screen_fade_out)
                }
            }

            12 -> {
                val activity = target as StreakActivity
                val fileUri = data as Uri?
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The share button is re-enabled even when fileUri is null. A null uri only
                    // skips the share sheet.
                    activity.shareButton.isEnabled = true
                    activity.shareButton.text = LocaleHelper.getLocalizedString(2131956487)
                    if (fileUri != null) {
                        val intent = Intent("android.intent.action.SEND")
                        intent.type = "image/png"
                        intent.putExtra("android.intent.extra.STREAM", fileUri)
                        intent.putExtra(
                            "android.intent.extra.TEXT",
                            "Daily Motivation \u2014 Readwell by Inkpath"
                        )
                        intent.addFlags(1)
                        // If starting the chooser throws, the error is swallowed and the button
                        // stays enabled.
                        try {
                            activity.startActivity(
                                Intent.createChooser(intent, LocaleHelper.getLocalizedString(2131956487))
                            )
                        } catch (e: Exception) {
                            // no app can handle the share intent
                        }
                    }
                }
            }

            13 -> {
                val activity = target as StudioQrLoginActivity
                val providerFuture = data as ListenableFuture<*>
                if (activity.isActivityAlive()) {
                    try {
                        // get() blocks until the future completes. A failed future throws here and
                        // falls through to the kind 2 UI task.
                        val provider = providerFuture.get() as ProcessCameraProvider
                        activity.cameraProvider = provider
                        val previewUseCase = Preview.Builder().build()
                        previewUseCase.setSurfaceProvider(activity.preview.surfaceProvider)
                        val builder = ImageAnalysis.Builder()
                        builder.setBackpressureStrategy(0)
                        val analysis = builder.build()
                        val executor = activity.cameraExecutor
                        // Use cases are bound only when both cameraExecutor and barcodeScanner are
                        // set. Otherwise no UI task is posted at all.
                        if (executor != null) {
                            val scanner = activity.barcodeScanner
                            if (scanner != null) {
                                analysis.setAnalyzer(executor, AccountDeleteListener(activity, scanner, 27.toByte()))
                                provider.unbindAll()
                                provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, previewUseCase, analysis)
                                activity.runOnUiThread(ActivityUiTask(activity, 1.toByte()))
                            }
                        }
                    } catch (e: Exception) {
                        activity.runOnUiThread(ActivityUiTask(activity, 2.toByte()))
                    }
                }
            }

            14 -> {
                (target as NodeRendererContext).renderChildren(
                    data as TableHead,
                )
            }

            15 -> {
                (target as NodeRendererContext).renderChildren(
                    data as TableBody,
                )
            }

            16 -> {
                (target as NodeRendererContext).renderChildren(
                    data as TableRow,
                )
            }

            17 -> {
                (target as NodeRendererContext).renderChildren(
                    data as TableCaption,
                )
            }

            18 -> {
                (target as NodeRendererContext).renderChildren(
                    data as TableBlock,
                )
            }

            19 -> {
                val manager = target as TakePictureManagerImpl
                val requestWithCallback = data as RequestWithCallback
                manager.mIncompleteRequests.remove(requestWithCallback)
            }

            20 -> {
                val request = target as TakePictureRequest
                val t = data as ImageCaptureException
                val hasCapturedCallback = request.getInMemoryCallback() != null
                val hasSavedCallback = request.getOnDiskCallback() != null
                // Exactly one of the two callbacks must be set. Both or neither leads to
                // illegalState.
                if (hasCapturedCallback && !hasSavedCallback) {
                    val callback = request.getInMemoryCallback()!!
                    callback.onError(t)
                } else if (hasSavedCallback && !hasCapturedCallback) {
                    val callback = request.getOnDiskCallback()!!
                    callback.onError(t)
                } else {
                    error("One and only one callback is allowed.")
                }
            }

            21 -> {
                val request = target as TakePictureRequest
                val bitmap = data as Bitmap
                // When both callbacks exist, the saved callback takes the bitmap. When neither
                // exists, the bitmap is dropped.
                val savedCallback = request.getOnDiskCallback()
                if (savedCallback != null) {
                    savedCallback.onPostviewBitmapAvailable(bitmap)
                } else {
                    val capturedCallback = request.getInMemoryCallback()
                    if (capturedCallback != null) {
                        capturedCallback.onPostviewBitmapAvailable(bitmap)
                    }
                }
            }

            22 -> {
                val request = target as TakePictureRequest
                val image = data as ImageProxy
                // A captured callback is required here; a null one throws NullPointerException.
                val callback = request.getInMemoryCallback()!!
                callback.onCaptureSuccess(image)
            }

            23 -> {
                val request = target as TakePictureRequest
                val output = data as ImageCapture.OutputFileResults
                // A saved callback is required here; a null one throws NullPointerException.
                val callback = request.getOnDiskCallback()!!
                callback.onImageSaved(output)
            }

            24 -> {
                val firstScope = target as CoroutineScope
                val secondScope = data as CoroutineScope
                // Both scopes are cancelled, the first before the second.
                firstScope.cancel(null)
                secondScope.cancel(null)
            }

            25 -> {
                val runnable = target as Runnable
                val latch = data as CountDownLatch
                try {
                    runnable.run()
                } finally {
                    // The latch is counted down even if run throws, so a thread waiting on it is
                    // always released.
                    latch.countDown()
                }
            }

            26 -> {
                val timeLimiter = target as WorkLauncher
                val token = data as StartStopToken
                timeLimiter.stopWork(token, 3)
            }

            27 -> {
                val command = target as Runnable
                // TransactionExecutor is internal in room: its public scheduleNext() is reached by reflection.
                val executor = data as Executor
                try {
                    command.run()
                } finally {
                    // scheduleNext() runs whether or not command throws.
                    executor.javaClass.getMethod("scheduleNext").invoke(executor)
                }
            }

            28 -> {
                val activity = target as TxtReaderActivity
                val bottomSheet = data as View
                // The sheet is hidden only when the overlay is not pinned and the menu is closed.
                if (!activity.isOverlayPinned() && !activity.menuOpen) {
                    bottomSheet.visibility = View.GONE
                }
            }

            else -> {
                val activity = target as UploadAuthorDocumentActivity
                val file = data as File
                var bitmap: Bitmap? = null
                var encoded: String? = null
                // If decoding returns null or anything throws, including errors such as running
                // out of memory, the preview is still posted with a null bitmap and null encoded
                // text.
                try {
                    bitmap = UploadAuthorDocumentActivity.decodeBitmap(file.absolutePath)
                    if (bitmap != null) {
                        val stream = ByteArrayOutputStream()
                        // PNG is lossless, so the quality value of 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        encoded = Base64.encodeToString(stream.toByteArray(), 0)
                    }
                } catch (e: Throwable) {
                    // the preview is posted without an image
                }
                activity.mainHandler.post(TaggedRunnable(activity, bitmap, encoded))
            }
        }
    }
}
