package unnamed;

import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback for one text-field layout call: it holds every argument of that call so
 * Compose can run it again with the same slots, label position and padding.
 */
public final class TextFieldContentWrapper implements Function2 {
    public final ComposableLambdaImpl label;
    public final ComposableLambdaImpl placeholder;
    public final ComposableLambdaImpl leading;
    public final ComposableLambdaImpl trailing;
    public final ComposableLambdaImpl prefix;
    public final ComposableLambdaImpl suffix;
    public final boolean singleLine;
    public final TextFieldLabelPosition.Attached labelPosition;
    public final FloatProducer labelProgress;
    public final ComposableLambdaImpl container;
    public final ComposableLambdaImpl supporting;
    public final PaddingValuesImpl paddingValues;
    public final Function2 textField;
    public final int changed;
    public final int changed1;

    public TextFieldContentWrapper(Function2 textField, ComposableLambdaImpl label, ComposableLambdaImpl placeholder, ComposableLambdaImpl leading, ComposableLambdaImpl trailing, ComposableLambdaImpl prefix, ComposableLambdaImpl suffix, boolean singleLine, TextFieldLabelPosition.Attached labelPosition, FloatProducer labelProgress, ComposableLambdaImpl container, ComposableLambdaImpl supporting, PaddingValuesImpl paddingValues, int changed, int changed1) {
        this.textField = textField;
        this.label = label;
        this.placeholder = placeholder;
        this.leading = leading;
        this.trailing = trailing;
        this.prefix = prefix;
        this.suffix = suffix;
        this.singleLine = singleLine;
        this.labelPosition = labelPosition;
        this.labelProgress = labelProgress;
        this.container = container;
        this.supporting = supporting;
        this.paddingValues = paddingValues;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only null-checked by the cast; the incoming int is never read,
        // because the saved masks take its place.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit of the first changed mask is forced on, so the rerun takes it as a forced
        // recomposition rather than skipping with cached results.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The second mask is passed through without the forced bit; only the first mask carries
        // it.
        TextFieldKt.a(this.textField, this.label, this.placeholder, this.leading, this.trailing, this.prefix, this.suffix, this.singleLine, this.labelPosition, this.labelProgress, this.container, this.supporting, this.paddingValues, composer, flags, RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
