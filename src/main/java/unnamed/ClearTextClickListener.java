package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Every kind, including unknown ones, clears the field to empty text.
 */
public final class ClearTextClickListener implements View.OnClickListener
{
    public final EditText editText;
    public final byte kind;
    
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                ((EditText)this.editText).setText((CharSequence)"");
                return;
            }
            case 1: {
                ((EditText)this.editText).setText((CharSequence)"");
                return;
            }
            case 0: {
                ((EditText)this.editText).setText((CharSequence)"");
                return;
            }
        }
    }
    
    public ClearTextClickListener(final EditText editText, final byte kind) {
        this.kind = kind;
        this.editText = editText;
    }
}
