package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity;
import com.selnotra.notestore.studio.write.WriterHomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Builds a launch intent for the writer screens and passes it to onResult instead of starting it
 * directly.
 */
public final class WriterLaunchAction implements Function0 {
    public final byte action;
    public final Function1 onResult;
    public final Context context;

    public WriterLaunchAction(Function1 function1, Context context, byte action) {
        this.action = action;
        this.onResult = function1;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        byte i = this.action;
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        Function1 function1 = this.onResult;
        switch (i) {
            // 0 opens the writer home, 1 opens it with the import flag set, and any other value
            // opens the Gutenberg import screen.
            case 0:
                function1.invoke(new Intent(context, (Class<?>) WriterHomeActivity.class));
                return unit;
            case 1:
                Intent intent = new Intent(context, (Class<?>) WriterHomeActivity.class).putExtra("write_import", true);
                function1.invoke(intent);
                return unit;
            default:
                function1.invoke(GutenbergImportActivity.Companion.newIntent(context));
                return unit;
        }
    }
}
