package unnamed;

import android.view.View;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditTextBinder implements Function1<String, Unit> {

    public final View view;
    public final byte mode;

    public EditTextBinder(View view, byte mode) {
        this.view = view;
        this.mode = mode;
    }

    /**
     * Both modes write the string into the same EditText.
     */
    @Override
    public Unit invoke(String object) {
        String str = (String) object;
        switch (this.mode) {
            case 0: {
                ((EditText) this.view.findViewById(2131362604)).setText(str);
                break;
            }
            default: {
                ((EditText) this.view.findViewById(2131362604)).setText(str);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
