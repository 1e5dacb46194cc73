package unnamed;

import android.app.Dialog;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import com.selnotra.notestore.reader.ReaderCustomColorSheet;
import com.selnotra.notestore.reader.ReaderMarkSheet;
import com.selnotra.notestore.reader.ReaderQuoteSheet;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Result;

public final class LifecycleCleanupObserver implements LifecycleEventObserver {
    public final byte kind;
    public final Object target;

    public LifecycleCleanupObserver(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Kinds 0 to 2 and 4 tear down on ON_DESTROY only; kind 3 tracks started state; any other
        // kind treats the target as a Dialog.
        switch (this.kind) {
            case 0:
                ReaderCustomColorSheet colorSheet = (ReaderCustomColorSheet) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    BottomSheetDialog sheetDialog = colorSheet.dialog;
                    // Dismiss only a showing dialog, since dismissing after the window is gone can
                    // throw.
                    if (sheetDialog != null && sheetDialog.isShowing()) {
                        try {
                            sheetDialog.dismiss();
                        } catch (Throwable e) {
                            // A failed dismiss is ignored.
                            new Result.Failure(e);
                        }
                    }
                }
                return;
            case 1:
                ReaderMarkSheet markSheet = (ReaderMarkSheet) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    markSheet.dismiss();
                }
                return;
            case 2:
                ReaderQuoteSheet quoteSheet = (ReaderQuoteSheet) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    quoteSheet.dismissSheet();
                }
                return;
            case 3:
                SavedStateRegistryImpl savedStateRegistryImpl = (SavedStateRegistryImpl) this.target;
                if (event == Lifecycle.Event.ON_START) {
                    // The flag is true only between ON_START and ON_STOP; other events leave it
                    // unchanged.
                    savedStateRegistryImpl.setAllowingSavingState$savedstate_release(true);
                    return;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    savedStateRegistryImpl.setAllowingSavingState$savedstate_release(false);
                    return;
                } else {
                    return;
                }
            case 4:
                AbstractComposeView composeView = (AbstractComposeView) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    composeView.disposeComposition();
                }
                return;
            default:
                Dialog dialog = (Dialog) this.target;
                if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
