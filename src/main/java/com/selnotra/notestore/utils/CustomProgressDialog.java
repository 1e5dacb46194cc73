package com.selnotra.notestore.utils;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import android.content.Context;
import com.selnotra.notestore.R;

/**
 * Dialog with a transparent window background that shows a message from the dialog_progress
 * layout.
 */
public class CustomProgressDialog extends Dialog {
    public final ViewHolder viewHolder;

    public CustomProgressDialog(Context activity) {
        super(activity);
        // 0 is fully transparent, so only the inflated layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View inflate = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        setContentView(inflate);
        ViewHolder holder = new ViewHolder();
        holder.messageView = (TextView) inflate.findViewById(R.id.message);
        this.viewHolder = holder;
    }

    /**
     * This also shows the dialog, so calling it sets the text and displays the dialog in one step.
     */
    public void setMessage(String message) {
        this.viewHolder.messageView.setText(message);
        // -1 is opaque white.
        this.viewHolder.messageView.setTextColor(-1);
        show();
    }

    class ViewHolder {
        public TextView messageView;

        public ViewHolder() {
        }
    }
}
