package com.selnotra.notestore.studio.write;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * Handles text typed into a dialog on the home screen: kind 0 creates a new book with that name,
 * any other kind sets the word goal. The input must be a String.
 */
public final class WriterInputHandler implements Function1 {

    // -------------------------------------------------------------------------
    // Kind tag — selects which body branch invoke() executes
    // -------------------------------------------------------------------------
    private static final byte KIND_NEW_BOOK   = 0;
    public final byte kind;

    // -------------------------------------------------------------------------
    // Constructor fields — captured by the constructor
    // -------------------------------------------------------------------------
    public final WriterHomeActivity activity;

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------
    public WriterInputHandler(final WriterHomeActivity activity,
                     final byte kind) {
        this.kind     = kind;
        this.activity = activity;
    }

    // -------------------------------------------------------------------------
    // Function1 contract
    // -------------------------------------------------------------------------
    @Override
    public Object invoke(final Object input) {
        Unit unit = Unit.INSTANCE;

        // Cast before the switch, so a non-String input throws for both kinds.
        final String name = (String) input;
        switch (this.kind) {
            case KIND_NEW_BOOK: {
                // --- New-book name validator and creator ---

                WriterHomeActivity homeActivity = this.activity;
                int idx = WriterHomeActivity.NO_OWNER;

                // Validation: reject names shorter than two characters.
                if (name.length() < 2) {
                    StudioUi.showToast(homeActivity, StudioUi.getString(R.string.writer_name_too_short));
                } else {
                    WriterHomeActivity captureKey = homeActivity;
                    {
                        WriterHomeActivity captureKey2 = captureKey;
                        {
                            WriterHomeActivity captureKey3 = captureKey2;
                            {
                                WriterHomeActivity captureKey4 = captureKey3;
                                // Book creation runs in the activity's lifecycle scope and is
                                // dropped if the activity is destroyed.
                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(captureKey4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                        (scope, c) -> NewBookTaskKt.newBookTask(name, captureKey4, c));
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }

            default: {
                // --- Edit-word-goal parser: accepts whole numbers of at least 50 ---

                WriterHomeActivity goalActivity = this.activity;
                WriterHomeActivity captureKey = goalActivity;
                {
                    WriterHomeActivity captureKey2 = captureKey;
                    {
                        // toIntOrNull gives null for empty, non-numeric or out-of-int-range text
                        // such as "abc" or "1.5", which takes the toast branch.
                        Integer value = StringsKt.toIntOrNull(name);
                        // Minimum goal is 50: "50" is accepted, "49" and "-10" are rejected.
                        if (value != null &&  50 <= value) {
                            {
                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(captureKey2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                        (scope, c) -> SaveGoalKt.saveGoal(captureKey2, value, c));
                            }
                        } else {
                            StudioUi.showToast(captureKey2, StudioUi.getString(R.string.writer_title_required));
                        }
                    }
                }
                return unit;
            }
        }
    }
}
