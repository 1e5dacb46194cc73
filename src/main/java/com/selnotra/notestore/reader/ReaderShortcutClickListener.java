package com.selnotra.notestore.reader;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;

import org.readium.r2.shared.publication.Locator;

public final class ReaderShortcutClickListener implements View.OnClickListener {

    public final ReaderActivity activity;
    public final byte count;

    public ReaderShortcutClickListener(ReaderActivity me, byte count) {
        this.count = count;
        this.activity = me;
    }

    @Override
    public void onClick(View v) {
        switch (count) {
            case 0:
                int i = ReaderActivity.NOTICE_DURATION;
                activity.isLandscape = true;
                BuildersKt.launch$default(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ReaderActivity$shareSelection$1(activity, null), 3, null);
                break;
            default:
                int j = ReaderActivity.NOTICE_DURATION;
                Locator origin = activity.jumpBackLocator;
                if (origin != null) {
                    activity.hideJumpBack();
                    BuildersKt.launch$default(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ReaderActivity$restoreJumpOrigin$1(activity, origin, null), 3, null);
                }
                break;
        }
    }

}
