package unnamed;

import android.util.Range;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.arch.core.util.Function;
import androidx.camera.core.ZoomState;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.internal.ImmutableZoomState;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.ai.ApplicationWriterActivity;
import com.selnotra.notestore.ai.SignatureActivity;
import com.selnotra.notestore.books.adapters.QuantityItemAdapter;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.comics.ComicReaderActivity;
import com.selnotra.notestore.library.BookListFragment;
import com.selnotra.notestore.studio.admin.AdminPayoutsFragment;
import com.selnotra.notestore.studio.admin.AdminRowsFragment;
import com.selnotra.notestore.studio.admin.AdminScrollFragment;
import com.selnotra.notestore.studio.admin.AdminViewModel;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.BookSwipeRefreshLayout;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.ParentalPinUi;
import com.selnotra.notestore.utils.SafeWindowInsets;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.vladsch.flexmark.ast.HtmlEntity;
import com.vladsch.flexmark.formatter.MarkdownWriter;
import com.vladsch.flexmark.formatter.NodeFormatterContext;
import com.vladsch.flexmark.formatter.TranslatingSpanRender;
import com.vladsch.flexmark.formatter.internal.CoreNodeFormatter;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;

import kotlinx.coroutines.JobSupport;

import okhttp3.android.AndroidDns;
import okhttp3.internal.dns.DnsQuery;
import okhttp3.internal.dns.Question;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared adapter for many callback interfaces: target holds the receiver and kind picks the
 * branch where an interface has more than one, so each target must be of the type its kind's
 * branch casts to, or the call fails with ClassCastException.
 */
public final class SwitchCallback implements Function, ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, AdPreloadHub.RewardDone, DnsQuery.Factory, ParentalPinUi.Callback, Response.ErrorListener, QuantityItemAdapter.OnClickListener, Response.Listener, AccessibilityViewCommand, CallbackToFutureAdapter.Resolver, SafeWindowInsets.ApplyListener, ObjectConstructor, TranslatingSpanRender, Deferred.DeferredHandler, Continuation, OnSuccessListener {
    public final byte kind;
    public final Object target;

    /**
     * The constructor does no checking; pairing kind with a matching target is the caller's job.
     */
    public SwitchCallback(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        return (boolean) PrivateLambdas.invoke(BottomSheetDragHandleView.class, "expandOrCollapseBottomSheetIfPossible", bottomSheetDragHandleView);
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // The Range carries the minimum and maximum zoom ratios as Floats; ratio, lower and upper
        // are read twice only because they feed both the result and the linear computation.
        Range range = (Range) this.target;
        ZoomState zoomState = (ZoomState) obj;
        float ratio = zoomState.getZoomRatio();
        float upper = ((Float) range.getUpper()).floatValue();
        float lower = ((Float) range.getLower()).floatValue();
        float currentRatio = zoomState.getZoomRatio();
        float minRatio = ((Float) range.getLower()).floatValue();
        float maxRatio = ((Float) range.getUpper()).floatValue();
        // Linear zoom is interpolated on the inverse of the zoom ratio
        float linear = 0.0f;
        // An empty range (max equals min) would divide by zero, so linear stays 0.
        if (maxRatio != minRatio) {
            if (currentRatio == maxRatio) {
                linear = 1.0f;
            } else if (currentRatio != minRatio) {
                // Example: min 1, max 4, current 2 gives (0.5 - 1) / (0.25 - 1) = 0.667, not the
                // 0.333 a plain ratio scale would give.
                float inverseMin = 1.0f / minRatio;
                linear = ((1.0f / currentRatio) - inverseMin) / ((1.0f / maxRatio) - inverseMin);
            }
        }
        return ImmutableZoomState.create(ratio, upper, lower, linear);
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        byte b = this.kind;
        Object obj = this.target;
        // Kind 19 builds from a Constructor target; every other kind treats the target as a Class.
        switch (b) {
            case 19:
                return PrivateLambdas.invoke(ConstructorConstructor.class, "lambda$newDefaultConstructor$9", null, (Constructor) obj);
            default:
                return PrivateLambdas.invoke(ConstructorConstructor.class, "lambda$newUnsafeAllocator$19", null, (Class) obj);
        }
    }

    @Override
    public void onReward(boolean rewarded, boolean completed) {
        ((RewardResultHandler) this.target).handle(rewarded, completed);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 2:
                ((AdminRowsFragment) obj).onRowsRefreshed();
                return;
            case 3:
                // Every admin section reloads with force set, after the refreshing flag is raised
                // so the indicator shows while they run.
                AdminViewModel viewModel = ((AdminScrollFragment) obj).getViewModel();
                viewModel.getRefreshing().setValue(Boolean.TRUE);
                viewModel.loadDashboard(true);
                viewModel.loadQueue(true);
                viewModel.loadAuthors(true);
                viewModel.loadWithdrawals(true);
                viewModel.loadVerification(true);
                return;
            case 14:
                ((BookListFragment) obj).reloadBooks();
                return;
            // Any kind other than 2, 3 or 14 expects a BookSwipeRefreshLayout.
            default:
                BookSwipeRefreshLayout bookSwipeRefreshLayout = (BookSwipeRefreshLayout) obj;
                bookSwipeRefreshLayout.triggerRefresh();
                return;
        }
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
    }

    @Override // com.selnotra.notestore.utils.SafeWindowInsets.ApplyListener
    public void applyWindowInsets(SafeWindowInsets.Edges edges) {
        int bottom = edges.bottom;
        int top = edges.top;
        ComicReaderActivity comicReaderActivity = (ComicReaderActivity) this.target;
        View topBar = comicReaderActivity.topBar;
        // Each bar is padded only on its own inset edge, keeping its other padding; the page
        // container takes both insets and drops horizontal padding.
        if (topBar != null) {
            topBar.setPadding(topBar.getPaddingLeft(), top, comicReaderActivity.topBar.getPaddingRight(), comicReaderActivity.topBar.getPaddingBottom());
        }
        View bottomBar = comicReaderActivity.bottomBar;
        if (bottomBar != null) {
            bottomBar.setPadding(bottomBar.getPaddingLeft(), comicReaderActivity.bottomBar.getPaddingTop(), comicReaderActivity.bottomBar.getPaddingRight(), bottom);
        }
        View pageContainer = comicReaderActivity.pageContainer;
        if (pageContainer != null) {
            pageContainer.setPadding(0, top, 0, bottom);
        }
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        BookDescriptionNewActivity.GiftBottomSheetDialog giftBottomSheetDialog = (BookDescriptionNewActivity.GiftBottomSheetDialog) this.target;
        JSONObject json = (JSONObject) obj;
        try {
            // A false status leaves the coin count shown unchanged; a missing key lands in the
            // JSONException handler.
            if (json.getBoolean("status")) {
                TextView textView = giftBottomSheetDialog.balanceView;
                if (textView != null) {
                    textView.setText(json.getString("coins"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 17:
                CameraRepository cameraRepository = (CameraRepository) this.target;
                // The completer is stored under the repository's lock so a concurrent reader sees
                // it or not, never a half state.
                synchronized (cameraRepository.mCamerasLock) {
                    cameraRepository.mDeinitCompleter = completer;
                }
                // The returned string only labels the future for debugging.
                return "CameraRepository-deinit";
            default:
                ((JobSupport) this.target).invokeOnCompletion(new SwitchFunction1(completer, (byte) 14));
                return "Job.asListenableFuture";
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 10:
                StreakActionRunnable streakActionRunnable = (StreakActionRunnable) obj;
                streakActionRunnable.run();
                return;
            default:
                // A null TextView means the error is ignored.
                TextView textView = (TextView) obj;
                if (textView != null) {
                    textView.setText(LocaleHelper.getString(2131955614));
                    return;
                }
                return;
        }
    }

    @Override // okhttp3.internal.dns.DnsQuery.Factory
    public DnsQuery newQuery(Question question) {
        return (DnsQuery) PrivateLambdas.invoke(AndroidDns.class, "queryFactory$lambda$0", null, (AndroidDns) this.target, question);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        byte b = this.kind;
        Object obj2 = this.target;
        switch (b) {
            case 1:
                AdminPayoutsFragment adminPayoutsFragment = (AdminPayoutsFragment) obj2;
                ActivityResult activityResult = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK; cancelled results do nothing.
                if (activityResult.getResultCode() == -1) {
                    adminPayoutsFragment.getViewModel().loadWithdrawals(true);
                    return;
                }
                return;
            default:
                ApplicationWriterActivity applicationWriterActivity = (ApplicationWriterActivity) obj2;
                ActivityResult signatureResult = (ActivityResult) obj;
                if (signatureResult.getResultCode() == -1) {
                    File file = SignatureActivity.getSignatureFile(applicationWriterActivity);
                    // If the executor is shut down the task is rejected and the signature result
                    // is dropped silently.
                    try {
                        applicationWriterActivity.executor.execute(new RewardCheckTask(applicationWriterActivity, file, true, (byte) 0));
                        return;
                    } catch (RejectedExecutionException ignored) {
                        return;
                    }
                }
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        byte b = this.kind;
        Object obj2 = this.target;
        // Kinds 26 to 28 all forward to a JobCompletionHandler; any other kind expects an
        // ImeSessionState.
        switch (b) {
            case 26:
                ((JobCompletionHandler) obj2).invoke(obj);
                return;
            case 27:
                ((JobCompletionHandler) obj2).invoke(obj);
                return;
            case 28:
                ((JobCompletionHandler) obj2).invoke(obj);
                return;
            default:
                ((ImeSessionState) obj2).invoke(obj);
                return;
        }
    }

    @Override // com.vladsch.flexmark.formatter.TranslatingSpanRender
    public void render(NodeFormatterContext nodeFormatterContext, MarkdownWriter markdownWriter) {
        PrivateLambdas.invoke(CoreNodeFormatter.class, "lambda$render$3", null, (HtmlEntity) this.target, nodeFormatterContext, markdownWriter);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) throws InterruptedException, ExecutionException, JSONException {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            // Kind 24 wraps a Runnable; every other kind expects a SuccessContinuation.
            case 24:
                return CrashlyticsWorker.d((Runnable) obj, task);
            default:
                return CrashlyticsWorker.e((SuccessContinuation) obj, task);
        }
    }

    @Override // com.selnotra.notestore.utils.ParentalPinUi.Callback
    public void onSuccess() {
        BaseActivity baseActivity = (BaseActivity) this.target;
        // Only a SettingActivity refreshes its PIN; other activities accept the success with no
        // action, and any failure while refreshing is swallowed.
        try {
            if (baseActivity instanceof SettingActivity) {
                ((SettingActivity) baseActivity).refreshParentalPin();
            }
        } catch (Throwable ignored) {
        }
    }
}
