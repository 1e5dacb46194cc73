package unnamed

import ads_mobile_sdk.z64

import android.view.View

import androidx.camera.core.impl.CameraCaptureCallback
import androidx.core.content.res.ResourcesCompat
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.viewpager.widget.ViewPager

import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.SplashScreenActivity
import com.selnotra.notestore.ai.HomeworkSolver
import com.selnotra.notestore.dashboard.Downloader
import com.selnotra.notestore.notification.NotificationActivity
import com.selnotra.notestore.studio.admin.AdminScrollFragment
import com.selnotra.notestore.studio.author.StudioScrollFragment
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.write.ChapterEditorActivity
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.sidesheet.SideSheetBehavior

/** Runs one of several deferred tasks, chosen by [tag], on [target] with an int [amount]. */
class ScrollRestoreRunnable(
    val amount: Int,
    val target: Any?,
    val tag: Byte,
) : Runnable {

    /**
     * This takes the same arguments in a different order and builds the same task.
     */
    constructor(target: Any?, amount: Int, tag: Byte) : this(amount, target, tag)

    override fun run() {
        when (tag.toInt()) {
            0 -> {
                (target as AdminScrollFragment).scroll.scrollTo(0, amount)
            }

            1 -> {
                val runnable = target as Runnable
                // This changes the priority of the thread running the task, before the wrapped
                // runnable runs. The new priority stays on that thread afterwards.
                android.os.Process.setThreadPriority(amount)
                runnable.run()
            }

            2 -> {
                val eventDispatcher = target as AudioRendererEventListener.EventDispatcher
                // The dispatcher's listener is private in media3: read by reflection.
                val listener = AudioRendererEventListener.EventDispatcher::class.java.getDeclaredField("listener")
                    .apply { isAccessible = true }.get(eventDispatcher) as AudioRendererEventListener?
                // The listener must be non-null; a null one throws NullPointerException.
                listener!!.onAudioSessionIdChanged(amount)
            }

            3 -> {
                val callback = target as CameraCaptureCallback
                callback.onCaptureCancelled(amount)
            }

            4 -> {
                (target as ChapterEditorActivity).editor.scrollTo(0, amount)
            }

            5 -> {
                val downloader = target as Downloader
                // A mismatched token means a newer load has started, so this stale callback does
                // nothing.
                if (amount != downloader.loadToken || downloader.isFinishing) {
                    return
                }
                downloader.prepareWebView(downloader.webView)
                val webView = downloader.webView
                val token = downloader.loadToken
                // The script returns 1 only when the body text, with whitespace collapsed, is at
                // least 900 characters long and the text of the first 120 links is at most 62% of
                // it. For example, 1000 characters with 700 in links gives 0.7, which returns 0.
                // Any script error also returns 0.
                val script =
                    "(function(){try{\nvar b=document.body;if(!b)return 0;\nvar text=(b.innerText||'').replace(/\\s+/g,' ').trim();\nif(text.length<900)return 0;\nvar links=b.querySelectorAll('a'),lt=0,n=Math.min(links.length,120);\nfor(var i=0;i<n;i++)lt+=(links[i].innerText||'').length;\nif(lt/text.length>0.62)return 0;\nreturn 1;}catch(e){return 0;}})()"
                webView.evaluateJavascript(script, DownloadCallback(token, downloader, 1.toByte()))
            }

            6 -> {
                val solver = target as HomeworkSolver
                // Only the request that is still active shows the error.
                if (amount == solver.requestId) {
                    solver.showError(LocaleHelper.getLocalizedString(2131955571))
                }
            }

            7 -> {
                val indicator = target as CircularProgressIndicator
                try {
                    // If setProgressCompat throws, plain setProgress is used instead.
                    indicator.setProgressCompat(amount, false)
                } catch (e: Throwable) {
                    indicator.setProgress(amount)
                }
            }

            8 -> {
                val indicator = target as LinearProgressIndicator
                try {
                    // If setProgressCompat throws, plain setProgress is used instead.
                    indicator.setProgressCompat(amount, false)
                } catch (e: Throwable) {
                    indicator.setProgress(amount)
                }
            }

            9 -> {
                val materialButton = target as MaterialButton
                materialButton.setIconSize(amount)
            }

            10 -> {
                val activity = target as NotificationActivity
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                val viewModel = activity.viewModel
                // The next page loads only when amount is below 8 and no load is already running.
                if (amount < 8) {
                    if (!viewModel.loading) {
                        viewModel.loadMore()
                    }
                }
            }

            11 -> {
                val pager = target as ViewPager
                // A detached pager is only made fully opaque and keeps its current page.
                if (!pager.isAttachedToWindow) {
                    pager.setAlpha(1.0f)
                    return
                }
                // The pager jumps to the page without smooth scrolling, then fades in over 160 ms.
                pager.setCurrentItem(amount, false)
                pager.animate().alpha(1.0f).setDuration(160L).start()
            }

            12 -> {
                val callback = target as ResourcesCompat.FontCallback
                callback.onFontRetrievalFailed(amount)
            }

            13 -> {
                @Suppress("UNCHECKED_CAST")
                val behavior = target as SideSheetBehavior<View>
                var view: View? = null
                // The sheet's view reference and startSettling are private in material: reached by
                // reflection.
                val ref = SideSheetBehavior::class.java.getDeclaredField("viewRef")
                    .apply { isAccessible = true }.get(behavior) as java.lang.ref.WeakReference<*>?
                if (ref != null) {
                    // The view is held by reference, so it may already be gone. In that case
                    // nothing is done.
                    view = ref.get() as View?
                }
                if (view != null) {
                    SideSheetBehavior::class.java.getDeclaredMethod(
                        "startSettling", View::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType
                    ).apply { isAccessible = true }.invoke(behavior, view, amount, false)
                }
            }

            14 -> {
                val activity = target as SplashScreenActivity
                BaseActivity.openBook(amount, activity)
            }

            15 -> {
                (target as StudioScrollActivity).scroll.scrollTo(0, amount)
            }

            16 -> {
                (target as StudioScrollFragment).scroll.scrollTo(0, amount)
            }

            else -> {
                (target as z64).c(amount + 1)
            }
        }
    }
}
