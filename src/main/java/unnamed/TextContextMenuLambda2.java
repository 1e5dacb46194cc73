package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextRange;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

/**
 * Modes 0 and 1 render the default text context menu dropdown; any other mode starts a
 * PROCESS_TEXT activity for the selection.
 */
public final class TextContextMenuLambda2 implements Function5 {
    public final byte mode;

    public TextContextMenuLambda2(byte mode) {
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function5
    public final Object m(Object value, Object value2, Object value3, Object value4, Serializable value5) {
        int dirty;
        byte which = mode;
        Unit unit = Unit.INSTANCE;
        switch (which) {
            case 0: {
                TextContextMenuSession session = (TextContextMenuSession) value;
                TextContextMenuDataProvider provider = (TextContextMenuDataProvider) value2;
                Function0 function0 = (Function0) value3;
                Composer composer = (Composer) value4;
                int intValue = ((Integer) value5).intValue();
                // Each parameter has a 3-bit slot in the changed flags; if a slot is empty, the
                // value is compared with the stored one to mark it changed (4/32/256) or same
                // (2/16/128).
                if ((intValue & 6) == 0) {
                    dirty = (((intValue & 8) == 0 ? composer.T(session) : composer.D(session)) ? 4 : 2) | intValue;
                } else {
                    dirty = intValue;
                }
                if ((intValue & 48) == 0) {
                    dirty |= ((intValue & 64) == 0 ? composer.T(provider) : composer.D(provider)) ? 32 : 16;
                }
                if ((intValue & 384) == 0) {
                    dirty |= composer.D(function0) ? 256 : 128;
                }
                // 1171 masks the force bit and each slot's "changed" bit; if all three are "same"
                // (1170) and recomposition isn't forced, the body is skipped.
                if (composer.r(dirty & 1, (dirty & 1171) != 1170)) {
                    // 1022 passes only the three parameter slots, without the force bit.
                    DefaultTextContextMenuDropdownProvider_androidKt.c(session, provider, function0, composer, dirty & 1022);
                } else {
                    composer.K();
                }
                return unit;
            }
            case 1: {
                TextContextMenuSession session2 = (TextContextMenuSession) value;
                TextContextMenuDataProvider provider2 = (TextContextMenuDataProvider) value2;
                Function0 function02 = (Function0) value3;
                Composer composer2 = (Composer) value4;
                int intValue2 = ((Integer) value5).intValue();
                int dirty2;
                if ((intValue2 & 6) == 0) {
                    dirty2 = (((intValue2 & 8) == 0 ? composer2.T(session2) : composer2.D(session2)) ? 4 : 2) | intValue2;
                } else {
                    dirty2 = intValue2;
                }
                if ((intValue2 & 48) == 0) {
                    dirty2 |= ((intValue2 & 64) == 0 ? composer2.T(provider2) : composer2.D(provider2)) ? 32 : 16;
                }
                if ((intValue2 & 384) == 0) {
                    dirty2 |= composer2.D(function02) ? 256 : 128;
                }
                if (composer2.r(dirty2 & 1, (dirty2 & 1171) != 1170)) {
                    DefaultTextContextMenuDropdownProvider_androidKt.c(session2, provider2, function02, composer2, dirty2 & 1022);
                } else {
                    composer2.K();
                }
                return unit;
            }
            default: {
                Context context = (Context) value;
                ResolveInfo it = (ResolveInfo) value2;
                boolean booleanValue = ((Boolean) value3).booleanValue();
                CharSequence text = (CharSequence) value4;
                long range = ((TextRange) (Object) value5).a;
                // Start and end are read in min/max order, so a reversed selection still gives a
                // valid substring.
                String selectedText = text.subSequence(TextRange.g(range), TextRange.f(range)).toString();
                Intent putExtra = new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain").putExtra("android.intent.extra.PROCESS_TEXT_READONLY", booleanValue);
                ActivityInfo activityInfo = it.activityInfo;
                // The intent targets the resolved activity explicitly, so only that app receives
                // the text.
                putExtra.setClassName(activityInfo.packageName, activityInfo.name).putExtra("android.intent.extra.PROCESS_TEXT", selectedText);
                context.startActivity(putExtra);
                return unit;
            }
        }
    }
}
