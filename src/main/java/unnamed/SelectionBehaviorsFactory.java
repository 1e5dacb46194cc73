package unnamed;

import android.content.Context;

import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.foundation.text.selection.SelectedTextType;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.ui.text.intl.LocaleList;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function4;

public final class SelectionBehaviorsFactory implements Function4 {
    public final byte kind;

    public SelectionBehaviorsFactory(byte kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 builds platform selection behaviors from the four arguments in this fixed order; any
     * other kind only unboxes the fourth argument, which throws if it is null or not a Boolean.
     */
    public final Object h(Object first, Object second, Object third, Object fourth) {
        switch (this.kind) {
            case 0:
                CoroutineContext defaultDispatcher = (CoroutineContext) first;
                Context context = (Context) second;
                SelectedTextType selectedTextType = (SelectedTextType) third;
                LocaleList localeList = (LocaleList) fourth;
                // Read for its side effect of loading the holder class; the value is unused.
                StaticProvidableCompositionLocal selectionBehaviorsLocal = PlatformSelectionBehaviors_androidKt.a;
                return new PlatformSelectionBehaviorsImpl(defaultDispatcher, context, selectedTextType, localeList);
            default:
                ((Boolean) fourth).booleanValue();
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        return h(first, second, third, fourth);
    }
}
