package unnamed;

import androidx.compose.foundation.text.selection.SelectableInfo;

import kotlin.jvm.functions.Function0;

public final class SelectionOffsetGetter implements Function0 {
    public final SelectableInfo selectableInfo;
    public final int offset;

    public SelectionOffsetGetter(SelectableInfo selectableInfo, int i) {
        this.selectableInfo = selectableInfo;
        this.offset = i;
    }

    @Override
    public final Object invoke() {
        // Resolves the fixed offset captured at construction each time it is invoked, not once.
        return this.selectableInfo.f.b.d(this.offset);
    }
}
