package unnamed;

import androidx.compose.material3.SnackbarData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Snackbar callback: variant 0 runs b() on the data, and any other value dismisses the snackbar.
 */
public final class SnackbarAction implements Function0 {

    public final byte variant;

    public final SnackbarData data;

    public SnackbarAction(SnackbarData snackbarData, byte b) {
        this.variant = b;
        this.data = snackbarData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        SnackbarData snackbarData = this.data;
        switch (b) {
            case 0:
                snackbarData.b();
                return unit;
            default:
                snackbarData.dismiss();
                return unit;
        }
    }
}
