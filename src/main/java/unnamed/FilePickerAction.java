package unnamed;

import com.selnotra.notestore.studio.author.StudioFilesActivity;
import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of three file-store actions chosen by kind: 0 opens a file, 1 imports one, any other
 * value reloads the store.
 */
public final class FilePickerAction implements Function0 {
    public final byte kind;
    public final StudioFilesActivity activity;

    public FilePickerAction(StudioFilesActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        StudioFilesActivity filesActivity = this.activity;
        switch (kind) {
            case 0:
                try {
                    // The launch is wrapped because it can throw, for example when no app handles
                    // the picker; the user then sees a message instead of a crash.
                    filesActivity.openFileLauncher.launch(new String[]{"*/*"}, null);
                } catch (Throwable unused) {
                    StudioUi.showMessage(filesActivity, StudioUi.getText(2131954563));
                }
                return unit;
            case 1:
                try {
                    filesActivity.importFileLauncher.launch(new String[]{"*/*"}, null);
                } catch (Throwable unused2) {
                    StudioUi.showMessage(filesActivity, StudioUi.getText(2131954563));
                }
                return unit;
            default:
                // Every kind other than 0 and 1 lands here, so an unexpected value reloads rather
                // than fails.
                filesActivity.getViewModel().loadBook();
                return unit;
        }
    }
}
