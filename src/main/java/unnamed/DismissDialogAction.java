package unnamed;

import com.selnotra.notestore.studio.cover.CoverPhotoSearchActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Dismisses the given bottom sheet and returns Unit, so it can be passed as a Kotlin callback.
 */
public final class DismissDialogAction implements Function0 {
    public final byte myInvokeId;
    public final BottomSheetDialog myDialog;

    public DismissDialogAction(BottomSheetDialog menu, byte invokeId) {
        this.myInvokeId = invokeId;
        this.myDialog = menu;
    }

    
    @Override
    public final Object invoke() {
        // Any nonzero id takes the other branch, which also dismisses the dialog.
        if (this.myInvokeId != 0) {
            return dismissDialogDefault();
        }
        return dismissDialog();
    }

    
    private final Unit dismissDialog() {
        this.myDialog.dismiss();
        return Unit.INSTANCE;
    }

    
    private final Unit dismissDialogDefault() {
        // Read only to make sure CoverPhotoSearchActivity is initialized; the value is unused.
        int i = CoverPhotoSearchActivity.INITIAL_INDEX;
        this.myDialog.dismiss();
        return Unit.INSTANCE;
    }

}
