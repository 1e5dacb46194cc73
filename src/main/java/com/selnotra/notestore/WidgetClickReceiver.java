/*
 * On each broadcast it refreshes every MyWidget instance and then shows a custom toast that the
 * widget was added.
 */
package com.selnotra.notestore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Called back by the launcher once the continue-reading widget the dashboard asked for is pinned:
 * fills the new widget and tells the reader.
 */
public class WidgetClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyWidget.updateWidgets(context);
        CustomToast toast = new CustomToast(context);
        toast.message = LocaleHelper.getString(R.string.widget_added);
        toast.show();
    }
}
