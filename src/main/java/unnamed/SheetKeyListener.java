/*
 * Returning true consumes the key, so back presses, both down and up events, stop here and never
 * reach the dialog; all other keys return false.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the note-writing progress sheet: the back key is swallowed so the sheet stays
 * up while the note is written; every other key goes on as usual.
 */
public final class SheetKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
