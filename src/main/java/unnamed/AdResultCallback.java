package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.ai.HomeworkSolver;
import com.selnotra.notestore.ai.SolveImageRunnable;
import com.selnotra.notestore.ai.core.AiAds;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.ParentalPinUi;
import com.selnotra.notestore.utils.SafeWindowInsets;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;


public final class AdResultCallback implements ParentalPinUi.Callback, SafeWindowInsets.ApplyListener,
        AiAds.RewardCallback, SynchronizationGuard.CriticalSection {
    public final Object target;
    public final int index;
    public final Object payload;

    /**
     * The ImageView argument is not stored.
     */
    public AdResultCallback(Activity activity, ImageView imageView, int i, Runnable runnable) {
        this.target = activity;
        this.index = i;
        this.payload = runnable;
    }

    /**
     * Used when target is a HomeworkSolver and payload a SolveImageRunnable, with index holding
     * the request id.
     */
    public final void onPremiumResult(boolean isAlreadyPremium, boolean canProceed) {
        HomeworkSolver solver = (HomeworkSolver) this.target;
        SolveImageRunnable runnable = (SolveImageRunnable) this.payload;
        HomeworkSolver.Subject[] subjects = HomeworkSolver.SUBJECTS;

        // Ignore results that belong to an older request.
        int currentRequestId = solver.requestId;
        if (index != currentRequestId) {
            return;
        }

        // The not-premium branch is checked first, so canProceed only matters for premium users.
        if (!isAlreadyPremium) {
            solver.showMessage(2131955072);
            solver.resetSession();
            Intent intent = new Intent(solver, BuyPremiumActivity.class);
            solver.startActivity(intent);
            return;
        }

        if (canProceed) {
            runnable.run();
            return;
        }

        // A premium user who cannot proceed gets an error toast and the session is reset.
        CustomToast errorToast = new CustomToast(solver);
        errorToast.message = LocaleHelper.getString(2131955074);
        errorToast.show();
        solver.resetSession();
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.target;
        TransportContext transportContext = (TransportContext) this.payload;
        // The uploader keeps its work scheduler private (no public path), so it is read by reflection.
        try {
            java.lang.reflect.Field field = Uploader.class.getDeclaredField("workScheduler");
            field.setAccessible(true);
            ((WorkScheduler) field.get(uploader)).schedule(transportContext, this.index + 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    @Override
    public final void applyWindowInsets(SafeWindowInsets.Edges edges) {
        View view = (View) this.target;
        RecyclerView recyclerView = (RecyclerView) this.payload;
        view.setPadding(edges.left, edges.top + this.index, edges.right, 0);
        recyclerView.setPadding(0, 0, 0, edges.contentBottom);
        // Turning off clipping lets list content scroll under the bottom padding.
        recyclerView.setClipToPadding(false);
    }

    @Override
    public final void onSuccess() {
        AdultCovers.showAgeGateDialog((Activity) this.target, this.index);
    }

    public AdResultCallback(KeyEvent.Callback callback, int i, Object obj) {
        this.target = callback;
        this.index = i;
        this.payload = obj;
    }

    public AdResultCallback(Uploader uploader, TransportContext transportContext, int i) {
        this.target = uploader;
        this.payload = transportContext;
        this.index = i;
    }
}
