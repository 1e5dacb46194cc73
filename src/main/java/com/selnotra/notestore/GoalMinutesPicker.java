package com.selnotra.notestore;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import com.selnotra.notestore.utils.SafeWindowInsets;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActionClickListener;
import unnamed.BottomSheetShowListener;
import unnamed.DialogDismissHandler;
import unnamed.DialogDismissObserver;
import unnamed.GoalMinutesValueChangeListener;
import unnamed.MiscUtils;
import unnamed.PaddingInsetsListener;
import unnamed.TaggedClickListener;

/**
 * Reusable goal minutes picker for reading goal (minutes of reading per day).
 */
public final class GoalMinutesPicker {

    public interface Listener {
        void onGoalMinutesSelected();
    }

    /** Shows picker sheet to change goal minutes. */
    public static void showGoalMinutesPicker(AppCompatActivity activity, Listener listener) {
        // Returns before anything is built, because a dialog shown on a finishing or destroyed
        // activity has no live window to attach to.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        float density = activity.getResources().getDisplayMetrics().density;
        int selectedChipBg = activity.getColor(R.color.md_theme_primaryContainer_mediumContrast);
        int selectedChipText = activity.getColor(R.color.md_theme_onPrimaryContainer);
        int normalChipText = activity.getColor(R.color.md_theme_onSurface);
        int normalChipStroke = activity.getColor(R.color.md_theme_outlineVariant);
        int normalChipBg = activity.getColor(R.color.md_theme_surfaceContainer);
        // The chip outline is at least one pixel wide so it stays visible on low-density screens;
        // at density 2.75 it rounds to 3 px.
        final int strokeWidthPx = Math.max(1, Math.round(density));

        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BbBottomSheetThemeCustom);
        View sheet = activity.getLayoutInflater().inflate(R.layout.dialog_goal_minutes_picker, null);
        dialog.setContentView(sheet);
        dialog.getBehavior().setSkipCollapsed(true);
        dialog.getBehavior().setState(3);
        dialog.setOnShowListener(new BottomSheetShowListener(dialog, (byte) 8));

        // The observer is registered on the activity lifecycle and is also handed to the dismiss
        // handler, so registration and removal stay paired to this one dialog.
        final DialogDismissObserver dismissObserver = new DialogDismissObserver(dialog, (byte) 2);
        activity.getLifecycle().addObserver(dismissObserver);
        dialog.setOnDismissListener(new DialogDismissHandler(activity, dismissObserver, (byte) 5));

        // The bottom padding as inflated is read once, before any inset handling changes it, and
        // is passed to the insets listener.
        final int sheetBottomPad = sheet.getPaddingBottom();
        SafeWindowInsets.applyInsets(sheet, false, new PaddingInsetsListener(sheet, sheetBottomPad, (byte) 0));

        final TextView summary = sheet.findViewById(R.id.goalMinutesSummary);
        final NumberPicker hourPicker = sheet.findViewById(R.id.hourPickerNumberPicker);
        final NumberPicker minutePicker = sheet.findViewById(R.id.minutePickerNumberPicker);
        final LinearLayout chipContainer = sheet.findViewById(R.id.quickChipContainer);
        final MaterialButton setBtn = sheet.findViewById(R.id.setGoalButton);

        // These are one-element arrays so the listeners built below can read and write the same
        // goal value and guard flag.
        final int[] workingGoalMinutes = new int[]{GoalMinutesStore.getGoalMinutes(activity)};
        final boolean[] ignorePickerUpdates = new boolean[]{false};

        styleNumberPicker(hourPicker, normalChipText);
        styleNumberPicker(minutePicker, normalChipText);
        // Wrapping is off so scrolling past 6 hours does not jump back to 0, and the minute list
        // does not jump from 55 back to 00.
        hourPicker.setWrapSelectorWheel(false);
        minutePicker.setWrapSelectorWheel(false);
        // Blocks focus on the picker's inner children so tapping a picker does not start text
        // entry.
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Hours 0 to 6 are shown as plain numbers, so a picker index equals the hour.
        String[] hours = new String[7];
        for (int i = 0; i <= 6; i++) hours[i] = String.valueOf(i);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(6);
        hourPicker.setDisplayedValues(hours);

        final GoalMinutesValueChangeListener vcListener = new GoalMinutesValueChangeListener(
                selectedChipBg, selectedChipText, normalChipText, normalChipStroke, normalChipBg,
                strokeWidthPx, chipContainer, hourPicker, minutePicker, summary,
                activity, workingGoalMinutes, ignorePickerUpdates);

        // Set picker values with the guard active.
        ignorePickerUpdates[0] = true;
        // The finally block always clears the guard, even if a setter throws; otherwise every
        // later picker change would be ignored.
        try {
            int g = GoalMinutesStore.clampGoalMinutes(workingGoalMinutes[0]);
            // Worked example: a goal of 150 gives hr 2 and mn 30; a goal of 360 gives hr 6 and mn
            // 0.
            int hr = Math.max(0, Math.min(6, g / 60));
            int mn = g % 60;
            hourPicker.setValue(hr);
            // The minute list depends on the hour, so it is rebuilt before the minute is chosen.
            // With false it first lands on index 0.
            populateMinutes(minutePicker, hr, false);
            // This picks the nearest entry rather than an exact match, because the list for hour 0
            // starts at 30.
            selectNearestValue(minutePicker, mn);
        } finally {
            ignorePickerUpdates[0] = false;
        }

        // Listeners are attached only after the initial values are set, so setup never counts as a
        // user change.
        hourPicker.setOnValueChangedListener(vcListener);
        minutePicker.setOnValueChangedListener(vcListener);

        summary.setText(GoalMinutesStore.formatGoalMinutes(workingGoalMinutes[0], activity));

        final GoalPickerState pickerState = new GoalPickerState(
                selectedChipBg, selectedChipText, normalChipText, normalChipStroke, normalChipBg,
                strokeWidthPx, chipContainer, hourPicker, minutePicker, summary,
                activity, workingGoalMinutes, ignorePickerUpdates);

        // Clears the container first so chips are never duplicated.
        chipContainer.removeAllViews();
        final int chipPadH = Math.round(12 * density);
        final int chipPadV = Math.round(8 * density);
        final int chipMargin = Math.round(8 * density);

        // Example labels: 90 becomes "1h 30m". Whole hours and values under an hour go through
        // MiscUtils.prefixWithInt.
        for (final int minutes : GoalMinutesStore.presetMinutes) {
            TextView chip = new TextView(activity);
            int safeMin = GoalMinutesStore.clampGoalMinutes(minutes);
            int h = safeMin / 60;
            int m = safeMin % 60;
            String label = h > 0
                    ? (m == 0 ? MiscUtils.prefixWithInt(h, "h") : (h + "h " + m + "m"))
                    : MiscUtils.prefixWithInt(safeMin, "m");
            chip.setText(label);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(chipPadH, chipPadV, chipPadH, chipPadV);
            // The tag holds the preset minutes as an Integer. restyleChips matches chips by this
            // tag and skips anything that is not an Integer.
            chip.setTag(minutes);

            // This compares the raw preset, not the clamped one. All presets are already multiples
            // of 5 between 30 and 360, so both give the same answer.
            boolean selected = (minutes == workingGoalMinutes[0]);
            styleChip(chip, selected, selectedChipBg, selectedChipText,
                    normalChipText, normalChipStroke, normalChipBg, strokeWidthPx);

            chip.setOnClickListener(new TaggedClickListener(pickerState, minutes, (byte) 4));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(chipMargin);
            chipContainer.addView(chip, lp);
        }

        setBtn.setBackgroundTintList(ColorStateList.valueOf(selectedChipBg));
        setBtn.setOnClickListener(new ActionClickListener(
                workingGoalMinutes, activity, listener, dialog, (byte) 2));

        // If show throws, the observer is removed so it is not left on the lifecycle.
        try {
            dialog.show();
        } catch (Exception ignored) {
            activity.getLifecycle().removeObserver(dismissObserver);
        }
    }

    interface ChipPick {
    }

    /**
     * Rules for the list: hour 0 offers 30 to 55 in steps of 5, because the goal minimum is 30.
     * Hour 6 offers only 00, because the maximum is 360. Hours 1 to 5 offer 00 to 55 in steps of
     * 5.
     */
    public static void populateMinutes(NumberPicker minutePicker, int hour, boolean isHourChange) {
        List<String> arr = new ArrayList<>();
        if (hour <= 0) {
            for (int m = 30; m < 60; m += 5) arr.add(String.format(Locale.US, "%02d", m));
        } else if (hour >= 6) {
            arr.add("00");
        } else {
            for (int m = 0; m < 60; m += 5) arr.add(String.format(Locale.US, "%02d", m));
        }

        String[] mins = arr.toArray(new String[0]);
        // The previous minute is read before the list is replaced, since an index means a
        // different minute in the new list.
        int prevIdx = minutePicker.getValue();
        String[] prevArr = minutePicker.getDisplayedValues();
        int prevVal = -1;
        if (isHourChange && prevArr != null && prevIdx >= 0 && prevIdx < prevArr.length) {
            try { prevVal = Integer.parseInt(prevArr[prevIdx]); } catch (NumberFormatException ignored) {}
        }

        // Displayed values are cleared before the range changes, because NumberPicker rejects a
        // displayed array shorter than max minus min plus one.
        minutePicker.setDisplayedValues(null);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(Math.max(0, mins.length - 1));
        minutePicker.setDisplayedValues(mins);

        // On an hour change the nearest minute is kept. For example, 1:15 moved to hour 0 becomes
        // 30, and 1:30 moved to hour 6 becomes 00.
        if (prevVal >= 0) {
            selectNearestValue(minutePicker, prevVal);
        } else {
            minutePicker.setValue(0);
        }
    }

    /**
     * Entries that do not parse as numbers are skipped. A tie keeps the earlier index because the
     * comparison is strict. If no entry parses, index 0 is chosen.
     */
    public static void selectNearestValue(NumberPicker picker, int targetMin) {
        String[] arr = picker.getDisplayedValues();
        if (arr == null || arr.length == 0) return;
        int bestIdx = 0;
        int bestDiff = Integer.MAX_VALUE;
        for (int i = 0; i < arr.length; i++) {
            try {
                int v = Integer.parseInt(arr[i]);
                int d = Math.abs(v - targetMin);
                if (d < bestDiff) {
                    bestDiff = d;
                    bestIdx = i;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        picker.setValue(bestIdx);
    }

    public static void styleChip(
            TextView chip,
            boolean selected,
            int selectedBg,
            int selectedText,
            int normalText,
            int normalStroke,
            int normalBg,
            int strokeWidthPx) {
        chip.setTextColor(selected ? selectedText : normalText);
        GradientDrawable bg = new GradientDrawable();
        // A very large radius gives a pill shape whatever the chip height.
        bg.setCornerRadius(999f);
        bg.setColor(selected ? selectedBg : normalBg);
        if (!selected) bg.setStroke(strokeWidthPx, ColorUtils.setAlphaComponent(normalStroke, 90));
        chip.setBackground(bg);
    }

    public static void restyleChips(
            LinearLayout container,
            int selectedMin,
            int selectedBg,
            int selectedText,
            int normalText,
            int normalStroke,
            int normalBg,
            int strokeWidthPx) {
        // Children without an Integer tag are left unstyled.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (!(child instanceof TextView)) continue;
            Object tag = child.getTag();
            if (!(tag instanceof Integer)) continue;
            int chipMin = (Integer) tag;
            boolean selected = chipMin == selectedMin;
            styleChip((TextView) child, selected, selectedBg, selectedText, normalText, normalStroke, normalBg, strokeWidthPx);
        }
    }

    /**
     * Private fields are reached by name through reflection. Any failure is swallowed, so the
     * picker still shows with its default divider.
     */
    public static void styleNumberPicker(NumberPicker picker, int normalText) {
        picker.setBackgroundColor(Color.TRANSPARENT);
        try {
            Class<?> numberPickerClass = NumberPicker.class;
            Field[] fields = numberPickerClass.getDeclaredFields();
            for (Field field : fields) {
                if ("mSelectionDividerHeight".equals(field.getName())) {
                    field.setAccessible(true);
                    field.set(picker, 0);
                } else if ("mSelectionDivider".equals(field.getName())) {
                    field.setAccessible(true);
                    field.set(picker, null);
                }
            }
        } catch (Throwable ignored) {
        }

        try {
            // Only the child views present at the time of this call are recoloured.
            for (int i = 0; i < picker.getChildCount(); i++) {
                View child = picker.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(normalText);
                    ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
                }
            }
        } catch (Throwable ignored) {
        }
    }

}
