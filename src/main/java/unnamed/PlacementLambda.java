package unnamed;

/**
 * Places a divider and two placeables either stacked with vertical centring or horizontally
 * centred.
 */
public final class PlacementLambda implements kotlin.jvm.functions.Function1 {
    public final int availableHeight;
    public final int dividerX;
    public final int dividerY;
    public final int extraGap;
    public final int firstGap;
    public final int firstSpacing;
    public final androidx.compose.ui.layout.Placeable divider;
    public final androidx.compose.ui.layout.Placeable first;
    public final boolean stacked;
    public final androidx.compose.ui.layout.MeasureScope measureScope;
    public final int startX;
    public final androidx.compose.ui.layout.Placeable second;
    public final int threshold;
    public final int width;

    public PlacementLambda(boolean z, int i, androidx.compose.ui.layout.Placeable placeable, int i2, androidx.compose.ui.layout.Placeable placeable2, int i3, int i4, int i5, androidx.compose.ui.layout.MeasureScope measurescope, androidx.compose.ui.layout.Placeable placeable3, int i6, int i7, int i8, int i9) {
        this.stacked = z;
        this.firstGap = i;
        this.first = placeable;
        this.firstSpacing = i2;
        this.second = placeable2;
        this.extraGap = i3;
        this.availableHeight = i4;
        this.threshold = i5;
        this.measureScope = measurescope;
        this.divider = placeable3;
        this.dividerX = i6;
        this.startX = i7;
        this.dividerY = i8;
        this.width = i9;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        if (this.stacked) {
            // The divider is placed at dividerX and dividerY.
            androidx.compose.ui.layout.Placeable.PlacementScope.l((androidx.compose.ui.layout.Placeable.PlacementScope) obj, this.divider, this.dividerX, this.dividerY);
            // Leftover height after both items and all gaps; for example 200 - (40+8+4+30+6) =
            // 112, and it is negative when the content overflows.
            int content_v_remaining = this.availableHeight - (this.first.b + this.firstGap + this.firstSpacing + this.second.b + this.extraGap);
            // The 16dp spacing is taken off only when availableHeight reaches threshold.
            int spacing_one_line = this.availableHeight >= this.threshold ? this.measureScope.K0(16.0f) : 0;
            // Half the leftover space sits above the first item, offset by firstGap; for 112 the
            // top is 56 + 8 = 64.
            int top_start = (content_v_remaining / 2) + this.firstGap;
            ((androidx.compose.ui.layout.Placeable.PlacementScope) obj).k(this.first, this.startX, top_start, 0.0f);
            ((androidx.compose.ui.layout.Placeable.PlacementScope) obj).k(this.second, this.startX, top_start + this.first.b + this.firstSpacing + (content_v_remaining / 2) - spacing_one_line, 0.0f);
        } else {
            androidx.compose.ui.layout.Placeable.PlacementScope.l((androidx.compose.ui.layout.Placeable.PlacementScope) obj, this.divider, this.dividerX, this.dividerY);
            // Centres horizontally; integer division rounds an odd remainder down, so width 101
            // and item 50 give 25.
            int left = (this.width - this.first.a) / 2;
            // The first item starts right below the divider and the second right below the first.
            int top = this.dividerY + this.divider.b;
            ((androidx.compose.ui.layout.Placeable.PlacementScope) obj).k(this.first, left, top, 0.0f);
            ((androidx.compose.ui.layout.Placeable.PlacementScope) obj).k(this.second, (this.width - this.second.a) / 2, top + this.first.b, 0.0f);
        }
        return kotlin.Unit.INSTANCE;
    }
}
