package com.selnotra.notestore.reader;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;

import org.readium.r2.shared.publication.Locator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * Handles two reader shortcut buttons, selected by count. Each one updates activity state and then
 * launches a coroutine in the activity's lifecycle scope.
 */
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
                // The flag is set before the launch, so the coroutine sees the updated value when
                // it starts.
                activity.isLandscape = true;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReaderActivity$shareSelection$1(activity, null));
                break;
            default:
                int j = ReaderActivity.NOTICE_DURATION;
                // The locator is copied to a local first, so the coroutine gets this value even if
                // the field changes after hideJumpBack. A null locator makes the click do nothing.
                Locator origin = activity.jumpBackLocator;
                if (origin != null) {
                    activity.hideJumpBack();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReaderActivity$restoreJumpOrigin$1(activity, origin, null));
                }
                break;
        }
    }

}
