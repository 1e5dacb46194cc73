package unnamed;

import android.view.View;

import com.selnotra.notestore.library.ContinueReadingInsets;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;

import java.util.concurrent.ExecutorService;

/**
 * Kind 0 closes the screen. Any other kind reapplies the continue-reading insets to continueView.
 */
public final class PurchasedBookClickListener implements View.OnClickListener {
    public final byte field;
    public final MyPurchasedBookNewActivity activity;

    public PurchasedBookClickListener(MyPurchasedBookNewActivity myPurchasedBookNewActivity, byte b) {
        this.field = b;
        this.activity = myPurchasedBookNewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.field) {
            case 0:
                ExecutorService executorService = MyPurchasedBookNewActivity.executor;
                this.activity.finish();
                return;
            default:
                ExecutorService executorService2 = MyPurchasedBookNewActivity.executor;
                ContinueReadingInsets.hideBar(this.activity, this.activity.continueReadingLayout);
                return;
        }
    }
}
