package com.selnotra.notestore.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.selnotra.notestore.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundInitTask;
import unnamed.ContinueReadingInsetsAnimator;
import unnamed.MultiTaskRunnable3;
import unnamed.TaggedRunnable2;

/** Keeps the bottom padding of library content in step with the Continue Reading bar. */
public final class ContinueReadingInsets {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final int[] insetViewIds = {
            R.id.contentScroll,
            R.id.continue_reading_list,
            R.id.recycler_library,
            R.id.shelf_list,
            R.id.shelf_list_empty
    };

    public static final BackgroundInitTask pendingRunnable = new BackgroundInitTask((byte) 4);

    public static WeakReference<Activity> pendingActivity;
    public static boolean pendingExtraPadding;
    public static boolean scheduled;
    public static ValueAnimator runningAnimator;
    public static int generation;

    public static void schedulePending(Activity activity, boolean extraPadding) {
        // Held weakly so a queued pass never keeps a finished activity alive.
        pendingActivity = new WeakReference<>(activity);
        pendingExtraPadding = extraPadding;
        // Repeated calls before the posted runnable runs only overwrite the pending activity and
        // flag, so one post serves a burst and the last call wins.
        if (scheduled) {
            return;
        }
        scheduled = true;
        mainHandler.post(pendingRunnable);
    }

    public static void applyToActivity(@NonNull Activity activity, boolean extraPadding) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            if (activity instanceof FragmentActivity) {
                applyToFragments(((FragmentActivity) activity).getSupportFragmentManager(), extraPadding, 0);
            }
            for (int id : insetViewIds) {
                applyPadding(activity.findViewById(id), extraPadding);
            }
        } catch (Throwable ignored) {
        }
    }

    /** Shows the Continue Reading bar and pads the library content below it. */
    public static void applyInsets(@NonNull Activity activity, @NonNull View bar) {
        bar.setVisibility(View.VISIBLE);
        applyToActivity(activity, true);
    }

    public static void applyToFragment(@NonNull Fragment fragment) {
        if (!fragment.isAdded()) {
            return;
        }
        Activity host = fragment.getActivity();
        if (host == null) {
            return;
        }
        // The Continue Reading bar of the host activity.
        View bar = host.findViewById(R.id.continueBar);
        boolean extraPadding = bar != null && bar.getVisibility() == View.VISIBLE;
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        for (int id : insetViewIds) {
            applyPadding(root.findViewById(id), extraPadding);
        }
    }

    public static void applyToFragments(@Nullable FragmentManager fm, boolean extraPadding, int depth) {
        // Recursion into child fragment managers stops beyond depth 6.
        if (fm == null || depth > 6) {
            return;
        }
        List<Fragment> fragments;
        try {
            fragments = fm.getFragments();
        } catch (Throwable ignored) {
            return;
        }
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            View root = fragment.getView();
            if (root != null) {
                for (int id : insetViewIds) {
                    applyPadding(root.findViewById(id), extraPadding);
                }
            }
            try {
                applyToFragments(fragment.getChildFragmentManager(), extraPadding, depth + 1);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void applyPadding(@Nullable View view, boolean extraPadding) {
        if (view == null) {
            return;
        }
        try {
            Resources res = view.getResources();
            // Base bottom gap, plus the bar height while the bar is shown.
            int bottom = res.getDimensionPixelSize(R.dimen.continue_reading_bottom_padding);
            if (extraPadding) {
                bottom += res.getDimensionPixelSize(R.dimen.continue_reading_bar_height);
            }
            // setPadding only when the value differs, avoiding needless layout passes.
            if (view.getPaddingBottom() != bottom) {
                view.setPadding(
                        view.getPaddingLeft(),
                        view.getPaddingTop(),
                        view.getPaddingRight(),
                        bottom);
            }
        } catch (Throwable ignored) {
        }
    }

    /** Animate padding in sync with the bar slide/fade. */
    public static void animateInsets(@NonNull Activity activity, boolean extraPadding, long durationMs) {
        cancelRunningAnimation();
        ArrayList<View> views = new ArrayList<>(16);
        try {
            if (activity instanceof FragmentActivity) {
                collectViews(((FragmentActivity) activity).getSupportFragmentManager(), views, 0);
            }
            // Views on the host activity itself are collected too.
            for (int id : insetViewIds) {
                addUniqueView(activity.findViewById(id), views);
                // At most 16 views are animated; addUniqueView enforces the same cap.
                if (views.size() >= 16) {
                    break;
                }
            }
        } catch (Throwable ignored) {
        }
        // With no target views yet, for example before fragment views exist, the padding is
        // applied on a later main-thread pass instead of animating.
        if (views.isEmpty()) {
            schedulePending(activity, extraPadding);
            return;
        }
        int[] fromBottom = new int[views.size()];
        int[] toBottom = new int[views.size()];
        boolean any = false;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            Resources res = view.getResources();
            int base = res.getDimensionPixelSize(R.dimen.continue_reading_bottom_padding);
            int extra = extraPadding ? res.getDimensionPixelSize(R.dimen.continue_reading_bar_height) : 0;
            fromBottom[i] = view.getPaddingBottom();
            toBottom[i] = base + extra;
            if (fromBottom[i] != toBottom[i]) {
                any = true;
            }
        }
        // Nothing to animate when every view already has its target padding.
        if (!any) {
            return;
        }
        // Bumping the generation lets end and cancel callbacks of an older animator tell that they
        // are stale and leave runningAnimator alone.
        final int token = ++generation;
        final WeakReference<Activity> ref = new WeakReference<>(activity);
        // Copied so the listeners own their list and can clear it without touching the collection
        // list.
        final ArrayList<View> animViews = new ArrayList<>(views);
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        // A duration of zero or less is raised to 1 ms so the animator still runs and fires its
        // end callback.
        anim.setDuration(Math.max(1L, durationMs));
        anim.setInterpolator(extraPadding ? new DecelerateInterpolator() : new AccelerateInterpolator(1.05f));
        anim.addUpdateListener(new ContinueReadingInsetsAnimator(token, ref, animViews, fromBottom, toBottom));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                animViews.clear();
                // A newer animateInsets or a cancel has taken over, so this run must not reset
                // runningAnimator or snap the padding.
                if (token != generation) {
                    return;
                }
                runningAnimator = null;
                Activity host = ref.get();
                if (host == null) {
                    return;
                }
                try {
                    if (host.isFinishing()) {
                        return;
                    }
                    if (host.isDestroyed()) {
                        return;
                    }
                } catch (Throwable ignored) {
                    return;
                }
                // Snaps every view to the final padding, covering views attached while the
                // animation ran.
                applyToActivity(host, extraPadding);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                animViews.clear();
                if (token == generation) {
                    runningAnimator = null;
                }
            }
        });
        runningAnimator = anim;
        try {
            anim.start();
        } catch (Throwable ignored) {
            // If start fails the padding is applied at once so the views still end up in the
            // target state.
            runningAnimator = null;
            animViews.clear();
            applyToActivity(activity, extraPadding);
        }
    }

    public static void addUniqueView(@Nullable View v, @NonNull ArrayList<View> out) {
        // Views are compared by identity, so a view found through both a fragment and the activity
        // is animated once.
        if (v == null || out.size() >= 16) {
            return;
        }
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) == v) {
                return;
            }
        }
        out.add(v);
    }

    public static void cancelRunningAnimation() {
        // Incremented before cancel so the cancelled animator's onAnimationCancel sees a
        // mismatched token and does not clear a newer runningAnimator.
        ++generation;
        ValueAnimator running = runningAnimator;
        runningAnimator = null;
        if (running != null) {
            try {
                running.cancel();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void collectViews(@Nullable FragmentManager fm, @NonNull ArrayList<View> out, int depth) {
        // Same depth limit as applyToFragments and the same 16-view cap as addUniqueView.
        if (fm == null || depth > 6 || out.size() >= 16) {
            return;
        }
        List<Fragment> fragments;
        try {
            fragments = fm.getFragments();
        } catch (Throwable ignored) {
            return;
        }
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (out.size() >= 16) {
                return;
            }
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            View root = fragment.getView();
            if (root != null) {
                for (int id : insetViewIds) {
                    addUniqueView(root.findViewById(id), out);
                    if (out.size() >= 16) {
                        return;
                    }
                }
            }
            try {
                collectViews(fragment.getChildFragmentManager(), out, depth + 1);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void showBar(@Nullable Activity activity, @Nullable View bar) {
        try {
            if (bar == null || activity == null || activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
        } catch (Throwable ignored) {
            return;
        }
        // A queued pass from an earlier show or hide is dropped so it cannot apply stale padding
        // after this call.
        if (scheduled) {
            scheduled = false;
            pendingActivity = null;
            try {
                mainHandler.removeCallbacks(pendingRunnable);
            } catch (Throwable ignored) {
            }
        }
        // The bar already sits fully shown, so only the padding needs a pass.
        if (bar.getVisibility() == View.VISIBLE
                && bar.getAlpha() >= 0.99f
                && Math.abs(bar.getTranslationY()) < 1f) {
            schedulePending(activity, true);
            return;
        }
        try {
            bar.animate().cancel();
            if (bar.getVisibility() != View.VISIBLE) {
                int rise = bar.getHeight();
                if (rise <= 0) {
                    try {
                        rise = bar.getResources().getDimensionPixelSize(R.dimen.continue_reading_bar_height);
                    } catch (Throwable ignored) {
                    }
                }
                // The bar starts 40% of its height below rest, e.g. 140 px high gives 56 px, or 28
                // px when no height is known.
                bar.setTranslationY(rise > 0
                        ? (float) rise * 0.4f
                        : 28f);
                bar.setAlpha(0f);
                bar.setVisibility(View.VISIBLE);
            }
        } catch (Throwable ignored) {
            try {
                bar.setVisibility(View.VISIBLE);
                bar.setAlpha(1f);
                bar.setTranslationY(0f);
            } catch (Throwable ignored2) {
            }
            schedulePending(activity, true);
            return;
        }
        // Padding grows over the same 220 ms as the bar slide so content and bar move together.
        animateInsets(activity, true, 220L);
        final WeakReference<Activity> actRef = new WeakReference<>(activity);
        try {
            bar.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(220L)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(new TaggedRunnable2(actRef, (byte) 20))
                    .start();
        } catch (Throwable ignored) {
            try {
                bar.setAlpha(1f);
                bar.setTranslationY(0f);
                bar.setVisibility(View.VISIBLE);
            } catch (Throwable ignored2) {
            }
            schedulePending(activity, true);
        }
    }

    public static void hideBar(@Nullable Activity activity, @Nullable View bar) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
        } catch (Throwable ignored) {
            return;
        }
        if (scheduled) {
            scheduled = false;
            pendingActivity = null;
            try {
                mainHandler.removeCallbacks(pendingRunnable);
            } catch (Throwable ignored) {
            }
        }
        if (bar == null || bar.getVisibility() != View.VISIBLE) {
            schedulePending(activity, false);
            return;
        }
        int rise = bar.getHeight();
        if (rise <= 0) {
            try {
                rise = bar.getResources().getDimensionPixelSize(R.dimen.continue_reading_bar_height);
            } catch (Throwable ignored) {
            }
        }
        // At least 1 px of slide so the hide animation still moves and reaches its end action.
        if (rise <= 0) {
            rise = 1;
        }
        final WeakReference<Activity> actRef = new WeakReference<>(activity);
        final WeakReference<View> barRef = new WeakReference<>(bar);
        // Padding shrinks over the same 240 ms as the bar slide-out.
        animateInsets(activity, false, 240L);
        try {
            bar.animate().cancel();
            bar.animate()
                    .translationY(rise)
                    .alpha(0f)
                    .setDuration(240L)
                    .setInterpolator(new AccelerateInterpolator(1.05f))
                    .withEndAction(new MultiTaskRunnable3(barRef, actRef, (byte) 6))
                    .start();
        } catch (Throwable ignored) {
            try {
                bar.animate().cancel();
                // On failure the bar is hidden with alpha and translation reset, so a later show
                // starts from a known state.
                bar.setVisibility(View.GONE);
                bar.setAlpha(1f);
                bar.setTranslationY(0f);
            } catch (Throwable ignored2) {
            }
            schedulePending(activity, false);
        }
    }
}
