package unnamed;

import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedDispatcher;
import androidx.navigationevent.DirectNavigationEventInput;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 creates a navigation input and registers it with the dialog before returning it; other
 * modes build a back-press dispatcher.
 */
public final class ComponentDialogFactory implements Function0 {
    public final byte mode;
    public final ComponentDialog dialog;

    public ComponentDialogFactory(ComponentDialog componentDialog, byte b) {
        this.mode = b;
        this.dialog = componentDialog;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        ComponentDialog componentDialog = this.dialog;
        switch (b) {
            case 0:
                int i = ComponentDialog.e;
                DirectNavigationEventInput directNavigationEventInput = new DirectNavigationEventInput();
                // Registration happens before return so the caller gets an input already attached.
                componentDialog.b().a(directNavigationEventInput);
                return directNavigationEventInput;
            default:
                int i2 = ComponentDialog.e;
                return new OnBackPressedDispatcher(new ActivityUpdateRunnable(componentDialog, (byte) 19));
        }
    }
}
