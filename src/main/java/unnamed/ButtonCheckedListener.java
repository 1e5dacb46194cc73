package unnamed;

import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Toggle-group listener that passes the label of a newly checked button to the callback.
 */
public final class ButtonCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final HashMap labels;
    public final Function1 callback;

    public ButtonCheckedListener(HashMap hashMap, Function1 function1) {
        this.labels = hashMap;
        this.callback = function1;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int i, boolean z) {
        List list = GutenbergImportActivity.ITEMS;
        // Unchecking events are ignored, and button ids without a label in the map are skipped
        // silently.
        if (z) {
            String str = (String) this.labels.get(Integer.valueOf(i));
            if (str != null) {
                this.callback.invoke(str);
            }
        }
    }
}
