package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RowArrangementBlock implements Function1 {
    public final ArrayList rows;
    public final MeasureScope scope;
    public final float spacing;
    public final int availableSize;
    public final ArrayList crossAxisPositions;

    public RowArrangementBlock(ArrayList arrayList, MeasureScope measureScope, float f, int i,
            ArrayList arrayList2) {
        this.rows = arrayList;
        this.scope = measureScope;
        this.spacing = f;
        this.availableSize = i;
        this.crossAxisPositions = arrayList2;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        ArrayList arrayList = this.rows;
        int size = arrayList.size();
        // Rows are placed independently, each at its own cross-axis position from
        // crossAxisPositions[i].
        for (int i = 0; i < size; i++) {
            List list = (List) arrayList.get(i);
            int[] sizes = new int[list.size()];
            int size2 = list.size();
            for (int i2 = 0; i2 < size2; i2++) {
                // Every item except the last one also takes the spacing after it.
                Object item = list.get(i2);
                int gap = i2 < list.size() - 1 ? this.scope.K0(this.spacing) : 0;
                // With a width of 40 and a spacing of 8 px, the sizes come out as 48 for every
                // item but the last, which stays 40.
                sizes[i2] = ((Placeable) item).a + gap;
            }
            int[] positions = new int[list.size()];
            MeasureScope measureScope = this.scope;
            // The arrangement converts the sizes into start offsets within availableSize, honoring
            // the layout direction.
            Arrangement.b.c(measureScope, this.availableSize, sizes, measureScope.getLayoutDirection(),
                    positions);
            int size3 = list.size();
            for (int i3 = 0; i3 < size3; i3++) {
                Placeable placeable = (Placeable) list.get(i3);
                int x = positions[i3];
                Number rowY = (Number) this.crossAxisPositions.get(i);
                int y = rowY.intValue();
                Placeable.PlacementScope.l(placementScope, placeable, x, y);
            }
        }
        return Unit.INSTANCE;
    }
}
