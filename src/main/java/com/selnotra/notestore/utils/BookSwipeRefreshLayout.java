package com.selnotra.notestore.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnotra.notestore.R;

import unnamed.SwipeRefreshAnimatorListener;
import unnamed.SwipeRefreshRunnable;
import unnamed.SwitchCallback;

/**
 * Pull-down refresh that hides the stock progress circle, pushes the content
 * down by a gap while pulling, and draws small paper "leaf" shapes falling
 * through that gap.
 */
public class BookSwipeRefreshLayout extends SwipeRefreshLayout {

    // ── Leaf geometry, derived from a running index so positions are stable ──
    private static final int LEAF_COUNT = 7;

    // ── Animation ──
    private static final long ANIM_GAP_MS      = 240;
    /**
     * Delay before the posted refresh and reset runnables run, both after a held pull and after
     * setRefreshing(false) arrives during onRefresh.
     */
    private static final long ANIM_NO_DATA_MS  = 1000;
    /**
     * A pull must reach this many dp (36 dp at density 2 is 72 px) to count as a refresh. The same
     * value is passed to setDistanceToTriggerSync.
     */
    private static final int TRIGGER_DP = 36;
    /**
     * Upper bound of the content offset in dp. getMaxGap turns it into pixels, for example 84 dp
     * at density 3 is 252 px.
     */
    private static final int MAX_GAP_DP      = 84;
    /**
     * Below this gap no leaves are drawn, so a tiny accidental pull shows nothing.
     */
    private static final float REVEAL_MIN_DP = 6f;
    /**
     * Gap at which reveal reaches 1. Smaller gaps scale leaf alpha down linearly.
     */
    private static final float REVEAL_MAX_GAP_DP = 40f;
    public static final int START_INDEX;
    // ── Reused state (allocated once) ──
    public final float[] xRatio = new float[LEAF_COUNT];
    public final float[] speed  = new float[LEAF_COUNT];
    public final float[] size   = new float[LEAF_COUNT];
    public final float[] phase  = new float[LEAF_COUNT];
    public final float[] angle  = new float[LEAF_COUNT];
    public final Paint fill  = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ring  = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint line  = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shade = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final Runnable refreshRunnable = new SwipeRefreshRunnable(this, (byte) 0);
    public final Runnable resetRunnable = new SwipeRefreshRunnable(this, (byte) 1);
    public SwipeRefreshLayout.OnRefreshListener refreshListener;
    public ValueAnimator gapAnimator, spinAnimator;
    public View circleView, targetView;
    public float density, spinAngle, pullDistance;
    public int gap;
    public boolean isNotifying, refreshRequestedDuringNotify, nestedScrolling, isPulling, scrollTriggered, refreshHeld;

    static {
        START_INDEX = 0;
    }

    public BookSwipeRefreshLayout(Context context) { super(context); init(context); }

    public BookSwipeRefreshLayout(Context context, AttributeSet a) { super(context, a); init(context); }

    // ── Gap apply ──

    private void setGap(int g) {
        // Clamp into 0..getMaxGap(). Equal values return early, so repeated animator frames do no
        // view work.
        if (g < 0) g = 0;
        if (g > getMaxGap()) g = getMaxGap();
        if (g == gap) return;
        gap = g;

        // Child views may not exist yet when the first gap change comes in.
        if (targetView == null) findChildViews();
        if (targetView != null) targetView.setTranslationY(gap);

        // Keep the leaves moving only while the gap is open
        float visibleGap = gap;
        // The spin animator is started only once the gap exceeds 4 dp and is cancelled when it
        // falls back. No frames are driven while closed.
        if (visibleGap > density * 4f) {
            if (spinAnimator == null || !spinAnimator.isRunning()) {
                spinAnimator = ValueAnimator.ofFloat(0, 360);
                // One full 0..360 sweep takes 2.8 s. Each leaf's cycle rate is then scaled by its
                // speed entry.
                spinAnimator.setDuration(2800);
                spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
                spinAnimator.setInterpolator(new LinearInterpolator());
                spinAnimator.addUpdateListener(new SwipeRefreshAnimatorListener(this, (byte) 0));
                spinAnimator.start();
            }
        } else if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
    }

    // ── Drawing (no allocation per frame) ──

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Lazily resolves children, because they are added after construction.
        if (circleView == null || targetView == null) findChildViews();
        // Keeps the stock progress circle invisible on every frame, since the superclass may
        // restore its alpha.
        if (circleView != null && circleView.getAlpha() != 0f) circleView.setAlpha(0f);

        // Child first so the leaf strip is drawn on top, in the gap above the
        // translated content.
        super.dispatchDraw(canvas);

        // Leaves stay hidden until the gap passes 6 dp.
        if (gap <= density * REVEAL_MIN_DP) return;

        // Reveal: 0 hairline → 1 fully opened.
        float reveal = Math.min(1f, (float) gap / (density * REVEAL_MAX_GAP_DP));
        if (reveal <= 0) return;

        canvas.save();
        // Leaves never paint over the translated content below the gap.
        canvas.clipRect(0, 0, getWidth(), (float) gap);

        float width = getWidth();
        float rot;

        // Per-frame loop
        for (int i = 0; i < LEAF_COUNT; i++) {
            float t  = spinAngle / 360f;
            // Wraps into 0..1. The phases are spread in sevenths, so the leaves are out of step.
            float p  = (phase[i] + t * speed[i]) % 1f;       // 0..1 cycle
            // With size 0.9..1.06, a leaf is about 23.4 to 24.4 dp long.
            float len = (18f + 6f * size[i]) * density;      // leaf length px
            float h = len * 1.32f;

            // Leaves fall from just above the strip to just below the gap.
            float fallDistance = gap + h * 0.35f;
            // Starts slightly above the top edge and ends about a third of a leaf below the gap.
            // The clip hides the overflow.
            float y = -h * 0.05f + p * fallDistance;
            float x = xRatio[i] * width;

            // Alpha scaled by overall reveal, with a ramp near both ends of the cycle.
            float fade;
            if (p < 0.1f) fade = p / 0.1f;
            else if (p > 0.9f) fade = (1f - p) / 0.1f;
            else fade = 0f;
            // At reveal 1 and fade 0 this gives 235 * 0.78 = 183.
            int alpha = (int) (235 * reveal * (0.78f + 0.22f * fade));
            // Nearly invisible leaves are skipped entirely.
            if (alpha < 12) continue;

            rot = angle[i];

            // Each leaf's rotation is undone by the matching restore.
            canvas.save();
            canvas.rotate(rot, x, y);

            // Leaf with top-right corner clipped
            float l = x - len * 0.5f, t2 = y - h * 0.5f;
            float r = l + len, b = t2 + h;
            // Size of the cut corner, 30% of the leaf length. The same value sizes the folded
            // triangle.
            float clip = len * 0.30f;

            fill.setAlpha(alpha);
            ring.setAlpha((int) (alpha * 0.8f));
            line.setAlpha((int) (alpha * 0.65f));
            shade.setAlpha(alpha);

            // rewind keeps the Path's storage, so no per-frame allocation happens.
            path.rewind();
            path.moveTo(l, t2);
            path.lineTo(r - clip, t2);
            path.lineTo(r, t2 + clip);
            path.lineTo(r, b);
            path.lineTo(l, b);
            path.close();
            canvas.drawPath(path, fill);
            canvas.drawPath(path, ring);

            // Folded corner
            path.rewind();
            path.moveTo(r - clip, t2);
            path.lineTo(r - clip, t2 + clip);
            path.lineTo(r, t2 + clip);
            path.close();
            canvas.drawPath(path, shade);
            canvas.drawLine(r - clip, t2, r, t2 + clip, ring);

            // Print lines
            float inset = len * 0.16f;
            float lt = t2 + clip + h * 0.08f;
            float lr = r - inset;
            float ll = l + inset;
            for (int li = 0; li < 3; li++) {
                float lineY = lt + li * h * 0.16f;
                // The last print line is shorter, like the end of a paragraph.
                float lineX2 = (li == 2) ? lr - len * 0.18f : lr;
                canvas.drawLine(ll, lineY, lineX2, lineY, line);
            }

            canvas.restore();
        }

        canvas.restore();
    }

    // ── Touch / scroll ──

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new touch clears the local refreshing flag so a later pull can trigger again.
            isRefreshingNow = false;
            if (isRefreshing()) super.setRefreshing(false);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Ends the pull for plain touch gestures too, not only nested scrolls. finishPull is a
            // no-op when nothing is pulling.
            finishPull();
        }
        return handled;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            finishPull();
        }
        return result;
    }

    @Override
    public final void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        nestedScrolling = true;
        // A new drag starts from zero only if the gap is closed. Otherwise it continues from the
        // current opening.
        if (gap == 0) pullDistance = 0f;
    }

    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
        // Scrolling back up while pulled shrinks the pull before the content scrolls.
        if (nestedScrolling && dy > 0 && pullDistance > 0) {
            pullDistance = Math.max(0f, pullDistance - dy);
            if (gapAnimator != null) {
                gapAnimator.cancel();
                gapAnimator = null;
            }
            // Gap follows 65% of the finger distance, capped at the maximum. Example: 100 px of
            // pull gives a 65 px gap.
            setGap(Math.round(Math.min(pullDistance * 0.65f, getMaxGap())));
        }
    }

    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Only touch-driven overscroll past the top opens the gap. Fling momentum does not.
        if (nestedScrolling && type == ViewCompat.TYPE_TOUCH && dyUnconsumed < 0 && !canChildScrollUp()) {
            scrollTriggered = true;
            isPulling = true;
            refreshHeld = false;
            // A fresh pull cancels any pending close from a previous refresh.
            removeCallbacks(resetRunnable);
            pullDistance += -dyUnconsumed;
            if (gapAnimator != null) {
                gapAnimator.cancel();
                gapAnimator = null;
            }
            setGap(Math.round(Math.min(pullDistance * 0.65f, getMaxGap())));
        }
    }

    @Override
    public final void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        finishPull();
    }

    public final void finishPull() {
        // When no pull happened, only the nested flag is cleared.
        if (!isPulling) { nestedScrolling = false; return; }
        isPulling = false;
        nestedScrolling = false;
        scrollTriggered = false;

        // A pull counts as triggered if it passed 36 dp, or if a refresh is already showing.
        boolean triggered = isRefreshing() || (pullDistance >= density * TRIGGER_DP);
        if (triggered) {
            if (isRefreshing()) super.setRefreshing(false);
            triggerRefresh();
            // Keep the gap open at full height for now.
            refreshHeld = true;
            // Stores the pull that matches a full gap, so a later pre-scroll shrinks from the top.
            pullDistance = getMaxGap() / 0.65f;
            animateGapTo(getMaxGap());
            removeCallbacks(resetRunnable);
            // The gap stays open for one second, then resetRunnable runs.
            postDelayed(resetRunnable, ANIM_NO_DATA_MS);
        } else {
            pullDistance = 0f;
            animateGapTo(0);
        }
    }

    public final void triggerRefresh() {
        // Guard so one gesture calls onRefresh at most once.
        if (isRefreshingNow) return;
        isRefreshingNow = true;
        // While the listener runs, setRefreshing(false) is deferred instead of closing the gap
        // mid-callback.
        isNotifying = true;
        refreshRequestedDuringNotify = false;
        try {
            if (refreshListener != null) refreshListener.onRefresh();
        } finally {
            isNotifying = false;
        }
        if (refreshRequestedDuringNotify) {
            removeCallbacks(refreshRunnable);
            // A stop requested inside onRefresh is replayed one second later.
            postDelayed(refreshRunnable, ANIM_NO_DATA_MS);
        }
    }

    public final void animateGapTo(int target) {
        // Any running gap animation is replaced, so two animators never fight over setGap.
        if (gapAnimator != null) { gapAnimator.cancel(); gapAnimator = null; }
        if (gap == target) return;
        gapAnimator = ValueAnimator.ofInt(gap, target);
        gapAnimator.setDuration(ANIM_GAP_MS);
        gapAnimator.setInterpolator(new FastOutSlowInInterpolator());
        gapAnimator.addUpdateListener(new SwipeRefreshAnimatorListener(this, (byte) 1));
        gapAnimator.start();
    }

    public final void findChildViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String simpleName = child.getClass().getSimpleName();
            // The stock progress circle is recognised by its class simple name. The first other
            // child becomes the content view.
            if ("CircleImageView".equals(simpleName)) circleView = child;
            else if (targetView == null) targetView = child;
        }
        // Overscroll glow is turned off because the gap itself provides the pull feedback.
        if (targetView != null) targetView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public final void resetPull() {
        refreshHeld = false;
        nestedScrolling = false;
        pullDistance = 0f;
        removeCallbacks(resetRunnable);
        animateGapTo(0);
    }

    public final void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;

        int deep      = context.getColor(R.color.book_refresh_deep);
        int cardShade = context.getColor(R.color.book_refresh_card_shade);
        int ink       = context.getColor(R.color.book_refresh_ink);

        fill.setStyle(Paint.Style.FILL);
        fill.setColor(context.getColor(R.color.book_refresh_card));
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(density);
        ring.setColor(deep);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeCap(Paint.Cap.ROUND);
        line.setStrokeWidth(density * 1.15f);
        line.setColor(ink);
        shade.setStyle(Paint.Style.FILL);
        shade.setColor(cardShade);
        // Deterministic leaf layout derived from the index — no Random allocation.
        for (int i = 0; i < LEAF_COUNT; i++) {
            // Leaves are spread evenly across 7% to 93% of the width. For example, index 0 sits at
            // 0.07 + 0.86 * 0.5 / 7 ≈ 0.131.
            xRatio[i] = (0.07f + 0.86f * ((i + 0.5f) / LEAF_COUNT));
            speed[i]  = 0.46f + (i % 3) * 0.08f;
            size[i]   = (i % 3) * 0.08f + 0.9f;
            // The multiplier 3 is coprime with 7, so the phases are 0, 3/7, 6/7, 2/7, 5/7, 1/7 and
            // 4/7, each used once.
            phase[i]  = (float) ((i * 3) % 7) / 7f;
            // Tilts cycle through -8, -4, 0, 4 and 8 degrees.
            angle[i]  = ((i % 5) - 2) * 4f;
        }

        setColorSchemeColors(deep);
        setProgressBackgroundColorSchemeColor(context.getColor(R.color.book_refresh_background));
        setDistanceToTriggerSync(Math.round(TRIGGER_DP * density));
        setClipChildren(true);
    }

    public final int getMaxGap() {
        return Math.round(MAX_GAP_DP * density);
    }

    public boolean isRefreshingNow;

    @Override
    public void setOnRefreshListener(OnRefreshListener l) {
        refreshListener = l;
        // The user listener is kept locally. The superclass gets a wrapper instead.
        super.setOnRefreshListener(new SwitchCallback(this, (byte) 15));
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            if (isNotifying) {
                refreshRequestedDuringNotify = true;
                return;
            }
            refreshRequestedDuringNotify = false;
            removeCallbacks(refreshRunnable);
            super.setRefreshing(false);
            // The gap closes here only when no pull is active and no refresh hold is pending.
            // Otherwise finishPull or resetRunnable closes it.
            if (!scrollTriggered && !refreshHeld) resetPull();
        } else {
            super.setRefreshing(true);
        }
    }

    public final void onGapAnimated(ValueAnimator a) {
        // The gap animator was built with ofInt, so the animated value is an Integer.
        setGap((Integer) a.getAnimatedValue());
    }

    public final void stopRefreshIfActive() {
        if (isRefreshing()) super.setRefreshing(false);
    }

    @Override
    public final void onDetachedFromWindow() {
        removeCallbacks(refreshRunnable);
        removeCallbacks(resetRunnable);
        if (gapAnimator != null) { gapAnimator.cancel(); gapAnimator = null; }
        if (spinAnimator != null) { spinAnimator.cancel(); spinAnimator = null; }
        // Resets state so that a reattached view starts with the content unshifted.
        gap = 0;
        if (targetView != null) targetView.setTranslationY(0f);
        super.onDetachedFromWindow();
    }

}
