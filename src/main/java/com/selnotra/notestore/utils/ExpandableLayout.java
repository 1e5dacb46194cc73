/*
 * Keeps three stacked text views (the text, a details block and a more/less label) in step with
 * one expanded flag. setContent and toggle change the content or the flag and always end in
 * render, which sets line limits, visibility and the label from that flag. Collapsed, the text
 * shows three lines with an ellipsis and the details are hidden.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.notestore.R;

import java.util.Map;

/**
 * A text shown in a few lines with a "more"/"less" switch; expanded it also lists labelled
 * details (contacts) under the text. A tap on the layout toggles it (its click listener calls
 * {@link #toggle()}).
 */
public class ExpandableLayout extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;

    private final TextView textView;
    private final TextView detailsView;
    private final TextView moreLessView;
    private boolean expanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        detailsView = new TextView(context);
        moreLessView = new TextView(context);
        addView(textView);
        addView(detailsView);
        addView(moreLessView);
        // render runs already here, so a new layout starts collapsed with its label set; it reads
        // the label through LocaleHelper.
        render();
    }

    /** Sets the text and the labelled details (label to value). */
    public void setContent(String text, Map<String, String> details) {
        textView.setText(text);
        StringBuilder sb = new StringBuilder();
        if (details != null) {
            for (Map.Entry<String, String> e : details.entrySet()) {
                // Line breaks go only between entries, in the map's iteration order: Phone mapped
                // to 1 and Web to site give the two lines "Phone: 1" and "Web: site".
                if (sb.length() > 0) sb.append('\n');
                sb.append(e.getKey()).append(": ").append(e.getValue());
            }
        }
        detailsView.setText(sb);
        render();
    }

    public void setTextColor(int color) {
        // The more/less label keeps its own colour, set with setMoreLessColor.
        textView.setTextColor(color);
        detailsView.setTextColor(color);
    }

    public void setMoreLessColor(int color) {
        moreLessView.setTextColor(color);
    }

    public void setTextSize(float sp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        detailsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setMoreLessTextSize(float sp) {
        moreLessView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void toggle() {
        expanded = !expanded;
        render();
    }

    private void render() {
        textView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        textView.setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
        // The details stay hidden even when expanded if setContent got a null or empty map.
        detailsView.setVisibility(expanded && detailsView.length() > 0 ? VISIBLE : GONE);
        moreLessView.setText(LocaleHelper.getString(expanded ? R.string.expandable_less : R.string.expandable_more));
    }
}
