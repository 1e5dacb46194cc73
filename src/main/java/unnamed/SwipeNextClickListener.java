package unnamed;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.GoalMinutesStore;
import com.selnotra.notestore.onboarding.OnboardReadyPage;
import com.selnotra.notestore.onboarding.StartWithBookActivity;
import com.selnotra.notestore.utils.FriendlyOnboardAdapter;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.PermissionUtilsNew;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.SwipeActivity;

/**
 * Onboarding buttons. Mode 0 skips to the last page. Any other mode goes forward one page, or
 * finishes onboarding on the last page.
 */
public final class SwipeNextClickListener implements View.OnClickListener {
    public final byte mode;
    public final SwipeActivity activity;

    public SwipeNextClickListener(SwipeActivity swipeActivity, byte mode) {
        this.mode = mode;
        this.activity = swipeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int initialState = SwipeActivity.INITIAL_STATE;
                if (this.activity.viewPager.getAdapter() != null) {
                    int count = this.activity.viewPager.getAdapter().getCount() - 1;
                    // Has no effect if the pager is already on the last page or has no adapter.
                    if (this.activity.viewPager.getCurrentItem() < count) {
                        this.activity.viewPager.setCurrentItem(count, true);
                    }
                }
                return;
            default:
                int initialState2 = SwipeActivity.INITIAL_STATE;
                if (this.activity.viewPager.getAdapter() != null && this.activity.viewPager.getCurrentItem() >= this.activity.viewPager.getAdapter().getCount() - 1) {
                    FriendlyOnboardAdapter adapter = this.activity.onboardAdapter;
                    if (adapter != null) {
                        String country = adapter.selectedCountry;
                        // No country chosen yet: flag it and go to the last page.
                        if (country == null || country.trim().isEmpty()) {
                            this.activity.onboardAdapter.countryMissing = true;
                            this.activity.viewPager.setCurrentItem(this.activity.viewPager.getAdapter() != null ? this.activity.viewPager.getAdapter().getCount() - 1 : 0, true);
                            // Expects the adapter to have at least five pages. Index 4 is
                            // refreshed to show the missing country.
                            OnboardReadyPage.update((View) this.activity.onboardAdapter.pages.get(4));
                            return;
                        }
                    }
                    try {
                        FriendlyOnboardAdapter choices = this.activity.onboardAdapter;
                        if (choices != null) {
                            int slot = choices.morningSlot;
                            // Clamps the slot to 0..2, to stay inside the three-entry hour and
                            // minute tables.
                            if (slot < 0) {
                                slot = 0;
                            } else if (slot >= 3) {
                                slot = 2;
                            }
                            int hour = FriendlyOnboardAdapter.MORNING_HOURS[slot];
                            int minute = FriendlyOnboardAdapter.MORNING_MINUTES[slot];
                            // The streak reminder is 45 minutes after the morning time. 07:30
                            // gives 495 minutes, so 08:15. 23:30 gives 1455 minutes, so 00:15
                            // because the hour wraps with % 24.
                            int streakTime = hour * 60 + minute + 45;
                            this.activity.getSharedPreferences("reading_reminder_pref", 0).edit().putInt("morning_hour", hour)
                                    .putInt("morning_minute", minute).putInt("streak_hour", streakTime / 60 % 24)
                                    .putInt("streak_minute", streakTime % 60).apply();
                            GoalMinutesStore.saveGoalMinutes(this.activity.onboardAdapter.goalMinutes, this.activity);
                            int themeMode = this.activity.onboardAdapter.themeMode;
                            SharedPrefUtils.getPrefs(BookBoard.instance, "theme").edit().putInt("theme_mode", themeMode).apply();
                            this.activity.getSharedPreferences("onboard_choices", 0).edit()
                                    .putBoolean("parent_lock_later", this.activity.onboardAdapter.parentLockLater).apply();
                        }
                    } catch (Exception unused) {
                    }
                    SharedPrefUtils.putBoolean(this.activity, "swipe", "showswipe", true);
                    // Written with commit so the flag is on disk before the next screen reads it.
                    this.activity.getSharedPreferences("start_with_book", 0).edit().putBoolean("pending", true).commit();
                    try {
                        FriendlyOnboardAdapter countryChoice = this.activity.onboardAdapter;
                        if (countryChoice != null && countryChoice.selectedCountry != null) {
                            this.activity.getSharedPreferences("MyPrefs", 0).edit().putString("selectedCountry", this.activity.onboardAdapter.selectedCountry)
                                    .putBoolean("country_auto_detected", true).commit();
                        }
                        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("isFirsthome", false)
                                .commit();
                        FriendlyOnboardAdapter languageChoice = this.activity.onboardAdapter;
                        if (languageChoice != null) {
                            String languageCode = languageChoice.languageCode;
                            LocaleHelper.persistLocale(this.activity, languageCode, LocaleHelper.getRegion(languageCode));
                            boolean current = LocaleHelper.isCurrentLanguage(this.activity.onboardAdapter.languageCode);
                            FriendlyOnboardAdapter latest = this.activity.onboardAdapter;
                            if (!current) {
                                String code = latest.languageCode;
                                // Changing the locale ends this click. The permission check and
                                // the StartWithBookActivity launch below are skipped.
                                LocaleHelper.changeLocale(this.activity, code, LocaleHelper.getRegion(code));
                                return;
                            }
                            LocaleHelper.setCurrentLanguage(latest.languageCode);
                            LocaleHelper.reload();
                        }
                    } catch (Exception unused2) {
                    }
                    // Only below API 31, and only when permissions are missing, does it show the
                    // permission dialog instead of moving on.
                    if (Build.VERSION.SDK_INT < 31 && !PermissionUtilsNew.hasPermissions(this.activity.getApplicationContext())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                        View dialogView = this.activity.getLayoutInflater().inflate(2131558621, null);
                        AppCompatButton closeButton = dialogView.findViewById(2131362218);
                        AppCompatButton actionButton = dialogView.findViewById(2131362179);
                        AppCompatTextView linkText = dialogView.findViewById(2131363862);
                        builder.setView(dialogView);
                        AlertDialog dialog = builder.create();
                        // The dialog can't be dismissed by tapping outside or pressing back, and
                        // its close button is hidden, so only the dialog's own listeners close it.
                        dialog.setCancelable(false);
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        }
                        closeButton.setVisibility(8);
                        closeButton.setOnClickListener(new DismissClickListener(dialog, (byte) 4));
                        linkText.setOnClickListener(new DialogClickListener2(this.activity, dialog, (byte) 0));
                        actionButton.setOnClickListener(new DialogClickListener2(this.activity, dialog, (byte) 1));
                        dialog.show();
                    } else {
                        this.activity.startActivity(new Intent(this.activity, StartWithBookActivity.class));
                        this.activity.finish();
                    }
                } else {
                    ViewPager viewPager = this.activity.viewPager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
                return;
        }
    }
}
