package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;


/**
 * Runnable run against an activity. Kind 0 ends the reward-ad flow on the book description screen;
 * any other kind passes both flags to the reader's setBarsVisible.
 */
public final class ActivityUpdateRunnable implements Runnable {
    public final byte kind;
    public final AppCompatActivity activity;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public ActivityUpdateRunnable(AppCompatActivity appCompatActivity, boolean firstFlag, boolean secondFlag, byte kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        boolean secondFlag = this.secondFlag;
        boolean firstFlag = this.firstFlag;
        AppCompatActivity appCompatActivity = this.activity;
        switch (kind) {
            case 0:
                BookDescriptionNewActivity bookDescriptionNewActivity = (BookDescriptionNewActivity) appCompatActivity;
                // The loading flag is cleared even when the activity is finishing, so it is never
                // left set.
                bookDescriptionNewActivity.isRewardAdLoading = false;
                // Views are touched only while the activity is neither finishing nor destroyed.
                if (!bookDescriptionNewActivity.isFinishing() && !bookDescriptionNewActivity.isDestroyed()) {
                    View view = bookDescriptionNewActivity.readWithAdButton;
                    if (view != null) {
                        view.clearAnimation();
                        bookDescriptionNewActivity.readWithAdButton.setEnabled(true);
                    }
                    // firstFlag unlocks the content, stores "isBookD" = "yes" and shows the
                    // unlocked message.
                    if (firstFlag) {
                        bookDescriptionNewActivity.showView(bookDescriptionNewActivity.unlockedLayout);
                        bookDescriptionNewActivity.hideView(bookDescriptionNewActivity.freeReadLayout);
                        SharedPreferences sharedPreferences = BookDescriptionNewActivity.sharedPrefs;
                        // The static preferences may be null; the content is still shown, but the
                        // unlock is not stored.
                        if (sharedPreferences != null) {
                            sharedPreferences.edit().putString("isBookD", "yes").apply();
                        }
                        CustomToast customToast = new CustomToast(bookDescriptionNewActivity);
                        customToast.message = bookDescriptionNewActivity.unlockedMessage;
                        customToast.show();
                    } else if (!secondFlag) {
                        TextView textView = bookDescriptionNewActivity.adStatusView;
                        if (textView != null) {
                            textView.setText(LocaleHelper.getLocalizedString(2131955071));
                        }
                        bookDescriptionNewActivity.showView(bookDescriptionNewActivity.unlockedLayout);
                        bookDescriptionNewActivity.hideView(bookDescriptionNewActivity.freeReadLayout);
                        bookDescriptionNewActivity.showToast(bookDescriptionNewActivity.getString(2131952156));
                    }
                    // This runs for every flag combination while the activity is alive.
                    bookDescriptionNewActivity.updateAdAvailability();
                    return;
                }
                return;
            default:
                ReaderActivity readerActivity = (ReaderActivity) appCompatActivity;
                int noticeDuration = ReaderActivity.NOTICE_DURATION;
                readerActivity.setBarsVisible(firstFlag, secondFlag);
                return;
        }
    }
}
