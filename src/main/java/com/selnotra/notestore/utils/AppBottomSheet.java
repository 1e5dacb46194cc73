package com.selnotra.notestore.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.selnotra.notestore.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import unnamed.ClickRouter;
import unnamed.SheetDismissListener;

public class AppBottomSheet {

    /**
     * Callback for the positive button.
     */
    public interface ActionListener {
        void onAction();
    }

    public static void show(Activity activity,
                            int iconRes,
                            int iconColorRes,
                            String title,
                            String description,
                            String btnPositive,
                            String btnNegative,
                            ActionListener actionListener) {

        // Dialogs cannot attach to a finishing or destroyed Activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        try {
            BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.TransparentBottomSheetDialogStyle);

            // Inflating with the dialog's context picks up the sheet theme. A null root is fine
            // because the dialog supplies the container.
            View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.bar_bottom_sheet_global, null);
            dialog.setContentView(view);

            dialog.getBehavior().setSkipCollapsed(true);
            dialog.getBehavior().setState(3);

            ImageView ivIcon = view.findViewById(R.id.iv_action_icon);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvDesc = view.findViewById(R.id.tv_description);
            MaterialButton btnOpen = view.findViewById(R.id.btn_open);
            MaterialButton btnCancel = view.findViewById(R.id.btn_cancel);

            ivIcon.setImageResource(iconRes);

            // Resolve the icon tint through the compat helper
            Resources resources = activity.getResources();
            Resources.Theme theme = activity.getTheme();
            ColorStateList resolvedColor = ResourcesCompat.getColorStateList(resources, iconColorRes, theme);
            ivIcon.setImageTintList(resolvedColor);

            tvTitle.setText(title);
            tvDesc.setText(description);

            btnOpen.setText(btnPositive);
            // An empty or null label hides its button, so a single-button sheet is possible.
            btnOpen.setVisibility(TextUtils.isEmpty(btnPositive) ? View.GONE : View.VISIBLE);

            btnCancel.setText(btnNegative);
            btnCancel.setVisibility(TextUtils.isEmpty(btnNegative) ? View.GONE : View.VISIBLE);

            btnCancel.setOnClickListener(new SheetDismissListener(dialog, (byte) 2));

            // The positive action is routed together with the dialog and the listener.
            btnOpen.setOnClickListener(new ClickRouter(dialog, actionListener, (byte) 2));

            dialog.show();

        } catch (Exception e) {
            // Ignored: the sheet is simply not shown
        }
    }
}
