package unnamed

import android.animation.ObjectAnimator
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.LegacySessionConfig
import androidx.camera.core.Preview
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup
import androidx.camera.core.impl.Observable
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.util.GLUtils
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.BufferProvider
import androidx.core.util.Consumer
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.fragment.app.FragmentTransitionImpl
import androidx.javascriptengine.TerminationInfo
import androidx.viewpager.widget.ViewPager
import com.selnotra.UnderMaintainanceActivity
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.DB.DatabaseHandler
import com.selnotra.notestore.DashboardActivity
import com.selnotra.notestore.PreviewGrabber
import com.selnotra.notestore.R
import com.selnotra.notestore.ai.HomeworkSolver
import com.selnotra.notestore.ai.core.AiHttp
import com.selnotra.notestore.books.model.DashboardResponse
import com.selnotra.notestore.dashboard.MaintenanceGate
import com.selnotra.notestore.dashboard.fragments.HomeFragment
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment
import com.selnotra.notestore.library.ShelfBookIds
import com.selnotra.notestore.models.BookReaderModel
import com.selnotra.notestore.seller.EditProfileSellerActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.CustomToast
import com.selnotra.notestore.utils.file_download.DownloadTask
import com.selnotra.notestore.utils.file_download.FileDownloader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.ImageDownload
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher

/**
 * One Runnable multiplexing many deferred actions; kind selects the branch and fixes the runtime
 * types of target and payload, so a mismatched pair fails with ClassCastException when run, not
 * when constructed.
 */
class DeferredActionRunnable2(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Byte,
) : Runnable {

    override fun run() {
        when (kind.toInt()) {
            0 -> {
                val controller = target as CredentialProviderGetSignInIntentController
                val e = payload as GetCredentialUnsupportedException
                CredentialProviderGetSignInIntentController.i
                controller.e().onError(e)
            }

            1 -> {
                val toast = target as CustomToast
                val sequence = payload as CharSequence
                CustomToast.mainHandler
                CustomToast.show(toast.context, sequence)
            }

            2 -> {
                val activity = target as DashboardActivity
                val intent = payload as Intent
                DashboardActivity.refreshPending
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.startActivity(intent)
                }
            }

            3 -> {
                val activity = target as DashboardActivity
                val bookId = payload as String
                DashboardActivity.refreshPending
                val downloadedTask = try {
                    // Books already on the shelf skip the download lookup, so a shelf book always
                    // resolves through findBook rather than through a pending or finished download
                    // task.
                    if (FileDownloader.getInstance(BookBoard.instance) != null && !ShelfBookIds.contains(bookId)) {
                        val list = FileDownloader.getInstance(BookBoard.instance).getTasksByBook(bookId)
                        if (list.isNotEmpty()) list[0] as DownloadTask else null
                    } else null
                } catch (e: Exception) {
                    null
                }
                var downloadedBook: Any? = null
                // The shelf lookup runs only when no download task was found, so at most one of
                // the two results is non-null; both are null when neither source knows the book or
                // a lookup throws.
                if (downloadedTask == null) {
                    try {
                        downloadedBook = ShelfBookIds.findBook(activity, bookId)
                    } catch (e: Exception) {
                    }
                }
                // The lookups run on the calling thread, and only the result is handed to the UI
                // thread, so anything touching views belongs in the posted task.
                activity.runOnUiThread(
                    BackgroundTask(activity, downloadedTask, downloadedBook, 18)
                )
            }

            4 -> {
                val activity = target as DashboardActivity
                val status = payload as MaintenanceGate.Status
                val until = status.until
                val from = status.from
                val message = status.message
                val title = status.title
                val type = status.type
                DashboardActivity.refreshPending
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The finishing and destroyed check is repeated per branch; an unknown type,
                    // including null, falls through and shows nothing.
                    if (!activity.isFinishing && !activity.isDestroyed && "lock" == type) {
                        val lockIntent = Intent(activity, UnderMaintainanceActivity::class.java)
                        lockIntent.putExtra("maint_title", title)
                        lockIntent.putExtra("maint_message", message)
                        lockIntent.putExtra("maint_from", from)
                        lockIntent.putExtra("maint_to", until)
                        // Reorder-to-front brings an existing lock screen forward instead of
                        // stacking a second one when the gate fires repeatedly.
                        lockIntent.addFlags(131072)  // FLAG_ACTIVITY_REORDER_TO_FRONT
                        activity.startActivity(lockIntent)
                    } else if (!activity.isFinishing && !activity.isDestroyed && "notice" == type) {
                        val prefs = activity.applicationContext.getSharedPreferences("bb_maintenance_gate", Context.MODE_PRIVATE)
                        // The fingerprint leaves out title and type, so editing only the title of
                        // a notice does not show it again, while any change to the window or the
                        // message does. With from "10", until "12" and message "m" it is
                        // "10|12|m".
                        val fp = from + "|" + until + "|" + message
                        // Show each distinct notice only once
                        if (fp != prefs.getString("notice_fingerprint", "")) {
                            // The fingerprint is saved before the sheet is shown, so a notice
                            // counts as seen even if the sheet is dismissed at once or the
                            // activity dies before it appears.
                            prefs.edit().putString("notice_fingerprint", fp).apply()
                            val sheet = BottomSheetDialog(activity, 2132017878)
                            val view = LayoutInflater.from(activity).inflate(2131558963, null, false)
                            val tvTitle = view.findViewById<TextView>(R.id.tv_maint_title)
                            val tvMessage = view.findViewById<TextView>(R.id.tv_maint_message)
                            val tvFrom = view.findViewById<TextView>(R.id.tv_maint_from)
                            val tvUntil = view.findViewById<TextView>(R.id.tv_maint_until)
                            val llDuration = view.findViewById<View>(R.id.ll_maint_duration)
                            tvTitle.text = if (TextUtils.isEmpty(title)) activity.getString(2131953238) else title
                            tvMessage.text = if (TextUtils.isEmpty(message)) activity.getString(2131953237) else message
                            // The duration row hides only when both ends are empty; with one end
                            // set, the other text view is shown blank.
                            llDuration.visibility = if (TextUtils.isEmpty(from) && TextUtils.isEmpty(until)) View.GONE else View.VISIBLE
                            tvFrom.text = from
                            tvUntil.text = until
                            view.findViewById<MaterialButton>(R.id.btn_maint_ok).setOnClickListener(SheetDismissListener(sheet, 14))
                            sheet.setContentView(view)
                            sheet.show()
                        }
                    }
                }
            }

            5 -> {
                val activity = target as DashboardActivity
                val viewPager = payload as ViewPager
                DashboardActivity.refreshPending
                if (!activity.isFinishing && !activity.isDestroyed) {
                    viewPager.setOffscreenPageLimit(1)
                }
            }

            6 -> {
                val tapped = target as View
                val animator = payload as ObjectAnimator
                // The tag check drops a stale post: if a newer animator was tagged on the view
                // since this one was scheduled, this one does not start.
                if (tapped.getTag(R.id.recommendedBookRecycle) === animator) {
                    animator.start()
                }
            }

            7 -> {
                // DefaultSpecialEffectsController and its Operation are internal in fragment: their
                // applyContainerChangesToOperation is reached by reflection.
                target!!.javaClass.getMethod("applyContainerChangesToOperation\$fragment_release", Class.forName("androidx.fragment.app.SpecialEffectsController\$Operation")).invoke(target, payload)
            }

            8 -> {
                val view = target as View
                // FragmentTransitionImpl.getBoundsOnScreen is protected: its steps, written out.
                val epicenter = payload as Rect
                if (view.isAttachedToWindow) {
                    val rect = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
                    view.matrix.mapRect(rect)
                    rect.offset(view.left.toFloat(), view.top.toFloat())
                    var parent = view.parent
                    while (parent is View) {
                        rect.offset(-parent.scrollX.toFloat(), -parent.scrollY.toFloat())
                        parent.matrix.mapRect(rect)
                        rect.offset(parent.left.toFloat(), parent.top.toFloat())
                        parent = parent.parent
                    }
                    val location = IntArray(2)
                    view.rootView.getLocationOnScreen(location)
                    rect.offset(location[0].toFloat(), location[1].toFloat())
                    epicenter.set(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom))
                }
            }

            9 -> {
                val processor = target as DefaultSurfaceProcessor
                val surfaceOutput = payload as SurfaceOutput
                DefaultSurfaceProcessor.k
                val surface =
                    surfaceOutput.b1(processor.c, ReleaseCallback(processor, surfaceOutput, 1))
                processor.a.g(surface)
                processor.h.put(surfaceOutput, surface)
            }

            10 -> {
                val processor = target as DefaultSurfaceProcessor
                val request = payload as SurfaceRequest
                DefaultSurfaceProcessor.k
                val renderer = processor.a
                // The GL context must be current on this thread before a SurfaceTexture is created
                // from the renderer's texture id.
                GLUtils.d(renderer.a, true)
                GLUtils.c(renderer.c)
                val textureId = renderer.m
                val surfaceTexture = SurfaceTexture(textureId)
                val resolution = request.b
                // The buffer size must match the requested resolution, or producers would write
                // frames of the texture's default size.
                surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                val listenableSurface = Surface(surfaceTexture)
                (DefaultSurfaceProcessor.k.get() as MutableMap<SurfaceTexture, Surface>)[surfaceTexture] =
                    listenableSurface
                val executor = processor.c
                request.b(executor, TaggedCallback(processor, request, 29))
                request.a(
                    listenableSurface,
                    executor,
                    SurfaceRequestCallback(processor, request, surfaceTexture, listenableSurface),
                )
                // The frame listener is attached last, after the surface is handed to the request,
                // so no frame arrives before the surface is set up.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.d)
            }

            11 -> throw NullPointerException()

            12 -> {
                val frag = target as DownloadAndSelfFragment
                val uri = payload as Uri
                val mainHandler = frag.mainHandler
                val context = frag.context
                // A detached fragment has no context; the failure task is posted instead of
                // copying anything.
                if (context == null) {
                    mainHandler.post(DownloadFragmentTask(frag, 9))
                } else {
                    try {
                        val db = DatabaseHandler(context)
                        val count = db.getBookCount()
                        val limit = DatabaseHandler.getBookLimit(context)
                        // Import stops before any file is touched once the library is at its
                        // limit. If the count or limit lookup throws, the limit check is skipped
                        // and the import goes ahead.
                        if (count >= limit) {
                            mainHandler.post(
                                DownloadDialogTask(
                                    frag,
                                    DatabaseHandler.getBookLimit(context),
                                    0,
                                )
                            )
                            return
                        }
                    } catch (e: Exception) {
                    }
                    try {
                        val resolver = context.contentResolver
                        try {
                            // Persistable permission is best effort; file URIs and providers that
                            // do not grant it throw, and the copy still proceeds with the current
                            // grant.
                            resolver.takePersistableUriPermission(
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION,
                            )
                        } catch (e: Exception) {
                        }
                        // A name extension is trusted only when it is in this list, so an
                        // unrelated suffix such as ".tmp" falls through to MIME-based detection.
                        val allowedExtensions = setOf("cbr", "cbz", "m4b", "mp3", "pdf", "txt", "docx", "epub")
                        var extension = ""
                        val lastSegment = uri.lastPathSegment
                        val dotIndex = lastSegment?.lastIndexOf('.') ?: -1
                        if (dotIndex >= 0 && lastSegment != null) {
                            val potential = lastSegment.substring(dotIndex + 1).lowercase(Locale.ROOT)
                            if (allowedExtensions.contains(potential)) {
                                extension = ".$potential"
                            }
                        }
                        var mimeType: String? = null
                        try {
                            mimeType = resolver.getType(uri)
                        } catch (e: Exception) {
                        }
                        if (extension.isEmpty() && mimeType != null) {
                            val mediaSubtype = MimeTypeMap.getSingleton()
                                .getExtensionFromMimeType(mimeType)
                            if (mediaSubtype != null) extension = ".$mediaSubtype"
                        }
                        // Word MIME types always force ".docx", even over a name or MimeTypeMap
                        // result, so legacy msword files are also opened as docx.
                        if (mimeType != null && (
                                mimeType.contains("wordprocessingml.document") ||
                                        mimeType.contains("msword")
                            )
                        ) {
                            extension = ".docx"
                        }
                        // These audio fallbacks apply only when nothing earlier matched, covering
                        // MIME strings that MimeTypeMap maps to no extension.
                        if (extension.isEmpty() && mimeType != null) {
                            if (mimeType.contains("audio/mpeg") ||
                                mimeType.contains("audio/mp3")
                            ) {
                                extension = ".mp3"
                            } else if (mimeType.contains("audio/mp4") ||
                                mimeType.contains("audio/x-m4b")
                            ) {
                                extension = ".m4b"
                            }
                        }
                        // The last resort takes everything from the last dot in the whole path,
                        // which can include slashes when the dot sits in a directory name; with no
                        // dot the file gets ".bin".
                        if (extension.isEmpty()) {
                            val pathOrNull = uri.path
                            extension = if (pathOrNull != null && pathOrNull.contains(".")) {
                                pathOrNull.substring(pathOrNull.lastIndexOf("."))
                            } else {
                                ".bin"
                            }
                        }
                        // The copy is made in private app storage as copied_<n>_<picked name>, the
                        // form the readers take the title from; the unique number n keeps repeated
                        // imports of the same URI from overwriting each other.
                        val picked = runCatching {
                            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                                ?.use { if (it.moveToFirst()) it.getString(0) else null }
                        }.getOrNull() ?: lastSegment?.substringAfterLast('/').orEmpty()
                        val tempFile = File.createTempFile("copied_", "_" + picked.substringBeforeLast('.') + extension, context.filesDir)
                        var input: InputStream? = null
                        when {
                            "content".equals(uri.scheme, ignoreCase = true) -> {
                                input = resolver.openInputStream(uri)
                            }
                            "file".equals(uri.scheme, ignoreCase = true) -> {
                                val path = uri.path
                                if (path != null) input = FileInputStream(path)
                            }
                            else -> input = resolver.openInputStream(uri)
                        }
                        // openInputStream may return null, and a file URI without a path leaves
                        // input null; both go to the failure task through the catch below.
                        if (input == null) throw IOException("Stream null")
                        BufferedInputStream(input).use { bufferedInput ->
                            BufferedOutputStream(
                                FileOutputStream(tempFile, false),
                            ).use { bufferedOutput ->
                                val buffer = ByteArray(8192)
                                var bytesRead: Int
                                // Only bytesRead bytes of each read are written, so a short final
                                // chunk does not append stale buffer contents.
                                while (bufferedInput.read(buffer).also { bytesRead = it } != -1) {
                                    bufferedOutput.write(buffer, 0, bytesRead)
                                }
                            }
                        }
                        val model = PreviewGrabber(context)
                            .load(tempFile.absolutePath, true)
                        // The model, possibly null, is handed to kind 14 on the main thread, which
                        // handles both the open and the failure toast there.
                        mainHandler.post(DeferredActionRunnable2(frag, model, 14))
                    } catch (t: Throwable) {
                        mainHandler.post(DownloadFragmentTask(frag, 10))
                    }
                }
            }

            13 -> {
                val frag = target as DownloadAndSelfFragment
                val throwable = payload as Throwable
                frag.onScanFinished(0, throwable.message, false)
            }

            14 -> {
                val frag = target as DownloadAndSelfFragment
                val model = payload as BookReaderModel?
                frag.dismissLoading()
                if (frag.isAdded) {
                    if (model != null) {
                        frag.openBook(model)
                    } else {
                        ToastUtils.show(
                            2131955596,
                            0,
                            frag.context,
                        )
                    }
                }
            }

            15 -> {
                val frag = target as DownloadAndSelfFragment
                val overlay = payload as View
                // The identity check ignores a fade that finished after the overlay view was
                // replaced.
                if (frag.isAdded && frag.shimmerOverlay === overlay) {
                    overlay.visibility = View.GONE
                    overlay.alpha = 1.0F
                }
            }

            16 -> {
                val processor = target as DualSurfaceProcessor
                val surfaceOutput = payload as SurfaceOutput
                DualSurfaceProcessor.j
                val surface =
                    surfaceOutput.b1(processor.c, ReleaseCallback(processor, surfaceOutput, 2))
                processor.a.g(surface)
                processor.g.put(surfaceOutput, surface)
            }

            17 -> {
                val processor = target as DualSurfaceProcessor
                val request = payload as SurfaceRequest
                DualSurfaceProcessor.j
                val renderer = processor.a
                val isFrontSurface = request.e
                val resolution = request.b
                GLUtils.d(renderer.a, true)
                GLUtils.c(renderer.c)
                // The front request draws from texture n and the other from texture o; only the
                // second surface drives frame callbacks, so one frame event per pair of frames is
                // rendered.
                val textureId = if (isFrontSurface) {
                    renderer.n
                } else {
                    renderer.o
                }
                val surfaceTexture = SurfaceTexture(textureId)
                surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                val listenableSurface = Surface(surfaceTexture)
                (DualSurfaceProcessor.j.get() as MutableMap<SurfaceTexture, Surface>)[surfaceTexture] =
                    listenableSurface
                request.a(
                    listenableSurface,
                    processor.c,
                    SurfaceRequestResultConsumer(processor, surfaceTexture, listenableSurface),
                )
                if (isFrontSurface) {
                    processor.h = surfaceTexture
                } else {
                    processor.i = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.d)
                }
            }

            18 -> {
                val activity = target as EditProfileSellerActivity
                val inputLayout = payload as TextInputLayout
                EditProfileSellerActivity.DEFAULT_INDEX
                val descendantRect = Rect()
                inputLayout.getDrawingRect(descendantRect)
                try {
                    val scroll = activity.scroll
                    scroll.offsetDescendantRectToMyCoords(inputLayout, descendantRect)
                    val nestedScroll = activity.scroll
                    // The field scrolls to 24 dp above its top, clamped at zero so a field near
                    // the top never asks for a negative scroll.
                    val topWithPadding = descendantRect.top - StudioUi.dpToPx(24, activity)
                    // IllegalArgumentException comes from offsetDescendantRectToMyCoords when the
                    // layout is not a descendant of the scroll view; the scroll is then skipped.
                    nestedScroll.smoothScrollTo(0, if (topWithPadding < 0) 0 else topWithPadding)
                } catch (e: IllegalArgumentException) {
                }
            }

            19 -> {
                throw NullPointerException()
            }

            20 -> {
                val entry = target as Map.Entry<*, *>
                val state = payload as BufferProvider.State
                (entry.key as Observable.Observer<BufferProvider.State>).a(state)
            }

            21 -> {
                val observer = target as Observable.Observer<BufferProvider.State>
                val state = payload as BufferProvider.State
                observer.a(state)
            }

            22 -> {
                val continuation = target as CancellableContinuation<Unit>
                val handlerContext = payload as CoroutineDispatcher
                with(continuation) { handlerContext.resumeUndispatched(Unit) }
            }

            23 -> {
                val frag = target as HomeFragment
                val response = payload as DashboardResponse
                if (frag.isAdded && frag.rootView != null) {
                    if (response.popularBook != null && frag.featuredBooksAdapter != null) {
                        frag.featuredBooksAdapter.setItems(response.popularBook)
                        // Each "see all" link appears only when its section has more than three
                        // items, except top search, which needs just one.
                        if (frag.featuredBooksAdapter.items.size > 3) {
                            BaseActivity.showView(frag.popularLink)
                        }
                    }
                    if (response.topSearchBook != null && frag.bottomGridAdapter != null) {
                        frag.bottomGridAdapter.setItems(response.topSearchBook)
                        if (frag.bottomGridAdapter.items.size >= 1) {
                            BaseActivity.showView(frag.topSearchLink)
                        }
                    }
                    if (response.topSellBook != null && frag.mirrorBooksAdapter != null) {
                        val topSellBook = response.topSellBook
                        val mirrorItems = frag.mirrorBooksAdapter.items
                        // Mirror items are cleared before the null check, so a null list leaves
                        // the section empty rather than stale.
                        mirrorItems.clear()
                        if (topSellBook != null) {
                            mirrorItems.addAll(topSellBook)
                        }
                        frag.mirrorBooksAdapter.notifyDataSetChanged()
                        if (frag.mirrorBooksAdapter.items.size > 3) {
                            BaseActivity.showView(frag.topSellLink)
                        }
                    }
                    if (response.recommendedBook != null && frag.topGridAdapter != null) {
                        frag.topGridAdapter.setItems(response.recommendedBook)
                        if (frag.topGridAdapter.items.size > 3) {
                            BaseActivity.showView(frag.recommendedLink)
                        }
                    }
                    frag.loadBecauseYouRead()
                    if (response.topAuthor != null && frag.authorsAdapter != null) {
                        // The author list is reversed in place inside the response, so handling
                        // the same response twice restores the original order.
                        Collections.reverse(response.topAuthor)
                        val topAuthor = response.topAuthor
                        val authorItems = frag.authorsAdapter.items
                        if (topAuthor != null) {
                            authorItems.clear()
                            authorItems.addAll(topAuthor)
                            frag.authorsAdapter.notifyDataSetChanged()
                        }
                        if (frag.authorsAdapter.items.size > 3) {
                            BaseActivity.showView(frag.bestAuthorLink)
                        }
                    }
                }
            }

            24 -> {
                val solver = target as HomeworkSolver
                val currentCameraControl = payload as ListenableFuture<ProcessCameraProvider>
                val subjectsSnapshot = HomeworkSolver.SUBJECTS
                // The camera is bound only when isUsable passes; otherwise nothing is set and the
                // capture button stays as it was.
                if (AiHttp.isUsable(solver)) {
                    try {
                        val cameraProviderLocal = currentCameraControl.get()
                        val builder = Preview.Builder().build()
                        val captureBuilder = ImageCapture.Builder()
                        captureBuilder.setCaptureMode(1)
                        val captureUseCase = captureBuilder.build()
                        builder.setSurfaceProvider(solver.previewView.surfaceProvider)
                        val selector = CameraSelector.DEFAULT_BACK_CAMERA
                        // Everything already bound is unbound first, so rebinding never clashes
                        // with use cases from an earlier bind.
                        cameraProviderLocal.unbindAll()
                        val boundCameraLocal = cameraProviderLocal.bindToLifecycle(
                            solver,
                            selector,
                            builder,
                            captureUseCase,
                        )
                        solver.boundCamera = boundCameraLocal as LifecycleCamera
                        solver.cameraProvider = cameraProviderLocal
                        solver.imageCapture = captureUseCase
                        solver.cameraBound = false
                        solver.helpButton.setImageResource(2131231459)
                        solver.helpButton.visibility = if (solver.boundCamera.cameraInfo.hasFlashUnit()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        solver.captureButton.isEnabled = true
                    } catch (e: Exception) {
                        solver.cameraProvider = null
                        solver.imageCapture = null
                        solver.boundCamera = null
                    }
                }
            }

            25 -> {
                val old = target as SafeCloseImageReaderProxy
                val new = payload as SafeCloseImageReaderProxy?
                // The old reader is always closed; the new one may be null and is closed only when
                // present.
                old.f()
                new?.f()
            }

            26 -> {
                val decoder = target as ImageDownload
                val completionSource =
                    payload as TaskCompletionSource<Bitmap>
                ImageDownload.a(decoder, completionSource)
            }

            27 -> {
                val handler = target as Consumer<TerminationInfo>
                val terminationInfo = payload as TerminationInfo
                handler.accept(terminationInfo)
            }

            28 -> {
                val service = target as JobInfoSchedulerService
                val params = payload as JobParameters
                // false means the job is not rescheduled by the system.
                service.jobFinished(params, false)
            }

            else -> {
                val collectionInfo = target as ResolvedFeatureGroup?
                val legacyConfig = payload as LegacySessionConfig
                val detectedUseCases = HashSet<Any?>()
                collectionInfo?.let { detectedUseCases.addAll(it.a) }
                legacyConfig.k.javaClass
            }
        }
    }

    /**
     * The FragmentTransitionImpl argument is unused; this builds a kind 8 action that computes the
     * view's bounds into the rect.
     */
    constructor(impl: FragmentTransitionImpl, view: View, rect: Rect) : this(
        view,
        rect,
        8,
    )

}
