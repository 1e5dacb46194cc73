package unnamed;

import android.widget.EditText;

/**
 * Focuses the field; kind 0 also posts follow-up work so it runs after focus has been applied.
 */
public final class FocusRequestRunnable implements Runnable {
    public final EditText view;
    public final byte kind;

    public FocusRequestRunnable(EditText editText, byte b) {
        this.kind = b;
        this.view = editText;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        EditText editText = this.view;
        switch (b) {
            case 0:
                editText.requestFocus();
                // The post runs on a later frame, once the view has taken focus.
                editText.post(new ViewRunnable(editText, (byte) 3));
                return;
            default:
                editText.requestFocus();
                return;
        }
    }
}
