/*
 * Derives panel colours from a reading theme's background, text colour and darkness, then paints
 * view trees with them. Palette computes the accent and the blended shades. applyPalette and
 * styleSheet set the container background and call tint, which walks every descendant and sets
 * text, hint and icon colours. The per-panel helpers only forward to these. styleRow recolours a
 * row's first child after tinting so its title colour wins.
 */
package com.selnotra.notestore.reader;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

/**
 * Colours the readers' panels and sheets (search, bookmarks, settings, chapter lists, quote and
 * recap sheets) from the page theme: its background, text colour and whether it is dark.
 */
public final class ReaderPanelStyle {

    private ReaderPanelStyle() {
    }

    /** A reading theme's colours and the panel colours made from them. */
    public static final class Palette {
        public final int background;
        public final int foreground;
        public final boolean isDark;
        public final int accent;
        public final int bulletColor;

        public Palette(int background, int foreground, boolean isDark) {
            this.background = background;
            this.foreground = foreground;
            this.isDark = isDark;
            // Dark and light pages get different accents. The bullet colour is that accent at
            // alpha 200 of 255, about 78% opaque.
            this.accent = isDark ? Color.parseColor("#8AB4F8") : Color.parseColor("#1A73E8");
            this.bulletColor = ColorUtils.setAlphaComponent(accent, 200);
        }

        /** Panel fill, a step off the page colour. */
        public int surface() {
            // Dark pages mix in 8% of the text colour and light pages 4%, so the fill sits a small
            // step off the page colour.
            return ColorUtils.blendARGB(background, foreground, isDark ? 0.08f : 0.04f);
        }

        /** Secondary text. */
        public int muted() {
            // Alpha 170 of 255 is about 67% opacity of the text colour. subtle below uses 120,
            // about 47%.
            return ColorUtils.setAlphaComponent(foreground, 170);
        }

        /** Unselected labels and hints. */
        public int subtle() {
            return ColorUtils.setAlphaComponent(foreground, 120);
        }

        public int questionColor() {
            // A quarter of the way from the accent toward the text colour.
            return ColorUtils.blendARGB(accent, foreground, 0.25f);
        }
    }

    public static final Palette DEFAULT_PALETTE = new Palette(Color.WHITE, Color.parseColor("#202124"), false);

    /** Background on root, text colour on every TextView, tint on every ImageView below it. */
    public static void applyPalette(View root, Palette palette) {
        if (root == null || palette == null) return;
        root.setBackgroundColor(palette.surface());
        tint(root, palette);
    }

    private static void tint(View view, Palette palette) {
        // EditText must be tested before TextView, because an EditText is also a TextView. In the
        // other order the hint colour would never be set.
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            edit.setTextColor(palette.foreground);
            edit.setHintTextColor(palette.subtle());
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(palette.foreground);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(ColorStateList.valueOf(palette.foreground));
        }
        // This check is separate from the chain above, so containers are walked into after their
        // own colouring. The recursion reaches every depth of the tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) tint(group.getChildAt(i), palette);
        }
    }

    /** A bottom sheet: rounded top on the panel colour. */
    public static void styleSheet(View sheet, Palette palette) {
        if (sheet == null || palette == null) return;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(palette.surface());
        float r = 20 * sheet.getResources().getDisplayMetrics().density;
        // Radii come as x,y pairs starting at top-left and going clockwise, so only the two top
        // corners are rounded. They use 20dp, which is 60px at density 3.
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        tint(sheet, palette);
        sheet.setBackground(bg);
    }

    public static void styleSearchPanel(View panel, Palette palette) {
        applyPalette(panel, palette);
    }

    public static void styleBookmarkPanel(View panel, Palette palette) {
        applyPalette(panel, palette);
    }

    public static void styleBookmarkHint(View panel, TextView hint, Palette palette) {
        if (hint != null && palette != null) hint.setTextColor(palette.subtle());
    }

    /** A list row: its own text in the palette, its title in the row's colour (search rows have none). */
    public static void styleRow(View row, Palette palette, Integer titleColor) {
        if (row == null || palette == null) return;
        tint(row, palette);
        // This runs after tint, so the row's first TextView ends with titleColor instead of the
        // palette text colour. Rows whose first child is not a TextView keep the palette colour.
        if (titleColor != null && row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0
                && ((ViewGroup) row).getChildAt(0) instanceof TextView) {
            ((TextView) ((ViewGroup) row).getChildAt(0)).setTextColor(titleColor);
        }
    }
}
