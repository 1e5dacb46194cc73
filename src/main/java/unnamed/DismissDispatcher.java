package unnamed;

import android.content.DialogInterface;
import android.webkit.WebView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.notepad.NotepadAiBackCallback;
import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.seller.UploadAuthorDocumentActivity;
import com.selnotra.notestore.utils.AppBottomSheet;

/**
 * One dismiss listener shared by several screens; kind picks which target's cleanup runs, and
 * target must be of the type that kind expects.
 */
public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final byte kind;
    public final Object target;

    public DismissDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                AppBottomSheet.ActionListener actionListener = (AppBottomSheet.ActionListener) obj;
                // A null listener is allowed here; in every other case a null target throws.
                if (actionListener != null) {
                    actionListener.onAction();
                }
                break;
            case 1:
                ((NotepadAiBackCallback) obj).remove();
                break;
            case 2:
                ReaderActivity readerActivity = (ReaderActivity) obj;
                readerActivity.isLandscape = false;
                break;
            case 3:
                SettingActivity settingActivity = (SettingActivity) obj;
                int i = SettingActivity.INITIAL_STATE;
                // The field is cleared only if it still refers to this dialog, so a newer sheet
                // that was already assigned is kept.
                if (settingActivity.sheetDialog == dialogInterface) {
                    settingActivity.sheetDialog = null;
                }
                break;
            case 4:
                BaseActivity uploadActivity = (UploadAuthorDocumentActivity) obj;
                uploadActivity.finish();
                break;
            // Every kind above 4 is treated as a WebView to destroy.
            default:
                ((WebView) obj).destroy();
                break;
        }
    }
}
