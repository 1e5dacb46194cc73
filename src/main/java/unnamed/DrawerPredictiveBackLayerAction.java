package unnamed;

import androidx.compose.material3.DrawerPredictiveBackState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.TransformOriginKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Graphics layer setup for the drawer's predictive back; the two modes differ in call order
// and in the transform origin.
public final class DrawerPredictiveBackLayerAction implements Function1 {

    public final DrawerPredictiveBackState state;
    public final boolean opened;
    public final byte mode;

    public DrawerPredictiveBackLayerAction(DrawerPredictiveBackState predictiveBackState, boolean z, byte mode) {
        this.mode = mode;
        this.state = predictiveBackState;
        this.opened = z;
    }

    /**
     * The opened flag mirrors the horizontal transform origin between modes.
     */
    @Override
    public Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        boolean z = this.opened;
        DrawerPredictiveBackState predictiveBackState = this.state;
        GraphicsLayerScope scope = (GraphicsLayerScope) object;
        switch (this.mode) {
            case 0: {
                NavigationDrawerKt.b(scope, predictiveBackState);
                NavigationDrawerKt.c(scope, predictiveBackState);
                // Mode 0 pivots on the top edge; the horizontal side follows opened.
                scope.o(1.0f);
                scope.L0(TransformOriginKt.a(z ? 0.0f : 1.0f, 0.0f));
                break;
            }
            default: {
                NavigationDrawerKt.b(scope, predictiveBackState);
                scope.o(1.0f);
                NavigationDrawerKt.c(scope, predictiveBackState);
                scope.A(1.0f);
                // Mode 1 pivots on the vertical centre, on the opposite side from mode 0.
                scope.L0(TransformOriginKt.a(z ? 1.0f : 0.0f, 0.5f));
                break;
            }
        }
        return unit;
    }
}
