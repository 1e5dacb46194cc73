package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.CrossAxisAlignment;
import androidx.compose.foundation.layout.RowColumnParentData;
import androidx.compose.material3.SegmentedButtonContentMeasurePolicy;
import androidx.compose.material3.SegmentedButtonDefaults;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Placement block for two layouts: classId 0 places a column's children, 1 places segmented button
 * content as leading and trailing groups.
 */
public final class PlacementAction implements Function1 {
    public final byte classId;
    public final Object placeables;
    public final MeasureScope measureScope;
    public final Object measurePolicy;
    public final int width;
    public final Object secondary;
    public final int height;

    public PlacementAction(ArrayList arrayList, MeasureScope measureScope, SegmentedButtonContentMeasurePolicy measurePolicy, int width, ArrayList secondaryList, int height) {
        this.classId = 1;
        this.placeables = arrayList;
        this.measureScope = measureScope;
        this.measurePolicy = measurePolicy;
        this.width = width;
        this.secondary = secondaryList;
        this.height = height;
    }

    /**
     * Column form: secondary holds the precomputed y offset of each placeable, indexed in the same
     * order as the array.
     */
    public PlacementAction(Placeable[] placeableArr, ColumnMeasurePolicy columnMeasurePolicy, int width, int height, MeasureScope measureScope, int[] iArr) {
        this.classId = 0;
        this.placeables = placeableArr;
        this.measurePolicy = columnMeasurePolicy;
        this.width = width;
        this.height = height;
        this.measureScope = measureScope;
        this.secondary = iArr;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        int i = 0;
        Object secondaryValue = this.secondary;
        Object policy = this.measurePolicy;
        MeasureScope measureScope = this.measureScope;
        Object items = this.placeables;
        switch (b) {
            case 0:
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
                Placeable[] placeableArr = (Placeable[]) items;
                ColumnMeasurePolicy columnMeasurePolicy = (ColumnMeasurePolicy) policy;
                int[] iArr = (int[]) secondaryValue;
                int length = placeableArr.length;
                int index = 0;
                // i and index advance together, so iArr must be at least as long as placeableArr.
                while (i < length) {
                    Placeable placeable = placeableArr[i];
                    int nextIndex = index + 1;
                    CrossAxisAlignment crossAxisAlignment = null;
                    placeable.getClass();
                    Object parentData = placeable.getParentData();
                    RowColumnParentData rowColumnParentData = parentData instanceof RowColumnParentData ? (RowColumnParentData) parentData : null;
                    LayoutDirection layoutDirection = measureScope.getLayoutDirection();
                    if (rowColumnParentData != null) {
                        crossAxisAlignment = rowColumnParentData.getCrossAxisAlignment();
                    }
                    // A child's own cross-axis alignment wins; without RowColumnParentData the
                    // policy's default horizontal alignment is used. Layout direction is passed so
                    // start and end can mirror in right-to-left text.
                    placementScope.place(placeable, crossAxisAlignment != null ? crossAxisAlignment.align$foundation_layout(this.width - placeable.getWidth(), layoutDirection, placeable, this.height) : ((androidx.compose.ui.Alignment.Horizontal) PrivateLambdas.field(ColumnMeasurePolicy.class, "horizontalAlignment", columnMeasurePolicy)).align(placeable.getWidth(), this.width, layoutDirection), iArr[index], 0f);
                    i++;
                    index = nextIndex;
                }
                return unit;
            default:
                Placeable.PlacementScope contentScope = (Placeable.PlacementScope) obj;
                ArrayList leadingPlaceables = (ArrayList) items;
                SegmentedButtonContentMeasurePolicy segmentedButtonContentMeasurePolicy = (SegmentedButtonContentMeasurePolicy) policy;
                ArrayList trailingPlaceables = (ArrayList) secondaryValue;
                int size = leadingPlaceables.size();
                int leadingIndex = 0;
                while (true) {
                    // Both groups are centered vertically: y = (height - child height) / 2, for
                    // example 40 and 24 give 8.
                    int height = this.height;
                    if (leadingIndex >= size) {
                        // trailing placeables start after the leading width plus the spacing
                        int contentOffset = (int) PrivateLambdas.invoke(androidx.compose.ui.unit.Density.class, "roundToPx-0680j_4", measureScope, (float) PrivateLambdas.invoke(SegmentedButtonDefaults.class, "getIconSize-D9Ej5fM", SegmentedButtonDefaults.INSTANCE)) + (int) PrivateLambdas.invoke(androidx.compose.ui.unit.Density.class, "roundToPx-0680j_4", measureScope, 8.0f) + (segmentedButtonContentMeasurePolicy.getAnimatable() != null ? ((Number) segmentedButtonContentMeasurePolicy.getAnimatable().getValue()).intValue() : this.width);
                        int trailingSize = trailingPlaceables.size();
                        while (i < trailingSize) {
                            Placeable trailingPlaceable = (Placeable) trailingPlaceables.get(i);
                            contentScope.place(trailingPlaceable, contentOffset, (height - trailingPlaceable.getHeight()) / 2, 0f);
                            i++;
                        }
                        return unit;
                    }
                    Placeable leadingPlaceable = (Placeable) leadingPlaceables.get(leadingIndex);
                    // Leading placeables all sit at x = 0, stacked over each other.
                    contentScope.place(leadingPlaceable, 0, (height - leadingPlaceable.getHeight()) / 2, 0f);
                    leadingIndex++;
                }
        }
    }
}
