package unnamed;

import android.content.Context;
import android.view.textclassifier.TextClassification;

import androidx.compose.foundation.text.contextmenu.internal.TextClassificationHelperApi28;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the classification's action for the given context as a no-argument callback.
 */
public final class TextClassificationAction implements Function0 {
    public final Context context;
    public final TextClassification textClassification;

    public TextClassificationAction(Context context, TextClassification textClassification) {
        this.context = context;
        this.textClassification = textClassification;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The same helper serves the menu listener, so both entry points act identically.
        TextClassificationHelperApi28.a(this.context, this.textClassification);
        return Unit.INSTANCE;
    }
}
