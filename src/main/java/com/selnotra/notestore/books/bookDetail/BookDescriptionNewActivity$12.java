/*
 * All three callbacks are empty, so the tour's steps, finish and cancel trigger nothing in the
 * app.
 */
package com.selnotra.notestore.books.bookDetail;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

/** The detail screen's first-run tour; nothing follows its end or a cancel. */
class BookDescriptionNewActivity$12 implements TapTargetSequence.Listener {
    @Override
    public void onSequenceFinish() {
    }

    @Override
    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
    }

    @Override
    public void onSequenceCanceled(TapTarget lastTarget) {
    }
}
