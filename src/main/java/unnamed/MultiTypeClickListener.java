/*
 * Carries the activity and the open sheet dialog for a language list's selection handling,
 * together with kind. All three are set once in the constructor and exposed as public final
 * fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.selnotra.notestore.dashboard.adapters.LanuageAdapter;

/**
 * The selection listener a language sheet hands to LanuageAdapter: the activity and the open sheet
 * a row tap applies the language to (kind 23: Settings' app-language sheet).
 */
public final class MultiTypeClickListener implements LanuageAdapter.ClickListener {
    public final byte kind;
    public final Activity activity;
    public final Dialog sheetDialog;

    public MultiTypeClickListener(Activity activity, Dialog sheetDialog, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.sheetDialog = sheetDialog;
    }
}
