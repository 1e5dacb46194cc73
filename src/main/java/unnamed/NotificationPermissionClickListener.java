package unnamed;

import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Buttons of the notification permission sheet; classId 0 means later, any other id means allow.
 */
public final class NotificationPermissionClickListener implements View.OnClickListener {
    public final byte classId;
    public final DashboardActivity activity;
    public final BottomSheetDialog dialog;

    public NotificationPermissionClickListener(DashboardActivity dashboardActivity, BottomSheetDialog bottomSheetDialog, byte b) {
        this.classId = b;
        this.activity = dashboardActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.classId;
        AppCompatDialog appCompatDialog = this.dialog;
        DashboardActivity dashboardActivity = this.activity;
        switch (b) {
            case 0: {
                boolean refreshPending = DashboardActivity.refreshPending;
                // Dismissal errors are swallowed so the remaining steps still run.
                try {
                    appCompatDialog.dismiss();
                } catch (Exception unused) {
                }
                // Postpones the next prompt by five minutes (300000 ms past now).
                PreferenceManager.getDefaultSharedPreferences(dashboardActivity).edit().putLong("notif_next_time", System.currentTimeMillis() + 300000).apply();
                CustomToast customToast = new CustomToast(dashboardActivity.getApplicationContext());
                customToast.message = LocaleHelper.getString(2131956514);
                customToast.show();
                return;
            }
            default: {
                boolean refreshPending = DashboardActivity.refreshPending;
                try {
                    appCompatDialog.dismiss();
                } catch (Exception unused) {
                }
                // Runtime notification permission exists only from API 33; below that, or when it
                // is already granted, nothing more happens.
                if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(dashboardActivity, "android.permission.POST_NOTIFICATIONS") == 0) {
                    return;
                }
                // While a rationale may still be shown the system dialog can appear, so ask again
                // and snooze. Otherwise the dialog would not show, so open the app's notification
                // settings instead.
                if (dashboardActivity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    dashboardActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 901);
                    PreferenceManager.getDefaultSharedPreferences(dashboardActivity).edit().putLong("notif_next_time", System.currentTimeMillis() + 300000).apply();
                    return;
                } else {
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", dashboardActivity.getPackageName());
                    dashboardActivity.startActivity(intent);
                    return;
                }
            }
        }
    }
}
