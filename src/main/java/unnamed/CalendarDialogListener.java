package unnamed;

import ads_mobile_sdk.d61;
import ads_mobile_sdk.y22;
import ads_mobile_sdk.z02;
import ads_mobile_sdk.z22;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
public final class CalendarDialogListener implements DialogInterface.OnClickListener {
    public final byte mode;

    /**
     * Mode 0: hands event details to the listener's coroutine; the activity and callback go to the
     * launched work.
     */
    public CalendarDialogListener(z22 listener, String title, String location, String description, Activity activity, d61 callback) {
        this.mode = 0;
        this.primary = listener;
        this.title = title;
        this.location = location;
        this.description = description;
        this.secondary = activity;
        this.tertiary = callback;
    }

    /**
     * Mode 1: opens the calendar editor directly; begin and end times may be null.
     */
    public CalendarDialogListener(String title, String location, String description, Long beginTime, Long endTime, z02 owner) {
        this.mode = 1;
        this.title = title;
        this.location = location;
        this.description = description;
        this.primary = beginTime;
        this.secondary = endTime;
        this.tertiary = owner;
    }

    public final Object primary;
    public final String title;
    public final String location;
    public final String description;
    public final Object secondary;
    public final Object tertiary;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte which = mode;
        Object obj = this.tertiary;
        Object obj2 = this.secondary;
        Object obj3 = this.primary;
        switch (which) {
            case 0: {
                z22 listener = (z22) obj3;
                Activity activity = (Activity) obj2;
                d61 callback = (d61) obj;
                BuildersKt.launch(listener.d, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new y22(listener, this.title, callback, this.location, this.description, activity, null));
                return;
            }
            default: {
                Long beginTime = (Long) obj3;
                Long endTime = (Long) obj2;
                z02 owner = (z02) obj;
                Intent data = new Intent("android.intent.action.EDIT").setData(CalendarContract.Events.CONTENT_URI);
                data.putExtra("title", this.title);
                data.putExtra("eventLocation", this.location);
                data.putExtra("description", this.description);
                // Null times are left out, so the calendar app chooses its own defaults.
                if (beginTime != null) {
                    data.putExtra("beginTime", beginTime.longValue());
                }
                if (endTime != null) {
                    data.putExtra("endTime", endTime.longValue());
                }
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity
                // context.
                data.setFlags(268435456);
                owner.c.a(data);
                return;
            }
        }
    }
}
