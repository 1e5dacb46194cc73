package unnamed;

import ads_mobile_sdk.e91;
import ads_mobile_sdk.fy1;
import ads_mobile_sdk.h94;
import ads_mobile_sdk.t71;
import ads_mobile_sdk.yu3;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.camera.camera2.adapter.ZslControlImpl;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.selnotra.UnderMaintainanceActivity;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.dashboard.MaintenanceGate;
import com.selnotra.notestore.dashboard.TransactionHistoryActivity;
import com.selnotra.notestore.studio.author.StudioScrollFragment;
import com.selnotra.notestore.studio.cover.CoverStudioActivity;
import com.selnotra.notestore.studio.write.WriteProject;
import com.selnotra.notestore.studio.write.WriterDetailsActivity;
import com.selnotra.notestore.studio.write.WriterProjectActivity;
import com.selnotra.notestore.studio.write.WriterProjectViewModel;
import com.selnotra.notestore.viewBook.ViewBookActivity;
import com.selnotra.notestore.viewBook.ViewBookActivityHome;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.internal.StaticLayoutBuilderConfigurer;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.ump.FormError;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.gson.JsonObject;
import com.vladsch.flexmark.util.format.TableCell;
import com.vladsch.flexmark.util.format.TableCellConsumer;
import com.vladsch.flexmark.util.format.TableCellManipulator;
import com.vladsch.flexmark.util.format.TableRow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Call;
import okhttp3.EventListener;

// caseId selects which callback body runs against the wrapped target. (The camera rotation listener
// it was merged with has no body here, so it is not implemented.)
public final class TaggedListener implements SwipeRefreshLayout.OnRefreshListener, Consumer, TableCellManipulator, StaticLayoutBuilderConfigurer, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener, MaintenanceGate.Callback, SynchronizationGuard.CriticalSection, Continuation, WebViewCompat.WebViewStartUpCallback, ChipGroup.OnCheckedStateChangeListener, ActivityResultCallback, ImageReaderProxy.OnImageAvailableListener, EventListener.Factory, fy1, OnUserEarnedRewardListener, ads_mobile_sdk.v50, OnApplyWindowInsetsListener {
    public final byte caseId;
    public final Object target;

    /**
     * The caseId is stored but only d, onConsentFormDismissed and execute branch on it; every
     * other callback casts target to the one type it expects, so a mismatched target fails with
     * ClassCastException on first call.
     */
    public TaggedListener(Object obj, byte caseId) {
        this.caseId = caseId;
        this.target = obj;
    }

    /** A private field of a library class (datatransport keeps its collaborators private). */
    private static Object privateField(Class<?> owner, String name, Object instance) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(instance);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void configure(StaticLayout.Builder builder) {
        TextInputLayout textInputLayout = (TextInputLayout) this.target;
        builder.setBreakStrategy(textInputLayout.getEditText().getBreakStrategy());
    }

    @Override
    public final void accept(Object obj) {
        ((ImmutableList.Builder) this.target).add((CuesWithTiming) obj);
    }

    @Override
    public final int apply(TableCell tableCell, int i, int i2, int i3) {
        // TableRow.forAllCells' manipulator: hands the cell, its index and column to the consumer.
        ((TableCellConsumer) this.target).accept(tableCell, i, i2);
        return 0;
    }

    @Override
    public final void onStatus(MaintenanceGate.Status status) {
        // The status arrives asynchronously, so the activity may already be closing; touching its
        // views then would act on a dead screen.
        UnderMaintainanceActivity underMaintainanceActivity = (UnderMaintainanceActivity) this.target;
        int i = UnderMaintainanceActivity.$stable;
        if (underMaintainanceActivity.isFinishing() || underMaintainanceActivity.isDestroyed()) {
            return;
        }
        // Clearing the checking flag and re-enabling retry happen before the lock check, so both
        // outcomes leave the screen ready for another attempt.
        underMaintainanceActivity.checkInProgress = false;
        View view = underMaintainanceActivity.progressView;
        if (view != null) {
            view.setVisibility(8);
        }
        underMaintainanceActivity.retryButton.setEnabled(true);
        // Only the exact type "lock" keeps the user here; any other value, including null, falls
        // through to the dashboard.
        if ("lock".equals(status.type)) {
            underMaintainanceActivity.showLockScreen(status);
            return;
        }
        Intent intent = new Intent(underMaintainanceActivity, (Class<?>) DashboardActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP plus FLAG_ACTIVITY_NEW_TASK, so the dashboard replaces the stack
        // instead of stacking above this screen.
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        underMaintainanceActivity.startActivity(intent);
        underMaintainanceActivity.finish();
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        ZslControlImpl zslControlImpl = (ZslControlImpl) this.target;
        // Acquiring from the reader can throw IllegalStateException when it is closed or has no
        // free slot; that frame is dropped and only logged.
        try {
            ImageProxy imageProxy = imageReaderProxy.b();
            // A null image means nothing was ready; nothing is passed on.
            if (imageProxy != null) {
                zslControlImpl.d.c(imageProxy);
            }
        } catch (IllegalStateException unused) {
            Logger.f();
        }
    }

    @Override
    public final EventListener create(Call call) {
        // EventListener.asFactory(): every call gets the same listener.
        return (EventListener) this.target;
    }

    @Override
    public final void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        // Both branches hop to the main looper, so the start-up result is always handled on the UI
        // thread regardless of the calling thread.
        switch (this.caseId) {
            case 13:
                WeakHashMap weakHashMap = WebViewCompat.a;
                new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable2((h94) this.target, webViewStartUpResult, (byte) 10));
                return;
            default:
                new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable2((TaggedListener) this.target, webViewStartUpResult, (byte) 11));
                return;
        }
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // The three screens run the same steps: load ads only once consent allows it, then rebuild
        // the options menu when a privacy options entry is required. The form error itself is
        // ignored.
        switch (this.caseId) {
            case 4:
                TransactionHistoryActivity transactionHistoryActivity = (TransactionHistoryActivity) this.target;
                int i = TransactionHistoryActivity.$stable;
                if (transactionHistoryActivity.consentManager.consentInformation.canRequestAds()) {
                    transactionHistoryActivity.loadAds();
                }
                if (transactionHistoryActivity.consentManager.isPrivacyOptionsRequired()) {
                    transactionHistoryActivity.invalidateOptionsMenu();
                    break;
                }
                break;
            case 11:
                ViewBookActivity viewBookActivity = (ViewBookActivity) this.target;
                int i2 = ViewBookActivity.$stable;
                if (viewBookActivity.consentManager.consentInformation.canRequestAds()) {
                    viewBookActivity.loadAds();
                }
                if (viewBookActivity.consentManager.isPrivacyOptionsRequired()) {
                    viewBookActivity.invalidateOptionsMenu();
                    break;
                }
                break;
            default:
                ViewBookActivityHome viewBookActivityHome = (ViewBookActivityHome) this.target;
                int i3 = ViewBookActivityHome.$stable;
                if (viewBookActivityHome.consentManager.consentInformation.canRequestAds()) {
                    viewBookActivityHome.loadAds();
                }
                if (viewBookActivityHome.consentManager.isPrivacyOptionsRequired()) {
                    viewBookActivityHome.invalidateOptionsMenu();
                    return;
                }
                return;
        }
    }

    @Override
    public final Object execute() {
        // Runs inside the transport store's synchronization guard; cases 7 and 8 return the
        // store's result, the others return null.
        switch (this.caseId) {
            case 6:
                ((ClientHealthMetricsStore) privateField(Uploader.class, "clientHealthMetricsStore", this.target)).resetClientMetrics();
                return null;
            case 7:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 8:
                return ((EventStore) this.target).cleanUp();
            default:
                WorkInitializer workInitializer = (WorkInitializer) this.target;
                EventStore store = (EventStore) privateField(WorkInitializer.class, "store", workInitializer);
                WorkScheduler scheduler = (WorkScheduler) privateField(WorkInitializer.class, "scheduler", workInitializer);
                // Every known transport context is rescheduled with attempt number 1.
                for (TransportContext transportContext : store.loadActiveContexts()) {
                    scheduler.schedule(transportContext, 1);
                }
                return null;
        }
    }

    @Override
    public final void onRefresh() {
        ((StudioScrollFragment) this.target).getViewModel().refresh(true);
    }

    @Override
    public final CoroutineScope get() {
        return (CoroutineScope) this.target;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, List<Integer> arrayList) {
        WriterDetailsActivity writerDetailsActivity = (WriterDetailsActivity) this.target;
        int i = WriterDetailsActivity.REQUEST_CODE;
        // Only the first checked chip counts; an empty selection yields null and changes nothing.
        Number number = (Integer) CollectionsKt.firstOrNull(arrayList);
        if (number != null) {
            int intValue = number.intValue();
            // Chip ids start at 2000 and map onto the audience list by offset.
            String str = (String) CollectionsKt.getOrNull(WriteProject.AUDIENCES, intValue - 2000);
            if (str != null) {
                writerDetailsActivity.updateDetails(new ChapterSelection(str, (byte) 0));
            }
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        WriterProjectActivity writerProjectActivity = (WriterProjectActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        int i = WriterProjectActivity.NO_OP_CODE;
        activityResult.getClass();
        int i2 = CoverStudioActivity.ZERO_VALUE;
        CoverStudioActivity.Output parseResult = CoverStudioActivity.Companion.parseResult(activityResult.getResultCode(), activityResult.getData());
        // A null parse means the cover studio returned nothing usable, such as a cancel, so the
        // project is left unchanged.
        if (parseResult == null) {
            return;
        }
        WriterProjectViewModel.applyChange(writerProjectActivity.getViewModel(), new ProjectCoverUpdate(parseResult.path, parseResult.width, parseResult.height, parseResult.design));
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        yu3 insetsView = (yu3) this.target;
        int i = yu3.a;
        view.getClass();
        // Insets are returned untouched so they keep propagating; this view only relayouts in
        // response.
        insetsView.requestLayout();
        return windowInsetsCompat;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        e91 adState = (e91) this.target;
        rewardItem.getClass();
        t71 eventSink = adState.c;
        long objectId = adState.b;
        // The reward is forwarded as a JSON event tagged with the ad's object id, amount and type.
        JsonObject jsonObject = TextJoiner.jsonObjectOf("eventCategory", "rewarded", "event", "onUserEarnedReward");
        jsonObject.addProperty("objectId", Long.valueOf(objectId));
        jsonObject.addProperty("rewardAmount", Integer.valueOf(rewardItem.getAmount()));
        jsonObject.addProperty("rewardType", rewardItem.getType());
        eventSink.a(jsonObject);
    }

    @Override
    public final Object then(Task task) {
        return Utils.a((CountDownLatch) this.target, task);
    }
}
