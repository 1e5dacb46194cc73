package unnamed;

import androidx.compose.material3.TabKt;
import androidx.compose.material3.tokens.PrimaryNavigationTabTokens;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.Density;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places the tab text and icon in the measured tab box.
 */
public final class TabPlacementAction implements Function1 {
    public final Placeable textPlaceable;
    public final Placeable iconPlaceable;
    public final MeasureScope measureScope;
    public final int width;
    public final int height;
    public final Integer firstBaseline;
    public final Integer lastBaseline;

    public TabPlacementAction(Placeable placeable, Placeable placeable2, MeasureScope measureScope, int i, int i2, Integer num, Integer num2) {
        this.textPlaceable = placeable;
        this.iconPlaceable = placeable2;
        this.measureScope = measureScope;
        this.width = i;
        this.height = i2;
        this.firstBaseline = num;
        this.lastBaseline = num2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        Placeable text = this.textPlaceable;
        Placeable icon = this.iconPlaceable;
        int height = this.height;
        if (text != null) {
            if (icon != null) {
                // Text at the bottom, icon stacked above it
                int firstBaseline = this.firstBaseline;
                int lastBaseline = this.lastBaseline;
                // Equal baselines mean single-line text, which uses a different bottom padding
                // than multi-line text.
                float padding = firstBaseline == lastBaseline ? TabKt.c : TabKt.d;
                Density density = this.measureScope;
                int i = density.K0(padding);
                int i1 = density.K0(PrimaryNavigationTabTokens.b) + i;
                int iconHeight = icon.b;
                // The icon gap is measured from the text's first baseline, so taller text moves
                // the icon up.
                int i2 = density.N1(TabKt.e) + iconHeight - firstBaseline;
                int textWidth = text.a;
                int width = this.width;
                int textX = (width - textWidth) / 2;
                // The text's last baseline sits the padded distance above the bottom of the tab.
                int textY = height - lastBaseline - i1;
                Placeable.PlacementScope.u(placementScope, text, textX, textY);
                // Both parts are centred horizontally, and the icon is placed above the text by
                // the computed gap.
                Placeable.PlacementScope.u(placementScope, icon, (width - icon.a) / 2, textY - i2);
            } else {
                // A lone text or a lone icon is centred only vertically, at x 0.
                Placeable.PlacementScope.u(placementScope, text, 0, (height - text.b) / 2);
            }
        } else if (icon != null) {
            Placeable.PlacementScope.u(placementScope, icon, 0, (height - icon.b) / 2);
        }
        return Unit.INSTANCE;
    }
}
