package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.selnotra.notestore.studio.admin.AdminAuthorProfileActivity;
import com.selnotra.notestore.studio.data.StudioApi;
import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Mode 0 opens the author's document, and any other mode copies the text to the clipboard and
 * shows a toast.
 */
public final class AuthorProfileAction implements Function0<Unit> {
    public final byte mode;
    public final AdminAuthorProfileActivity activity;
    public final String text;

    public AuthorProfileAction(AdminAuthorProfileActivity adminAuthorProfileActivity, String str, byte b) {
        this.mode = b;
        this.activity = adminAuthorProfileActivity;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        String text = this.text;
        Context context = this.activity;
        switch (this.mode) {
            case 0:
                int i = AdminAuthorProfileActivity.defaultFlags;
                StudioApi api = StudioApi.INSTANCE;
                // Relative document paths are resolved against the uploads folder
                StudioUi.openUrl(context,
                        !StringsKt.startsWith(text, "http", false)
                        ? "https://files.example/uploads/authordocuments/".concat(text) : text);
                return unit;
            default:
                int i2 = AdminAuthorProfileActivity.defaultFlags;
                Object systemService = context.getSystemService("clipboard");
                ClipboardManager manager;
                // If the clipboard service is missing or of another type, the copy is skipped, but
                // the toast is still shown.
                if (systemService instanceof ClipboardManager) {
                    manager = (ClipboardManager) systemService;
                } else {
                    manager = null;
                }
                if (manager != null) {
                    manager.setPrimaryClip(ClipData.newPlainText("author", text));
                }
                StudioUi.showToast(context, StudioUi.getString(2131957212));
                return unit;
        }
    }
}
