package com.selnotra.notestore.notification;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.ArrayList;

import unnamed.DialogActionListener;

/** The inbox toolbar's actions, on the selection or on every visible row. */
public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public final NotificationActivity activity;

    public ToolbarMenuListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        NotificationActivity a = activity;
        int id = item.getItemId();
        if (id == R.id.action_mark_read_selected || id == R.id.action_mark_unread_selected) {
            ArrayList<Long> ids = new ArrayList<>(a.selectedIds);
            a.clearSelection();
            a.markReadState(ids, id == R.id.action_mark_read_selected);
            return true;
        }
        if (id == R.id.action_delete_selected) {
            confirmDelete(new ArrayList<>(a.selectedIds));
            return true;
        }
        if (id == R.id.action_select_all) {
            a.selectedIds.addAll(a.visibleIds);
            a.updateToolbar();
            a.renderState();
            return true;
        }
        if (id == R.id.action_mark_all) {
            a.markReadState(new ArrayList<>(a.visibleIds), true);
            return true;
        }
        if (id == R.id.action_delete_all) {
            confirmDelete(new ArrayList<>(a.visibleIds));
            return true;
        }
        return false;
    }

    private void confirmDelete(ArrayList<Long> ids) {
        if (ids.isEmpty()) return;
        new AlertDialog.Builder(activity)
                .setMessage(LocaleHelper.formatString(R.string.notif_delete_confirm, ids.size()))
                .setPositiveButton(LocaleHelper.getString(R.string.action_delete), new DialogActionListener(activity, ids, (byte) 7))
                .setNegativeButton(LocaleHelper.getString(R.string.btn_cancel), null)
                .show();
    }
}
