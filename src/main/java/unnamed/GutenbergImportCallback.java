package unnamed;

import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity;
import com.selnotra.notestore.studio.gutenberg.GutenbergImportViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin no-argument callback bound to one activity; the kind byte picks the action, where 0
 * closes the screen and every other value toggles select-all.
 */
public final class GutenbergImportCallback implements Function0 {
    public final byte kind;
    public final GutenbergImportActivity activity;

    public GutenbergImportCallback(GutenbergImportActivity activity, byte b) {
        this.kind = b;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any kind other than 0 falls through to the toggle, so new actions must be given their
        // own case.
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return Unit.INSTANCE;
            default:
                // Selects everything when nothing is selected, otherwise clears the selection
                GutenbergImportViewModel viewModel = this.activity.getViewModel();
                viewModel.setAllSelected(viewModel.getSelected().isEmpty());
                return Unit.INSTANCE;
        }
    }
}
