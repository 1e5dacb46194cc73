package com.selnotra.notestore.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.selnotra.notestore.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Drawable that fills its bounds with a solid color and sweeps a tilted, soft-edged shine band
 * across it, redrawing itself about every 32 ms while running.
 */
public final class CoverShineDrawable extends Drawable implements Animatable, Runnable {
    private static final long FRAME_DURATION = 32;
    private static final long SHINE_PERIOD = 1300;

    public boolean configured;
    /**
     * -1 is opaque white; it only holds until setColors runs, which also sets configured.
     */
    public int shineColor = -1;
    public int solidColor = -1775379;
    public LinearGradient gradient;
    public boolean running;
    public boolean scheduled;
    public final Paint solidPaint = new Paint(1);
    public final Paint shinePaint = new Paint(1);
    public final Matrix shineMatrix = new Matrix();

    public CoverShineDrawable() {
        this.solidPaint.setStyle(Paint.Style.FILL);
        this.shinePaint.setStyle(Paint.Style.FILL);
    }

    public CoverShineDrawable(int solid, int shine) {
        this();
        setColors(solid, shine);
    }

    public static CoverShineDrawable createFromContext(Context context) {
        return new CoverShineDrawable(context.getColor(R.color.music_note_cover_gradient_start), context.getColor(R.color.music_note_cover_gradient_end));
    }

    public void setColors(int solid, int shine) {
        this.solidColor = solid;
        this.shineColor = shine;
        this.solidPaint.setColor(solid);
        // Same color with zero alpha for the gradient edges
        int transparentShine = shine & 0xFFFFFF;
        // The gradient spans a unit square from 0 to 1 on x; draw() scales and moves it into place
        // through the local matrix.
        this.gradient = new LinearGradient(0.0f, 0.0f, 1.0f, 0.0f, new int[]{transparentShine, shine, transparentShine}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
        this.shinePaint.setShader(this.gradient);
        this.configured = true;
    }

    /**
     * The scheduled flag keeps at most one pending frame callback, so draw() and run() cannot
     * stack up duplicate callbacks.
     */
    public void scheduleNextFrame() {
        if (this.running && !this.scheduled && getCallback() != null) {
            this.scheduled = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DURATION);
        }
    }

    public void draw(Canvas canvas) {
        Paint solidPaint = this.solidPaint;
        Matrix shineMatrix = this.shineMatrix;
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Bounds of 1 px or less are skipped entirely, and then no animation frame is started
        // either.
        if (width > 1 && height > 1) {
            try {
                solidPaint.setColor(this.solidColor);
                canvas.drawRect(bounds, solidPaint);
                if (this.gradient != null) {
                    // Progress goes from 0 to 1 once every 1300 ms of wall clock time, so every
                    // instance with the same period shines in step.
                    float progress = ((float) (System.currentTimeMillis() % SHINE_PERIOD)) / ((float) SHINE_PERIOD);
                    float shineWidth = ((float) Math.max(width, height)) * 0.62f;
                    // The band starts one band width left of the bounds and ends one band width
                    // past the right edge. With width 200, height 100 and progress 0.5: shineWidth
                    // 124, dx = 448*0.5 + (left - 124) = left + 100.
                    float dx = (((float) width) + (2.0f * shineWidth)) * progress + (((float) bounds.left) - shineWidth);
                    shineMatrix.reset();
                    // The matrix calls run in reverse order on the unit gradient: scale to the
                    // band size, then translate, then rotate 20 degrees about the center.
                    shineMatrix.setRotate(20.0f, bounds.exactCenterX(), bounds.exactCenterY());
                    shineMatrix.preTranslate(dx, (float) bounds.top);
                    shineMatrix.preScale(shineWidth, (float) Math.max(height, 1));
                    this.gradient.setLocalMatrix(shineMatrix);
                    canvas.drawRect(bounds, this.shinePaint);
                }
            } catch (Throwable th) {
            }
            // Drawing starts the animation by itself, so a host that never calls start() still
            // gets the shine.
            if (!this.running) {
                start();
            }
            scheduleNextFrame();
        }
    }

    public void start() {
        if (!this.running) {
            this.running = true;
            scheduleNextFrame();
        }
    }

    public void stop() {
        this.running = false;
        this.scheduled = false;
        unscheduleSelf(this);
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Posted frame callback. It clears scheduled first so that scheduleNextFrame can queue the
     * next frame, and it stops the loop while hidden or detached.
     */
    public void run() {
        this.scheduled = false;
        if (this.running && isVisible() && getCallback() != null) {
            invalidateSelf();
            scheduleNextFrame();
        }
    }

    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the shine band's edges are transparent.
        return -3;
    }

    public void setAlpha(int alpha) {
        this.solidPaint.setAlpha(alpha);
        this.shinePaint.setAlpha(alpha);
        invalidateSelf();
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.solidPaint.setColorFilter(colorFilter);
        this.shinePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            if (this.running) {
                scheduleNextFrame();
            }
        } else {
            // Hiding drops any pending frame. Becoming visible again resumes only if running is
            // still true.
            this.scheduled = false;
            unscheduleSelf(this);
        }
        return changed;
    }

    public void inflate(Resources resources, XmlPullParser parser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        super.inflate(resources, parser, attributeSet, theme);
        // XML attributes are not read; inflating always applies the two resource colors.
        setColors(resources.getColor(R.color.music_note_cover_gradient_start, null), resources.getColor(R.color.music_note_cover_gradient_end, null));
    }

    public Drawable.ConstantState getConstantState() {
        // Returning null until colors are set means an unconfigured instance is never cloned
        // through a constant state.
        if (!this.configured) {
            return null;
        }
        return new State(this.solidColor, this.shineColor);
    }

    /**
     * Holds only the two colors; every new drawable builds its own gradient, paints and animation
     * state.
     */
    private static final class State extends Drawable.ConstantState {
        public final int solidColor;
        public final int shineColor;

        public State(int solidColor, int shineColor) {
            this.solidColor = solidColor;
            this.shineColor = shineColor;
        }

        public int getChangingConfigurations() {
            return 0;
        }

        public Drawable newDrawable() {
            return new CoverShineDrawable(this.solidColor, this.shineColor);
        }
    }
}
