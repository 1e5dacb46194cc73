package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.ImageCapture
import androidx.camera.core.Logger
import androidx.camera.core.SettableImageProxy
import androidx.camera.core.internal.ScreenFlashWrapper
import androidx.camera.view.PreviewView
import androidx.camera.viewfinder.core.ZoomGestureDetector
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.ts.SeiReader
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.GoogleMobileAdsConsentManager
import com.selnotra.notestore.ReadingHandoffActivity
import com.selnotra.notestore.ai.SignaturePadView
import com.selnotra.notestore.author.AuthorFollowApi
import com.selnotra.notestore.books.Review2Activity
import com.selnotra.notestore.dashboard.MyFavouriteActivity
import com.selnotra.notestore.dashboard.PrivacyActivity
import com.selnotra.notestore.dashboard.SearchActivity
import com.selnotra.notestore.notification.NotificationActivity
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.studio.author.StudioBookActivity
import com.selnotra.notestore.studio.author.StudioBooksFragment
import com.selnotra.notestore.studio.author.StudioFilesActivity
import com.selnotra.notestore.studio.author.StudioFollowersActivity
import com.selnotra.notestore.studio.author.StudioQrLoginActivity
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.SafeWindowInsets
import com.github.jaltelio.cropper.CropImage
import com.github.jaltelio.cropper.CropImageView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.FormError
import com.google.common.collect.Maps
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import org.apache.commons.io.function.IOConsumer
import org.apache.commons.io.input.ObservableInputStream
import org.readium.r2.navigator.pager.R2EpubPageFragment
import java.io.IOException

/**
 * One listener class serves many callback interfaces. The target is cast to whatever each callback
 * expects, and kind picks the branch where one interface has several users. (The back-fallback,
 * media-extractor factory and web-view visual-state interfaces it was merged with have no bodies
 * here, so they are not implemented.)
 */
class DispatchingListener(val target: Any, val kind: Byte) : Maps.EntryTransformer<Any, Any, Any?>, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener, OnSuccessListener<Any>, SwipeRefreshLayout.OnRefreshListener, IOConsumer<Any>, ZoomGestureDetector.OnZoomGestureListener, BaseActivity.PermissionListener, OnApplyWindowInsetsListener, SafeWindowInsets.ApplyListener, Deferred.DeferredHandler<Any>, ImageCapture.ScreenFlashListener, NestedScrollView.OnScrollChangeListener, ReorderingBufferQueue.OutputConsumer, Continuation<Any, Any>, SignaturePadView.OnChangeListener, ObserverHandle, ActivityResultCallback<Any>, AuthorFollowApi.Callback, OnCompleteListener<Any> {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val activity = target as SearchActivity
        // This only checks that the two reported values differ, not the scroll direction.
        if (scrollX != scrollY) {
            activity.onResultsScrolled()
        }
    }

    /**
     * This always rethrows the captured IOException, whatever observer is passed in.
     */
    override fun accept(t: Any?) {
        val ex = target as IOException
        val observer = t as ObservableInputStream.Observer
        throw ex
    }

    /** Shows the target view only while the signature pad reports true. */
    override fun onVisibilityChanged(visible: Boolean) {
        val view = target as View
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Logs pinch-zoom moves on the preview's camera controller. */
    override fun c(event: ZoomGestureDetector.ZoomEvent) {
        val previewView = target as PreviewView
        val ctrl = previewView.h
        if (event is ZoomGestureDetector.ZoomEvent.Move && ctrl != null) {
            if (ctrl.c()) Logger.a("CameraController") else Logger.k("CameraController")
        }
    }

    /** Delivers a followers page to the activity while it is still alive. */
    override fun onResult(page: Any?, error: String?) {
        val activity = target as StudioFollowersActivity
        val result = page as AuthorFollowApi.FollowersPage?
        if (activity.isFinishing || activity.isDestroyed) return
        activity.isLoading = false
        // A null page only clears the loading flag. After a successful first page, the next
        // request asks for page 2.
        if (result != null) {
            activity.applyFollowers(result.followers, result.hasMore, true)
            activity.nextPage = 2
        }
    }

    /** Removes the wrapped observer from the shared snapshot list under its lock. */
    override fun dispose() {
        val listener = target as Function2<*, *, *>
        // The snapshot lock and apply-observer list are private in Compose: reached by reflection.
        val snapshotKt = Class.forName("androidx.compose.runtime.snapshots.SnapshotKt")
        val lock = snapshotKt.getDeclaredField("lock").apply { isAccessible = true }.get(null)
        synchronized(lock) {
            // The list is replaced under the lock with a copy that lacks the listener, rather than
            // changed in place.
            val observers = snapshotKt.getDeclaredField("applyObservers").apply { isAccessible = true }
            observers.set(null, (observers.get(null) as List<*>) - listener)
        }
    }

    /** After consent gathering, loads ads where they may be requested. */
    override fun onConsentFormDismissed(e: FormError?) {
        when (kind) {
            1.toByte() -> {
                val ma = target as MyFavouriteActivity
                // Ads are loaded only if the consent check passes. The menu is rebuilt so the
                // privacy options entry can appear.
                if (ma.consentManager.consentInformation.canRequestAds()) ma.loadAds()
                if (ma.consentManager.isPrivacyOptionsRequired()) ma.invalidateOptionsMenu()
            }
            13.toByte() -> {
                val rha = target as ReadingHandoffActivity
                if (rha.isFinishing || rha.isDestroyed) return
                if (rha.consentManager.consentInformation.canRequestAds()) rha.loadAds()
            }
            else -> {
                val ma = target as Review2Activity
                if (ma.consentManager.consentInformation.canRequestAds()) ma.initAds()
            }
        }
    }

    /** Applies the wrapped function to the entry's value. */
    override fun transformEntry(key: Any, value: Any): Any? {
        val function = target as ValueFunction
        return function.apply(value)
    }

    override fun onRefresh() {
        when (kind) {
            23.toByte() -> (target as StudioBooksFragment).booksViewModel().refresh(true)
            3.toByte() -> {
                val activity = target as NotificationActivity
                val vm = activity.viewModel
                // With notifications already shown, paging state is reset to page 1 before
                // reloading. Otherwise a plain refresh runs.
                if (vm.items.isNotEmpty()) {
                    vm.loading = false
                    vm.endReached = false
                    vm.loadingMore = false
                    vm.page = 1
                    vm.hasError = false
                    vm.refreshing = true
                    vm.load(true)
                } else {
                    vm.refresh()
                }
            }
            else -> {
                val ssa = target as StudioScrollActivity
                ssa.stopRefreshing()
            }
        }
    }

    /** Finishes the activity for request code 101. */
    override fun onPermissionResult(requestCode: Int) {
        val activity = target as PrivacyActivity
        // Results for other request codes are ignored.
        if (requestCode != 101) return
        activity.finish()
    }

    override fun handle(provider: Provider<Any>) {
        val listener = target as CrashlyticsRemoteConfigListener
        RemoteConfigDeferredProxy.a(listener, provider)
    }

    /** Pads the reader's bars to the safe window edges and relayouts. */
    override fun applyWindowInsets(edges: SafeWindowInsets.Edges) {
        val activity = target as ReaderActivity
        val right = edges.right
        val left = edges.left
        // The insets are stored on the activity before padding is applied, so the later relayout
        // calls see the new values.
        activity.topInset = edges.top
        val top = activity.topInset
        activity.bottomInset = edges.safeBottom
        // The top bar keeps its own bottom padding, and the bottom bar keeps its own top padding.
        activity.topBar.setPadding(left, top, right, activity.topBar.paddingBottom)
        val safeBottom = activity.bottomInset
        activity.bottomBar.setPadding(left, activity.bottomBar.paddingTop, right, safeBottom)
        activity.bottomPanel?.setPadding(left, 0, right, activity.bottomInset)
        activity.updatePageInsets()
        activity.layoutOverlays()
        activity.updateSystemBars()
        activity.applyReaderInsets()
    }

    override fun consume(l: Long, t: ParsableByteArray) {
        val seiReader = target as SeiReader
        // The reader's outputs are private in media3: reached by reflection.
        val outputs = SeiReader::class.java.getDeclaredField("outputs").apply { isAccessible = true }.get(seiReader)
        CeaUtil.consume(l, t, outputs as Array<androidx.media3.extractor.TrackOutput>)
    }

    override fun onCompleted() {
        val wrapper = target as ScreenFlashWrapper
        // Both the check and the call are made while holding the wrapper's lock.
        synchronized(wrapper.b) {
            if (wrapper.d == null) Logger.k("ScreenFlashWrapper")
            wrapper.c()
        }
    }

    override fun onActivityResult(r: Any) {
        when (kind) {
            22.toByte() -> {
                val activity = target as StudioBookActivity
                val result = r as ActivityResult
                // Only on RESULT_OK is the result passed on to the caller and the book reloaded.
                if (result.resultCode == android.app.Activity.RESULT_OK) {
                    activity.setResult(android.app.Activity.RESULT_OK)
                    activity.bookViewModel().reload(true)
                }
            }
            24.toByte() -> {
                val activity = target as StudioFilesActivity
                val uri = r as Uri?
                if (uri == null) return
                val isBanner = activity.isBanner
                try {
                    val launcher = activity.cropLauncher
                    val builder = CropImage.ActivityBuilder(uri)
                    val options = builder.mOptions
                    options.guidelines = CropImageView.Guidelines.ON
                    options.activityTitle = StudioUi.string(if (isBanner) 2131954470 else 2131954471)
                    // Banners crop at 16:9, covers at 5:8.
                    val ratioX: Int
                    val ratioY: Int
                    if (isBanner) {
                        ratioX = 16
                        ratioY = 9
                    } else {
                        ratioX = 5
                        ratioY = 8
                    }
                    options.aspectRatioX = ratioX
                    options.aspectRatioY = ratioY
                    // Fixed aspect cropping is enabled, so the chosen ratio is enforced.
                    options.fixAspectRatio = true
                    options.fixAspectRatio = true
                    val targetHeight: Int
                    val targetWidth: Int
                    // The output size matches the ratio. A banner is 1920x1080, which is 16:9, and
                    // a cover is 1200x1920, which is 5:8.
                    if (isBanner) {
                        targetHeight = 1080
                        targetWidth = 1920
                    } else {
                        targetHeight = 1920
                        targetWidth = 1200
                    }
                    builder.setRequestedSize(targetWidth, targetHeight)
                    options.outputCompressFormat = Bitmap.CompressFormat.JPEG
                    // The cropped image is saved as JPEG at quality 92.
                    options.outputCompressQuality = 92
                    options.allowFlipping = false
                    launcher.launch(builder.getIntent(activity), null)
                } catch (_: Throwable) {
                    StudioUi.toast(activity, StudioUi.string(2131955393))
                }
            }
            else -> {
                val activity = target as StudioQrLoginActivity
                val success = r as Boolean
                // The result is dropped once the activity is no longer active. Otherwise a denial
                // shows the error and the retry button.
                if (!activity.isActive()) return
                if (success) {
                    activity.startScanner()
                } else {
                    activity.showError(StudioUi.string(2131954718))
                    activity.retry.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return R2EpubPageFragment.n(target as R2EpubPageFragment, v, insets)
    }

    override fun onComplete(result: Task<Any>) {
        val imageProxy = target as SettableImageProxy
        // The image proxy is closed whether the task succeeded or failed.
        imageProxy.close()
    }

    override fun onSuccess(result: Any) {
        // All kinds behave the same way, passing the result to the target function.
        when (kind) {
            2.toByte() -> {
                val callback = target as (Any) -> Unit
                callback.invoke(result)
            }
            5.toByte() -> {
                val callback = target as (Any) -> Unit
                callback.invoke(result)
            }
            else -> {
                val callback = target as (Any) -> Unit
                callback.invoke(result)
            }
        }
    }

    override fun then(task: Task<Any>): Any {
        return SessionReportingCoordinator.d(target as SessionReportingCoordinator, task)
    }
}
