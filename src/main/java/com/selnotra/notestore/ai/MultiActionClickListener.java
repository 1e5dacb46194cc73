package com.selnotra.notestore.ai;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.ShareCallback;
import com.selnotra.notestore.render.AnswerShare;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;

import unnamed.BottomSheetShowListener;

/**
 * kind 0 copies a reply, 1 shares it, and anything else opens a template's input sheet; first and
 * second must match the kind.
 */
public final class MultiActionClickListener implements View.OnClickListener {

    public final byte kind;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(Object first, Object second, byte b) {
        this.kind = b;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                // Copy the reply text
                MainActivity.ChatAdapter.Holder holder = (MainActivity.ChatAdapter.Holder) first;
                MainActivity.Msg m = (MainActivity.Msg) second;
                MainActivity activity = holder.adapter.activity;
                String str = m.text;
                MediaType mediaType = MainActivity.JSON_MEDIA_TYPE;
                try {
                    // Clipboard access can throw on some devices; any failure becomes a retry
                    // toast rather than a crash.
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("AI Note", str));
                        activity.showToast(R.string.chat_copied);
                    }
                } catch (Exception e) {
                    activity.showToast(R.string.action_failed_retry);
                }
                return;
            }
            case 1: {
                // Share the reply, titled after the opened document when it has a usable title
                MainActivity.ChatAdapter.Holder holder = (MainActivity.ChatAdapter.Holder) first;
                MainActivity.Msg msg = (MainActivity.Msg) second;
                Activity activity = holder.adapter.activity;
                String str = msg.text;
                String str2 = msg.query;
                MediaType mediaType = MainActivity.JSON_MEDIA_TYPE;
                String stringExtra = activity.getIntent().getStringExtra("title");
                // Titles that are empty, the literal text null, or a PDF file name fall back to
                // the fixed app title.
                if (TextUtils.isEmpty(stringExtra) || stringExtra.trim().equalsIgnoreCase("null") || stringExtra.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                    stringExtra = "Acme Smart Notes";
                } else {
                    stringExtra = stringExtra.trim();
                }
                AnswerShare.share(activity, str, str2, null, new ShareCallback(activity, str, stringExtra, false));
                return;
            }
            default: {
                AiPrompt.ExploreAdapter adapter = (AiPrompt.ExploreAdapter) first;
                AiTemplates.Template template = (AiTemplates.Template) second;
                AiPrompt aiPrompt = adapter.prompt;
                Dialog activeDialog = aiPrompt.activeDialog;

                // Only one sheet at a time; taps while a dialog is showing are ignored.
                if (activeDialog == null || !activeDialog.isShowing()) {
                    // Build the input form from the template's fields
                    View viewInflate = aiPrompt.getLayoutInflater().inflate(R.layout.dialog_homework_input, null, false);

                    ((TextView) viewInflate.findViewById(R.id.dialogTitle)).setText(template.emoji);
                    ((TextView) viewInflate.findViewById(R.id.dialogSub)).setText(LocaleHelper.getString(template.titleId));
                    ((TextView) viewInflate.findViewById(R.id.dialogSubtitle)).setText(LocaleHelper.getString(template.hintId));

                    LinearLayout linearLayout = viewInflate.findViewById(R.id.fieldsContainer);
                    LayoutInflater layoutInflater = aiPrompt.getLayoutInflater();
                    HashMap<String, View> map = new HashMap<>();

                    for (AiTemplates.Field field : (List<AiTemplates.Field>) template.fields) {
                        byte b = field.ft;
                        String str = field.name;
                        int i2 = field.labelId;

                        // Field type 3 is a single-choice chip group, 2 numeric, 1 multi-line
                        // text, anything else single-line text.
                        if (b == 3) {
                            View viewInflate2 = layoutInflater.inflate(R.layout.item_chip_group_field, linearLayout, false);
                            ((TextView) viewInflate2.findViewById(R.id.fieldTitle)).setText(LocaleHelper.getString(i2));
                            ChipGroup chipGroup = viewInflate2.findViewById(R.id.chipGroupCore);

                            for (Object oOption : field.options) {
                                Chip chip = (Chip) layoutInflater.inflate(R.layout.item_chip_single, chipGroup, false);
                                // Fresh ids avoid clashes between the repeated inflated chips and
                                // inputs, which share layout ids.
                                chip.setId(View.generateViewId());
                                // Integer options are string resource ids; everything else is
                                // shown as its text.
                                chip.setText(oOption instanceof Integer ? LocaleHelper.getString(((Integer) oOption).intValue()) : String.valueOf(oOption));
                                chipGroup.addView(chip);
                            }
                            linearLayout.addView(viewInflate2);
                            // The map is keyed by field name, so duplicate names keep only the
                            // last view for submission.
                            map.put(str, chipGroup);
                        } else {
                            TextInputLayout textInputLayout = (TextInputLayout) layoutInflater.inflate(R.layout.item_text_field, linearLayout, false);
                            textInputLayout.setHint(LocaleHelper.getString(i2));
                            EditText editText = textInputLayout.findViewById(R.id.etValue);
                            editText.setId(View.generateViewId());

                            if (b == 2) {
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else if (b == 1) {
                                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                                editText.setMinLines(3);
                                editText.setMaxLines(6);
                            } else {
                                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                                editText.setMaxLines(1);
                            }

                            // Prefill personal fields with the signed-in user's name
                            if (field.personal && BookBoard.isLoggedIn()) {
                                String userName = BookBoard.getUserName();
                                // A stored name reading null is treated as absent and leaves the
                                // field empty.
                                if (userName != null && !"null".equalsIgnoreCase(userName.trim())) {
                                    editText.setText(userName.trim());
                                }
                            }
                            linearLayout.addView(textInputLayout);
                            map.put(str, editText);
                        }
                    }

                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(aiPrompt, R.style.BottomSheetDialogTheme);
                    bottomSheetDialog.setContentView(viewInflate);
                    
                    if (bottomSheetDialog.getWindow() != null) {
                        // Resizing keeps the submit button above the keyboard.
                        bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }

                    bottomSheetDialog.setOnShowListener(new BottomSheetShowListener(bottomSheetDialog, (byte)2));
                    bottomSheetDialog.getBehavior().setSkipCollapsed(true);

                    viewInflate.findViewById(R.id.btnSubmit).setOnClickListener(new PromptSubmitListener(aiPrompt, template, map, bottomSheetDialog));

                    // Stored before show so the isShowing guard above blocks a second sheet.
                    aiPrompt.activeDialog = bottomSheetDialog;
                    bottomSheetDialog.show();
                }
                return;
            }
        }
    }
}
