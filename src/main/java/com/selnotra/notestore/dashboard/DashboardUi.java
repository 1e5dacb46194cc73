package com.selnotra.notestore.dashboard;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.response.LoginData;

import unnamed.AnimationUpdateListener;
import unnamed.DeferredActionRunnable2;
import unnamed.ViewRunnable;

/**
 * Small dashboard view and session helpers.
 */
public final class DashboardUi {

    public static void fadeOutAndHide(View view) {
        // Only a visible view is faded; hidden or gone views are left as they are.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        // A detached view cannot run the animation, so it is hidden at once and its pulse stopped.
        if (!view.isAttachedToWindow()) {
            view.setVisibility(View.GONE);
            stopPulse(view.findViewById(R.id.iv_bar));
            return;
        }
        view.animate()
                .alpha(0f)
                .setDuration(200L)
                .withEndAction(new ViewRunnable(view, (byte) 1))
                .start();
    }

    public static void startPulse(View downloadCardRoot) {
        if (downloadCardRoot == null) {
            return;
        }
        downloadCardRoot.animate().cancel();
        downloadCardRoot.setAlpha(1f);
        downloadCardRoot.setVisibility(View.VISIBLE);
        View bar = downloadCardRoot.findViewById(R.id.iv_bar);
        if (bar == null) {
            return;
        }
        // The animator is stored as a tag on the bar; if one is already set, the pulse is running
        // and is not started twice.
        if (bar.getTag(R.id.iv_bar) != null) {
            return;
        }
        ObjectAnimator pulse = ObjectAnimator.ofFloat(bar, View.ALPHA, 1f, 0.45f);
        pulse.setDuration(800L);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(new AnimationUpdateListener(downloadCardRoot, bar, (byte) 1));
        bar.setTag(R.id.iv_bar, pulse);
        // Starting is posted to the view's queue rather than done here.
        downloadCardRoot.post(new DeferredActionRunnable2(bar, pulse, (byte) 6));
    }

    public static void stopPulse(View bar) {
        if (bar == null) {
            return;
        }
        Object tag = bar.getTag(R.id.iv_bar);
        // The tag is cleared before cancel so a later startPulse can create a new animator.
        bar.setTag(R.id.iv_bar, null);
        if (tag instanceof ValueAnimator) {
            ((ValueAnimator) tag).cancel();
        }
        // Restores full opacity, since cancelling can stop the pulse partway through.
        bar.setAlpha(1f);
    }

    /** Current user id, or {@code null} when logged out. */
    public static Integer getCurrentUserId() {
        if (!BookBoard.isLoggedIn()) {
            return null;
        }
        LoginData user = BookBoard.getLoginData();
        return user != null ? user.getId() : null;
    }

    public static String getCurrentUserIdText() {
        Integer id = getCurrentUserId();
        return id != null ? String.valueOf(id) : "";
    }
}
