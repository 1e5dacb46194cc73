package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.GoalMinutesPicker;
import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.concurrent.RejectedExecutionException;

/**
 * Click handler for the streak screen; kind picks the action and each branch works on the same
 * activity.
 */
public final class StreakClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final byte kind;
    public final StreakActivity activity;

    public StreakClickListener(StreakActivity streakActivity, byte b) {
        this.kind = b;
        this.activity = streakActivity;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        StreakActivity streakActivity = this.activity;
        switch (b) {
            case 0:
                int i = StreakActivity.DEFAULT_OFFSET;
                // The picker is not shown once the activity is finishing or destroyed, since a
                // dialog cannot attach to a dead window.
                if (!streakActivity.isFinishing() && !streakActivity.isDestroyed()) {
                    GoalMinutesPicker.showGoalMinutesPicker(streakActivity, new StreakActivityCallback(streakActivity));
                    return;
                }
                return;
            case 1:
                int i2 = StreakActivity.DEFAULT_OFFSET;
                // Clicking the week toggle while it is already active does nothing, which avoids
                // an extra chart rebind.
                if (streakActivity.monthView) {
                    streakActivity.monthView = false;
                    TextView textView = streakActivity.weekToggle;
                    int i3 = 2131231205;
                    textView.setBackgroundResource(i3);
                    textView.setTextColor(streakActivity.getColor(2131100930));
                    textView.setSelected(true);
                    TextView textView2 = streakActivity.monthToggle;
                    // The month toggle is styled from the flag after it has changed, so it always
                    // shows the opposite state to the week toggle.
                    boolean z = streakActivity.monthView;
                    int i4 = 2131100939;
                    if (!z) {
                        i3 = 0;
                    }
                    textView2.setBackgroundResource(i3);
                    if (z) {
                        i4 = 2131100930;
                    }
                    textView2.setTextColor(streakActivity.getColor(i4));
                    textView2.setSelected(z);
                    streakActivity.bindChart(true);
                    return;
                }
                return;
            case 2:
                int i5 = StreakActivity.DEFAULT_OFFSET;
                if (!streakActivity.monthView) {
                    streakActivity.monthView = true;
                    TextView textView3 = streakActivity.weekToggle;
                    textView3.setBackgroundResource(0);
                    textView3.setTextColor(streakActivity.getColor(2131100939));
                    textView3.setSelected(false);
                    TextView textView4 = streakActivity.monthToggle;
                    boolean z2 = streakActivity.monthView;
                    int i6 = 2131100939;
                    int i7 = 2131231205;
                    if (!z2) {
                        i7 = 0;
                    }
                    textView4.setBackgroundResource(i7);
                    if (z2) {
                        i6 = 2131100930;
                    }
                    textView4.setTextColor(streakActivity.getColor(i6));
                    textView4.setSelected(z2);
                    streakActivity.bindChart(true);
                    return;
                }
                return;
            case 3:
                int i8 = StreakActivity.DEFAULT_OFFSET;
                StreakActivity streakActivity2 = this.activity;
                // A disabled share button means a share is already running, so repeated taps are
                // dropped.
                if (!streakActivity2.isFinishing() && !streakActivity2.isDestroyed() && streakActivity2.shareButton.isEnabled()) {
                    String str = streakActivity2.quoteTextValue;
                    if (str != null && !str.trim().isEmpty()) {
                        Drawable drawable = streakActivity2.quoteImage.getDrawable();
                        Bitmap bitmap = null;
                        if (drawable instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (bitmap == null || bitmap.isRecycled()) {
                                bitmap = null;
                            } else {
                                try {
                                    // The background task gets its own copy of the bitmap so it is
                                    // unaffected if the view recycles or replaces its image; if
                                    // copying fails it shares without an image.
                                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                                } catch (Throwable unused) {
                                    bitmap = null;
                                }
                            }
                        }
                        // The button is disabled before the task is queued; it is re-enabled only
                        // by code outside this handler.
                        streakActivity2.shareButton.setEnabled(false);
                        streakActivity2.shareButton.setText(LocaleHelper.getLocalizedString(2131955390));
                        String str2 = streakActivity2.quoteTextValue;
                        String str3 = streakActivity2.quoteAuthorValue;
                        MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(streakActivity2, bitmap, str2, str3, (byte) 19);
                        try {
                            streakActivity2.executor.execute(multiTaskRunnable);
                            return;
                        } catch (RejectedExecutionException unused2) {
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                int i9 = StreakActivity.DEFAULT_OFFSET;
                Intent intent = new Intent(streakActivity, (Class<?>) DashboardActivity.class);
                // Combines FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP so an existing
                // dashboard is reused rather than stacked again.
                intent.addFlags(67108864);
                intent.addFlags(536870912);
                streakActivity.startActivity(intent);
                streakActivity.finish();
                return;
        }
    }
}
