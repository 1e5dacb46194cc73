/*
 * Bundles thirteen values for a goal chip's handler into one holder whose fields are all final.
 * The constructor only stores the references it is given and adds no behaviour. The colour ints
 * come in selected/normal pairs for background, text and stroke.
 */
package com.selnotra.notestore;

import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * What a preset chip of the goal picker sheet works on: the chip colours (in the order
 * GoalMinutesPicker.restyleChips takes them), the chip row, both pickers, the summary line and
 * the shared goal and guard cells.
 */
public final class GoalPickerState {
    public final int selectedBackground;
    public final int normalBackground;
    public final int selectedTextColor;
    public final int normalTextColor;
    public final int selectedStrokeColor;
    public final int normalStrokeColor;
    public final LinearLayout chipRow;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final TextView summaryText;
    public final AppCompatActivity activity;
    /**
     * This is an array cell rather than an int, so every holder built with the same array reads
     * and writes one shared goal. The final field fixes which array is used, not what it holds.
     */
    public final int[] selectedMinutes;
    /**
     * This is shared the same way as selectedMinutes: a write made through one holder is seen by
     * every other holder of the same array.
     */
    public final boolean[] updating;

    public GoalPickerState(int selectedBackground, int normalBackground, int selectedTextColor,
            int normalTextColor, int selectedStrokeColor, int normalStrokeColor, LinearLayout chipRow,
            NumberPicker hourPicker, NumberPicker minutePicker, TextView summaryText,
            AppCompatActivity activity, int[] selectedMinutes, boolean[] updating) {
        this.selectedBackground = selectedBackground;
        this.normalBackground = normalBackground;
        this.selectedTextColor = selectedTextColor;
        this.normalTextColor = normalTextColor;
        this.selectedStrokeColor = selectedStrokeColor;
        this.normalStrokeColor = normalStrokeColor;
        this.chipRow = chipRow;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.summaryText = summaryText;
        this.activity = activity;
        this.selectedMinutes = selectedMinutes;
        this.updating = updating;
    }
}
