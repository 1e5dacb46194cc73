package unnamed

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View

import androidx.activity.FullyDrawnReporter
import androidx.camera.core.Logger
import androidx.camera.core.Preview
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.core.util.Consumer
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.javascriptengine.JavaScriptSandbox
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import androidx.window.layout.WindowLayoutInfo

import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.utils.Utils
import com.selnotra.notestore.PremiumsListAdapter
import com.selnotra.notestore.aiEbooks.MainActivity
import com.selnotra.notestore.dashboard.Downloader
import com.selnotra.notestore.notepad.NoteEditorActivity
import com.selnotra.notestore.notification.NotificationActivity
import com.selnotra.notestore.reader.ReaderBookTranslator
import com.selnotra.notestore.studio.publish.PublishWizardActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.installations.FirebaseInstallations

import java.io.ByteArrayInputStream
import java.util.ArrayList

import kotlinx.coroutines.Job

import org.readium.r2.navigator.R2WebView

/**
 * One Runnable shared by many call sites; kind picks the action and fixes the runtime type target
 * must have. A mismatched pair fails with ClassCastException when run.
 */
class DispatchRunnable2(
    @JvmField val target: Any?,
    @JvmField val kind: Byte,
) : Runnable {

    override fun run() {
        // Any kind outside 0 to 28 falls to the last branch, so target must then be a
        // NestedScrollView.
        when (kind.toInt()) {
            // The time bar's stop-scrubbing runnable: stopScrubbing is private in media3-ui, so it is
            // reached by reflection.
            0 -> DefaultTimeBar::class.java.getDeclaredMethod("stopScrubbing", Boolean::class.javaPrimitiveType)
                .apply { isAccessible = true }.invoke(target as DefaultTimeBar, false)
            1 -> {
                val selector = target as DefaultTrackSelector
                // Invalidates the selection when audio channel counts follow the device and
                // spatialization is supported (API 32 and up): the selector's own private check,
                // reached by reflection.
                DefaultTrackSelector::class.java.getDeclaredMethod("maybeInvalidateForAudioChannelCountConstraints")
                    .apply { isAccessible = true }.invoke(selector)
            }
            2 -> {
                val downloader = target as Downloader
                // Checking isFinishing and isDestroyed first keeps the board from being shown on
                // an activity that is going away; the "bookboard" flag defaults to false, so a
                // missing entry still shows it.
                if (!downloader.isFinishing &&
                    !downloader.isDestroyed &&
                    !downloader.applicationContext
                        .getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                        .getBoolean("bookboard", false)
                ) {
                    downloader.loadBannerAd()
                }
            }
            3 -> {
                val processor = target as DualSurfaceProcessor
                processor.e = true
                processor.c()
            }
            4 -> (target as DualSurfaceProcessorNode).d
                ?.values
                ?.forEach { (it as SurfaceEdge).c() }
            5 -> {
                // g is set before f is tested, so the flag is recorded even when this branch then
                // throws.
                val impl = target as EncoderImpl
                impl.g = true
                if (impl.f) {
                    Logger.a(null)
                    throw NullPointerException()
                }
            }
            @Suppress("UNCHECKED_CAST")
            6 -> (target as Consumer<WindowLayoutInfo>).accept(WindowLayoutInfo(emptyList()))
            // The installation id lookup's background step (private in firebase-installations), by
            // reflection: register or refresh without forcing a new token.
            7 -> FirebaseInstallations::class.java.getDeclaredMethod("doRegistrationOrRefresh", Boolean::class.javaPrimitiveType)
                .apply { isAccessible = true }.invoke(target as FirebaseInstallations, false)
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val listeners = FragmentManager::class.java.getDeclaredField("mBackStackChangeListeners")
                    .apply { isAccessible = true }.get(target as FragmentManager) as ArrayList<FragmentManager.OnBackStackChangedListener>
                // only verifies that no registered listener is null
                listeners.forEach { listener -> listener.javaClass }
            }
            9 -> {
                val reporter = target as FullyDrawnReporter
                // The reporter's own report runnable (private in activity): under its lock it reports
                // once, so two racing runs cannot both report.
                (FullyDrawnReporter::class.java.getDeclaredField("reportRunnable")
                    .apply { isAccessible = true }.get(reporter) as Runnable).run()
            }
            10 -> (target as TaskCallbackHandler).javaClass
            11 -> (target as JavaScriptSandbox).f()
            12 -> (target as Job?)?.cancel()
            13 -> Utils.closeQuietly(target as ByteArrayInputStream)
            14 -> LottieTask::class.java.getDeclaredMethod("notifyListenersInternal")
                .apply { isAccessible = true }.invoke(target as LottieTask<*>)
            15 -> {
                val activity = target as MainActivity
                activity.updateGenerateButtonState()
                // The pending runnable is queued again 3000 ms after each run, so this repeats
                // until it is removed from the handler.
                activity.handler.postDelayed(activity.pendingRunnable, 3000)
            }
            // The button's optical-center update (private lambda in material), by reflection.
            16 -> MaterialButton::class.java.getDeclaredMethod("lambda\$setOpticalCenterEnabled\$1")
                .apply { isAccessible = true }.invoke(target as MaterialButton)
            17 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            18 -> {
                val noteEditorAccessibilitySupportEditText = (target as NoteEditorActivity).bodyView
                noteEditorAccessibilitySupportEditText.bringPointIntoView(noteEditorAccessibilitySupportEditText.getSelectionStart())
            }
            19 -> {
                val activity = target as NotificationActivity
                // The flag is cleared before scrolling, so one tab switch leads to at most one
                // scroll to position 0.
                if (activity.userTabSwitched && !activity.isDestroyed()) {
                    activity.userTabSwitched = false
                    activity.recyclerView.scrollToPosition(0)
                }
            }
            // Each run lowers the pending flush count (private in media3) by exactly one, so it must
            // be posted once for each matching increment.
            20 -> PlaybackVideoGraphWrapper::class.java.getDeclaredField("pendingFlushCount").apply {
                isAccessible = true
                setInt(target as PlaybackVideoGraphWrapper, getInt(target) - 1)
            }
            21 -> PlayerControlView::class.java.getDeclaredMethod("updateProgress")
                .apply { isAccessible = true }.invoke(target as PlayerControlView)
            22 -> (target as PlayerView).invalidate()
            23 -> {
                // The extra 24 px below the padding makes the scroll reveal a margin past the
                // item's bottom edge.
                val itemView: View = (target as PremiumsListAdapter.ViewHolder).itemView ?: return
                try {
                    itemView.requestRectangleOnScreen(
                        Rect(
                            0,
                            0,
                            itemView.width,
                            itemView.height + itemView.paddingBottom + 24,
                        ),
                        true,
                    )
                } catch (_: Throwable) {
                }
            }
            24 -> (target as Preview).t()
            25 -> {
                // The owner's delayed pause runnable (private in lifecycle-process): ON_PAUSE when no
                // activity is resumed, then ON_STOP when none is started, so stop never comes
                // before pause.
                val owner = target as ProcessLifecycleOwner
                (ProcessLifecycleOwner::class.java.getDeclaredField("delayedPauseRunnable")
                    .apply { isAccessible = true }.get(owner) as Runnable).run()
            }
            26 -> (target as PublishWizardActivity).runPendingStep()
            27 -> R2WebView.b(target as R2WebView)
            28 -> {
                val editionId = target as String
                // The edition is dropped from both the cache and the pending map before forgetting
                // it, and the state is saved last so the saved copy no longer holds it.
                ReaderBookTranslator.cache.remove(editionId)
                ReaderBookTranslator.pending.remove(editionId)
                ReaderBookTranslator.forget(editionId)
                ReaderBookTranslator.saveState()
            }
            else -> (target as NestedScrollView).scrollTo(0, 0)
        }
    }
}
