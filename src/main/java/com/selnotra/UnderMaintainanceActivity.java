/*
 * Builds the maintenance lock screen from the intent that launched it. onCreate binds the views
 * and gives three controls each their own MaintenanceClickListener, told apart by a byte code. It
 * then passes showLockScreen a "lock" status made from the maint_title, maint_message, maint_from
 * and maint_to extras. showLockScreen fills every view on each call, so it can be called again
 * with a newer status. checkInProgress, progressView and retryButton are public fields, reachable
 * from outside the class.
 */
package com.selnotra;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.MaintenanceGate;

import unnamed.MaintenanceClickListener;

/**
 * Shown while the server is locked for maintenance: its title, message and window, a link to the
 * status page, the downloaded library (readable offline) and a retry that lets the user in once
 * the lock is lifted.
 */
public class UnderMaintainanceActivity extends BaseActivity {

    public static final int STATIC_MARKER = 0;
    public static final int $stable = 0;

    public boolean checkInProgress;
    public View progressView;
    public Button retryButton;
    private TextView titleView;
    private TextView messageView;
    private TextView windowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_maintainance);
        titleView = findViewById(R.id.tv_maint_title);
        messageView = findViewById(R.id.tv_maint_message);
        windowView = findViewById(R.id.tv_maint_from);
        progressView = findViewById(R.id.progress_maint);
        retryButton = findViewById(R.id.btn_maint_retry);
        // The byte tells the shared listener class which control was tapped: 0 is the status page
        // link, 1 the library button and 2 the retry button.
        findViewById(R.id.tv_maint_status_page).setOnClickListener(new MaintenanceClickListener(this, (byte) 0));
        findViewById(R.id.btn_maint_library).setOnClickListener(new MaintenanceClickListener(this, (byte) 1));
        retryButton.setOnClickListener(new MaintenanceClickListener(this, (byte) 2));
        // An extra that was not sent arrives as null. showLockScreen falls back to the default
        // strings for a missing title or message, and to an empty end for a missing window bound.
        showLockScreen(new MaintenanceGate.Status("lock",
                getIntent().getStringExtra("maint_title"), getIntent().getStringExtra("maint_message"),
                getIntent().getStringExtra("maint_from"), getIntent().getStringExtra("maint_to")));
    }

    public void showLockScreen(MaintenanceGate.Status status) {
        // A null or empty title or message is replaced by the localized default text.
        titleView.setText(TextUtils.isEmpty(status.title) ? getString(R.string.maintenance_title) : status.title);
        messageView.setText(TextUtils.isEmpty(status.message) ? getString(R.string.maintenance_message) : status.message);
        // The window line shows when either end is known. A missing end prints as empty text: from
        // "10:00" with no end gives "10:00 - ", and with both ends missing the line is hidden.
        boolean hasWindow = !TextUtils.isEmpty(status.from) || !TextUtils.isEmpty(status.to);
        windowView.setVisibility(hasWindow ? View.VISIBLE : View.GONE);
        windowView.setText((status.from == null ? "" : status.from) + " - " + (status.to == null ? "" : status.to));
    }
}
