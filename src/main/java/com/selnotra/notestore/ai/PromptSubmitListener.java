package com.selnotra.notestore.ai;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;
import java.util.List;

/**
 * Handles the generate button. Collects each field's value, and only lets the
 * request go through when every field has one and the device is online. The
 * finished prompt is built by the template's {@link AiTemplates.PromptBuilder},
 * handed to {@link MainActivity} via the "Imput_data" extra, and the sheet is
 * dismissed.
 */
public final class PromptSubmitListener implements View.OnClickListener {
    public final AiPrompt prompt;
    public final AiTemplates.Template template;
    public final HashMap<String, View> inputs;
    public final BottomSheetDialog dialog;

    public PromptSubmitListener(AiPrompt prompt, AiTemplates.Template template,
            HashMap<String, View> inputs, BottomSheetDialog dialog) {
        this.prompt = prompt;
        this.template = template;
        this.inputs = inputs;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Values are collected in template field order; the first missing or blank field sets the
        // map to null and stops the loop, so later fields are never read.
        HashMap<String, String> values = new HashMap<>();
        for (AiTemplates.Field field : (List<AiTemplates.Field>) template.fields) {
            View input = inputs.get(field.name);
            String value;
            if (input instanceof ChipGroup) {
                ChipGroup group = (ChipGroup) input;
                // getCheckedChipId() is View.NO_ID when nothing is checked, so the lookup finds no
                // chip and the field counts as empty.
                Chip checked = group.findViewById(group.getCheckedChipId());
                if (checked != null) {
                    value = checked.getText().toString();
                } else {
                    value = null;
                }
            } else if (input instanceof EditText) {
                value = ((EditText) input).getText().toString();
                // Number fields keep only the parsed integer
                if (field.ft == 2 && !TextUtils.isEmpty(value)) {
                    try {
                        value = String.valueOf(Integer.parseInt(value.trim()));
                    } catch (NumberFormatException e) {
                        value = null;
                    }
                }
            } else {
                // A field with no registered input view, or one of another kind, is treated as
                // empty and blocks submission.
                value = null;
            }
            // Every field is required
            if (TextUtils.isEmpty(value) || value.trim().isEmpty()) {
                values = null;
                break;
            }
            values.put(field.name, value);
        }
        if (values == null) {
            Toast.makeText(prompt, LocaleHelper.getString(R.string.fill_required_fields),
                Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(BookBoard.appContext)) {
            Toast.makeText(prompt, LocaleHelper.getString(R.string.no_internet),
                Toast.LENGTH_SHORT).show();
            return;
        }
        // The sheet is dismissed only after both checks pass, so a rejected tap leaves the user's
        // entries in place.
        dialog.dismiss();
        String built = template.promptBuilder.build(values);
        Intent intent = new Intent(prompt, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instance instead of stacking a
        // new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("Imput_data", built);
        prompt.startActivity(intent);
        // This screen is finished so Back from the chat does not return to the form.
        prompt.finish();
    }
}
