package unnamed

import android.app.Activity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.camera.core.CameraExecutor
import androidx.camera.core.CameraX
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.Observable
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePasswordResponse
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import com.selnotra.notestore.library.ContinueReadingInsets
import com.selnotra.notestore.studio.cover.OneTapCover
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.vladsch.flexmark.ast.BlockQuote
import com.vladsch.flexmark.ast.BulletList
import com.vladsch.flexmark.ast.Heading
import com.vladsch.flexmark.ast.OrderedList
import com.vladsch.flexmark.ast.Paragraph
import com.vladsch.flexmark.html.HtmlWriter
import com.vladsch.flexmark.html.renderer.NodeRendererContext
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ExecutionException
import kotlin.jvm.internal.Ref

// Runs one of several small tasks, chosen by id, on the two captured objects.
class MultiTaskRunnable3(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val id: Byte
) : Runnable {

    /**
     * The id picks the branch and fixes the runtime types of target and argument; a mismatched
     * pair fails with ClassCastException when run, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (id.toInt()) {
            0 -> {
                val cameraX = target as CameraX
                val completer = argument as CallbackToFutureAdapter.Completer<Any?>
                // This shutdown is done before any check of f, so it happens even when f is null.
                cameraX.g.shutdown()
                if (cameraX.f != null) {
                    val executor = cameraX.d
                    if (executor is CameraExecutor) {
                        // The check and the shutdown run under the executor's lock, so two callers
                        // cannot both shut it down and a second call does nothing.
                        synchronized(executor.a) {
                            if (!executor.b.isShutdown) {
                                executor.b.shutdown()
                            }
                        }
                    }
                    // Quit comes after the executor shutdown, so work on the executor is stopped
                    // before f is quit.
                    cameraX.f.quit()
                }
                // The completer is completed with null on every path through this branch, so a
                // waiting future finishes even when f is null.
                completer.set(null)
                return
            }
            1 -> {
                val database = target as WorkDatabase
                val workManager = argument as WorkManagerImpl
                // Each id is cancelled on its own; an empty list cancels nothing.
                for (workId in database.workSpecDao().getAllUnfinishedWork()) {
                    workManager.cancelWorkById(UUID.fromString(workId))
                }
                return
            }
            2 -> {
                val workManager = target as WorkManagerImpl
                val workId = (argument as UUID).toString()
                workManager.cancelWorkById(UUID.fromString(workId))
                return
            }
            3 -> {
                val activity = target as ComponentActivity
                val dispatcher = argument as OnBackPressedDispatcher
                // The observer is built and added on this runnable's thread, not where the
                // runnable was created.
                activity.lifecycle.addObserver(LifecycleDispatcher(dispatcher, activity, 0))
                return
            }
            4 -> {
                val observable = target as ConstantObservable<Any?>
                val observer = argument as Observable.Observer<Any?>
                try {
                    // The value is read with a blocking get; an execution or interrupt failure
                    // goes to onError, while any other exception escapes run.
                    observer.a(observable.a.get())
                } catch (e: ExecutionException) {
                    observer.onError(e)
                } catch (e: InterruptedException) {
                    observer.onError(e)
                }
                return
            }
            5 -> {
                val listeners = target as List<ConstraintListener<Any?>>
                val tracker = argument as ConstraintTracker<Any?>
                for (listener in listeners) {
                    // Every listener gets the same current value of e, read once per listener in
                    // list order.
                    listener.onConstraintChanged(tracker.state)
                }
                return
            }
            6 -> {
                // Weak references let the view and activity be collected before this runs; each is
                // handled only if still reachable.
                val viewRef = target as WeakReference<View>
                val activityRef = argument as WeakReference<Activity>
                val view = viewRef.get()
                if (view != null) {
                    // Reset failures are swallowed so the activity step below still runs.
                    try {
                        view.visibility = View.GONE
                        view.alpha = 1.0f
                        view.translationY = 0.0f
                    } catch (e: Throwable) {
                    }
                }
                val activity = activityRef.get()
                if (activity != null) {
                    try {
                        // A finishing or destroyed activity is not refreshed; an exception from
                        // these checks also skips the refresh.
                        if (activity.isFinishing) {
                            return
                        }
                        if (activity.isDestroyed) {
                            return
                        }
                    } catch (e: Throwable) {
                        return
                    }
                    // State is reset before refresh so the refresh starts clean.
                    ContinueReadingInsets.cancelRunningAnimation()
                    ContinueReadingInsets.applyToActivity(activity, false)
                }
                return
            }
            7 -> {
                (target as NodeRendererContext).renderChildren(argument as OrderedList)
                return
            }
            8 -> {
                (target as NodeRendererContext).renderChildren(argument as Paragraph)
                return
            }
            9 -> {
                (target as HtmlWriter).text(argument as String)
                return
            }
            10 -> {
                (target as NodeRendererContext).renderChildren(argument as BulletList)
                return
            }
            11 -> {
                (target as NodeRendererContext).renderChildren(argument as BlockQuote)
                return
            }
            12 -> {
                (target as NodeRendererContext).renderChildren(argument as Heading)
                return
            }
            13 -> {
                // Deletes every session file except the one to keep
                val cover = target as OneTapCover
                // The path comes through a Ref so it is read when this runs, not when the runnable
                // was built.
                val keepPathRef = argument as Ref.ObjectRef<String>
                val keepPath = keepPathRef.element
                // listFiles returns null if the directory is missing or unreadable; then nothing
                // is deleted.
                val files = cover.sessionDir.listFiles()
                if (files != null) {
                    for (file in files) {
                        // The match is on the exact absolute path; a file whose path differs in
                        // any way is deleted, and failed deletes are ignored.
                        if (file.absolutePath != keepPath) {
                            file.delete()
                        }
                    }
                }
                return
            }
            14 -> {
                CrashlyticsCore.h(target as CrashlyticsCore, argument as Map<String, String>)
                return
            }
            15 -> {
                CrashlyticsCore.c(target as CrashlyticsCore, argument as Throwable)
                return
            }
            16 -> {
                CrashlyticsCore.d(target as CrashlyticsCore, argument as String)
                return
            }
            17 -> {
                val controller = target as CreateDigitalCredentialController
                val response = argument as CreateCredentialResponse
                controller.d().onResult(response)
                return
            }
            18 -> {
                val controller = target as CreatePasswordCredentialController
                val response = argument as CreateCredentialResponse
                // Branches 18, 19, 24, 25 and 26 throw like an unset lateinit when the callback
                // field is null, instead of dropping the result.
                val callback = controller.e
                    ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
                callback.onResult(response)
                return
            }
            19 -> {
                val controller = target as CreatePublicKeyCredentialController
                val response = argument as CreateCredentialResponse
                val callback = controller.e
                    ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
                callback.onResult(response)
                return
            }
            20 -> {
                val controller = target as CredentialProviderBeginSignInController
                val response = argument as GetCredentialResponse
                controller.e().onResult(response)
                return
            }
            21 -> {
                val controller = target as CredentialProviderBeginSignInController
                // The error is read from the Ref when this runs, so a later assignment to element
                // is the one delivered.
                val errorRef = argument as Ref.ObjectRef<GetCredentialException>
                controller.e().onError(errorRef.element)
                return
            }
            22 -> {
                val controller = target as CredentialProviderBeginSignInController
                val error = argument as GetCredentialUnknownException
                controller.e().onError(error)
                return
            }
            23 -> {
                val callback = target as CredentialManagerCallback<Any?, Throwable>
                callback.onError(argument as Throwable)
                return
            }
            24 -> {
                val controller = target as CredentialProviderCreatePasswordController
                val response = argument as CreatePasswordResponse
                val callback = controller.e
                    ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
                callback.onResult(response)
                return
            }
            25 -> {
                val controller = target as CredentialProviderCreatePasswordController
                val error = argument as CreateCredentialException
                val callback = controller.e
                    ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
                callback.onError(error)
                return
            }
            26 -> {
                val controller = target as CredentialProviderCreatePublicKeyCredentialController
                val response = argument as CreatePublicKeyCredentialResponse
                val callback = controller.f
                    ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
                callback.onResult(response)
                return
            }
            27 -> {
                val controller = target as CredentialProviderGetSignInIntentController
                val errorRef = argument as Ref.ObjectRef<GetCredentialException>
                controller.e().onError(errorRef.element)
                return
            }
            28 -> {
                val controller = target as CredentialProviderGetSignInIntentController
                val response = argument as GetCredentialResponse
                controller.e().onResult(response)
                return
            }
            else -> {
                val controller = target as CredentialProviderGetSignInIntentController
                val error = argument as GetCredentialUnknownException
                controller.e().onError(error)
                return
            }
        }
    }
}
