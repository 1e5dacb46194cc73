package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the target's action only when flag was true at construction; kind 0 calls a Function0, any
 * other kind calls i on the text input adapter. Unit is always returned.
 */
public final class ConditionalInvoker implements Function0 {
    public final boolean flag;
    public final byte kind;
    public final Object target;

    public ConditionalInvoker(byte b, Object target, boolean z) {
        this.kind = b;
        this.flag = z;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj = this.target;
        boolean z = this.flag;
        switch (b) {
            case 0:
                Function0 function0 = (Function0) obj;
                ContextMenuColors contextMenuColors = ContextMenuUiKt.a;
                if (z) {
                    function0.invoke();
                }
                return unit;
            default:
                LegacyPlatformTextInputServiceAdapter legacyPlatformTextInputServiceAdapter = (LegacyPlatformTextInputServiceAdapter) obj;
                if (z) {
                    legacyPlatformTextInputServiceAdapter.i();
                }
                return unit;
        }
    }
}
