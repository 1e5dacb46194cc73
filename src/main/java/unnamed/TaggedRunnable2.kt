package unnamed

import android.app.Activity
import android.app.NotificationManager
import android.os.Trace
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.ComponentDialog
import androidx.camera.camera2.pipe.compat.AudioRestrictionControllerImpl
import androidx.camera.camera2.pipe.compat.Camera2DeviceCache
import androidx.camera.camera2.pipe.internal.CameraPipeResourceTrimmer
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.compose.ui.platform.AbstractComposeView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.helper.widget.Carousel
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.util.HandlerWrapper
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.GoogleMobileAdsConsentManager
import com.selnotra.notestore.R
import com.selnotra.notestore.ai.ApplicationWriterActivity
import com.selnotra.notestore.ai.core.AiAds
import com.selnotra.notestore.audio.AudioPlaybackService
import com.selnotra.notestore.books.BookCheckOutNewActivity
import com.selnotra.notestore.library.ContinueReadingInsets
import com.selnotra.notestore.studio.write.ChapterEditorActivity
import com.selnotra.notestore.utils.AdPreloadHub
import com.selnotra.notestore.utils.CustomToast
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.carousel.CarouselLayoutManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference

/**
 * Runs one of several small deferred actions on [target]; [tag] selects which one.
 */
class TaggedRunnable2(@JvmField val target: Any, @JvmField val tag: Byte) : Runnable {
    /**
     * Each tag expects a particular [target] type, and a mismatch fails with ClassCastException
     * when the runnable runs, not when it is created. Any tag above 28 falls through to the
     * DefaultSurfaceProcessor branch.
     */
    override fun run() {
        when (tag.toInt()) {
            0 -> (target as AbstractComposeView).createComposition()
            1 -> {
                val aiAds = target as AiAds
                val activity = aiAds.activity
                // A released AiAds skips every step below, so a run that was queued before release
                // does no ad work.
                if (!aiAds.released) {
                    try {
                        // A failure here is swallowed so that starting the preloader still goes
                        // ahead.
                        activity?.prepareAds()
                    } catch (e: Exception) {
                    }
                    AdPreloadHub.ensurePreloaderStarted(activity)
                    if (aiAds.preloadInterstitial) {
                        AdPreloadHub.preloadInterstitial(
                            activity,
                            "ca-app-pub-0000000000000000/0000000000"
                        )
                    }
                    // Warm-up needs every gate to pass: consent, an initialized MobileAds,
                    // bookboard off and the ad ban not set. A null activity skips it.
                    if (aiAds.warmUpAds && activity != null && GoogleMobileAdsConsentManager.canRequestAds(activity) && MobileAds.isInitialized() && !AdPreloadHub.isBookboardEnabled(
                            activity
                        ) && !AdPreloadHub.isAdBanned(activity)
                    ) {
                        // Passes the application context rather than the activity, so the posted
                        // task keeps no hold on the activity.
                        AdPreloadHub.runOnMainThread(
                            StartupTask(
                                activity.applicationContext,
                                1
                            )
                        )
                    }
                }
            }

            2 -> (target as CallbackAdapter).onPremiumResult(false, false)
            3 -> {
                // The delegate (AndroidComposeViewAccessibilityDelegateCompat) and its view are
                // internal in Compose: their members are reached by reflection.
                val androidComposeViewAccessibilityDelegateCompat =
                    target as AccessibilityDelegateCompat
                val delegateClass = androidComposeViewAccessibilityDelegateCompat.javaClass
                // Each step gets its own trace section; the finally blocks close the sections even
                // if the step throws, so begin and end calls stay paired.
                Trace.beginSection("measureAndLayout")
                try {
                    val view = delegateClass.getDeclaredField("view").apply { isAccessible = true }
                        .get(androidComposeViewAccessibilityDelegateCompat)
                    view.javaClass.getMethod("measureAndLayout", Boolean::class.javaPrimitiveType).invoke(view, true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    delegateClass.getDeclaredMethod("checkForSemanticsChanges").apply { isAccessible = true }
                        .invoke(androidComposeViewAccessibilityDelegateCompat)
                } finally {
                    Trace.endSection()
                }
                // This flag is cleared only after both steps finish. If either step throws, it
                // stays set.
                delegateClass.getDeclaredField("checkingForSemanticsChanges").apply { isAccessible = true }
                    .setBoolean(androidComposeViewAccessibilityDelegateCompat, false)
            }

            4 -> {
                // AndroidTextContextMenuToolbarProvider is internal in Compose: its action mode is
                // reached by reflection.
                (target.javaClass.getDeclaredField("actionMode").apply { isAccessible = true }
                    .get(target) as android.view.ActionMode?)?.finish()
            }

            5 -> {
                val activity2 = target as ApplicationWriterActivity
                activity2.scroller.scrollTo(0, activity2.outputView.top)
            }

            6 -> (target as AudioCapabilitiesReceiver).register()
            7 -> {
                val audioPlaybackService = target as AudioPlaybackService
                try {
                    (audioPlaybackService.getSystemService("notification") as? NotificationManager)?.notify(
                        1,
                        audioPlaybackService.buildNotification()
                    )
                } catch (e2: Exception) {
                }
            }

            8 -> (target as AudioRestrictionControllerImpl).a.cancel(null)

            9 -> {
                val listenerSet = target as ListenerSet<Any>
                // Dispatch happens only on the ListenerSet's own looper thread; a run from any
                // other thread does nothing. Its handler is private in media3: reached by
                // reflection.
                val handler = ListenerSet::class.java.getDeclaredField("handler").apply { isAccessible = true }
                    .get(listenerSet) as HandlerWrapper
                if (Thread.currentThread() == handler.looper.thread) {
                    listenerSet.sendEvent(-1, CallbackDispatcher(11) as ListenerSet.Event<Any>)
                }
            }

            10 -> {
                val baseActivity2 = target as BaseActivity
                try {
                    val customToast = CustomToast(baseActivity2)
                    // A toast that fails to build or show is ignored, since this message is only
                    // advisory.
                    customToast.message = "Please avoid repeatedly clicking ads."
                    customToast.show()
                } catch (e3: Exception) {
                }
            }

            11 -> {
                val bottomSheetDialog = target as BottomSheetDialog
                try {
                    // The isShowing check and the catch keep a dismiss on a dialog that is already
                    // gone from throwing.
                    if (bottomSheetDialog.isShowing) {
                        bottomSheetDialog.dismiss()
                    }
                } catch (e4: Exception) {
                }
            }

            // Toast length 0 is Toast.LENGTH_SHORT.
            12 -> Toast.makeText(
                target as FragmentActivity,
                LocaleHelper.getLocalizedString(R.string.chapter_store_error),
                0
            ).show()

            13 -> {
                val bookCheckOutNewActivity2 = target as BookCheckOutNewActivity
                // 130 is View.FOCUS_DOWN, so this scrolls to the bottom of the content.
                bookCheckOutNewActivity2.scrollView.fullScroll(130)
            }

            14 -> (target as Camera2DeviceCache).f.cancel(null)

            15 -> {
                val cameraPipeResourceTrimmer = target as CameraPipeResourceTrimmer
                cameraPipeResourceTrimmer.h.cancel(null)
                cameraPipeResourceTrimmer.b.cancel(null)
            }

            16 -> {
                val carousel = target as Carousel
                // The carousel's fields are private in constraintlayout: reached by reflection.
                val field = { name: String -> Carousel::class.java.getDeclaredField(name).apply { isAccessible = true }.get(carousel) }
                val motionLayout = field("mMotionLayout") as MotionLayout
                val delay = field("mAnimateTargetDelay") as Int
                motionLayout.setTransitionDuration(delay)
                // Goes to the previous state while the target index is below the current index,
                // otherwise to the next state; both use the same duration.
                if ((field("mTargetIndex") as Int) < (field("mIndex") as Int)) {
                    motionLayout.transitionToState(field("mPreviousState") as Int, delay)
                } else {
                    motionLayout.transitionToState(field("mNextState") as Int, delay)
                }
            }

            17 -> (target as CarouselLayoutManager).notifyItemSizeChanged()
            18 -> {
                val editorActivity = target as ChapterEditorActivity
                // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may
                // decline.
                val imm = editorActivity.getSystemService("input_method") as? InputMethodManager
                imm?.showSoftInput(editorActivity.editor, InputMethodManager.SHOW_IMPLICIT)
            }

            // The dialog's back fallback is private in androidx.activity: reached by reflection.
            19 -> ComponentDialog::class.java.getDeclaredMethod("onBackPressedDispatcher\$lambda\$1", ComponentDialog::class.java)
                .apply { isAccessible = true }.invoke(null, target as ComponentDialog)
            20 -> {
                // The weak reference lets a pending run avoid keeping the activity alive. A
                // cleared reference, a finishing or destroyed activity, or a throwing state check
                // all skip applying insets.
                val weakReference = target as WeakReference<Activity>
                val activity3 = weakReference.get()
                if (activity3 != null) {
                    try {
                        if (activity3.isFinishing) {
                            return
                        }
                        if (activity3.isDestroyed) {
                            return
                        }
                    } catch (e5: Throwable) {
                        return
                    }
                    ContinueReadingInsets.applyToActivity(activity3, true)
                }
            }

            21 -> {
                val controller = target as CreateDigitalCredentialController
                controller.d().onError(CreateCredentialUnknownException("No provider data returned."))
            }

            22 -> (target as CreatePasswordCredentialController).e.onError(
                CreateCredentialUnknownException(
                    "No provider data returned."
                )
            )

            23 -> (target as CreatePublicKeyCredentialController).e.onError(
                CreateCredentialUnknownException(
                    "No provider data returned."
                )
            )

            24 -> {
                (target as CredentialProviderBeginSignInController).e()
                    .onError(GetCredentialUnknownException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            }

            25 -> {
                val defaultAnalyticsCollector2 = target as DefaultAnalyticsCollector
                // These collector members are protected or private in media3: reached by
                // reflection.
                val collectorClass = DefaultAnalyticsCollector::class.java
                val createEventTime = collectorClass.getDeclaredMethod("generateCurrentPlayerMediaPeriodEventTime")
                    .apply { isAccessible = true }.invoke(defaultAnalyticsCollector2) as AnalyticsListener.EventTime
                val multiCallbackHandler =
                    MultiCallbackHandler(createEventTime, 26)
                // Event 1028 is passed together with the event time taken just before, so the
                // listener call and the event share one timestamp.
                collectorClass.getDeclaredMethod("sendEvent", AnalyticsListener.EventTime::class.java, Int::class.javaPrimitiveType, ListenerSet.Event::class.java)
                    .apply { isAccessible = true }.invoke(defaultAnalyticsCollector2, createEventTime, 1028, multiCallbackHandler)
                (collectorClass.getDeclaredField("listeners").apply { isAccessible = true }
                    .get(defaultAnalyticsCollector2) as ListenerSet<*>).release()
            }

            26 -> {
                (((target as Ref.ObjectRef<*>).element as Function0<*>?))?.invoke()
            }

            27 -> {
                val completer = target as CallbackToFutureAdapter.Completer<*>
                // The future completes exceptionally here rather than with a result.
                completer.setException(Exception("Failed to snapshot: OpenGLRenderer not ready."))
            }

            28 -> (target as SurfaceOutput).close()
            else -> {
                val defaultSurfaceProcessor = target as DefaultSurfaceProcessor
                defaultSurfaceProcessor.i = true
                defaultSurfaceProcessor.c()
            }
        }
    }
}
