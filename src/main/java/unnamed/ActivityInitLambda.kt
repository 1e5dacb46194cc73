package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.navigationevent.DirectNavigationEventInput

class ActivityInitLambda(
  private val activity: ComponentActivity,
  private val kind: Byte
) : Function0<Any> {
	/**
	 * The byte passed in picks one of five lazy initialisers for the activity; any value above 3
	 * builds the back-press dispatcher.
	 */
	override fun invoke(): Any {
		when (kind.toInt()) {
			0 -> {
				val activity = activity
				activity.reportFullyDrawn()
				return Unit
			}
			1 -> return ComponentActivity.m(activity)
			2 -> {
				val activity = activity
				val sam = DirectNavigationEventInput()
				// The same input that is registered with the activity's navigation dispatcher is
				// returned, so the caller holds the registered instance.
				activity.navigationEventDispatcher.a(sam)
				return sam
			}
			3 -> {
				val activity = activity
				return SavedStateViewModelFactory(activity.application, activity, activity.intent?.extras)
			}
			else -> {
				val activity = activity
				val dispatcher = OnBackPressedDispatcher(ComponentActivityRunnable(activity, 1))
				// Below API 33 the dispatcher is returned without being wired to the activity
				// lifecycle here.
				if (Build.VERSION.SDK_INT >= 33) {
					// Lifecycle observers must be added on the main thread, so calls from other
					// threads post the wiring to the main looper.
					if (Looper.myLooper() != Looper.getMainLooper()) {
						Handler(Looper.getMainLooper()).post(MultiTaskRunnable3(activity, dispatcher, 3))
					} else {
						activity.lifecycle.a(LifecycleDispatcher(dispatcher, activity, 0))
					}
				}
				return dispatcher
			}
		}
	}

}
