package unnamed;

import androidx.compose.material3.DrawerPredictiveBackState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt$RectangleShape$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures every argument of one NavigationDrawerKt.a call so it can be replayed with only a
 * Composer. All fields are final, so each replay uses the values given at construction.
 */
public final class NavigationDrawerLambda implements Function2 {
    public final DrawerPredictiveBackState drawerPredictiveBackState;
    public final Modifier modifier;
    public final RectangleShapeKt$RectangleShape$1 shape;
    public final long containerColor;
    public final long contentColor;
    public final FloatProducer offsetProducer;
    public final int changed;

    public NavigationDrawerLambda(DrawerPredictiveBackState drawerPredictiveBackState, Modifier modifier, RectangleShapeKt$RectangleShape$1 shape, long containerColor, long contentColor, FloatProducer offsetProducer, int changed) {
        this.drawerPredictiveBackState = drawerPredictiveBackState;
        this.modifier = modifier;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.offsetProducer = offsetProducer;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is unboxed but unused. The stored changed value gets its lowest bit
        // set before going through RecomposeScopeImplKt.a, so 6 becomes 7.
        NavigationDrawerKt.a(this.drawerPredictiveBackState, this.modifier, this.shape, this.containerColor, this.contentColor, this.offsetProducer, composer, RecomposeScopeImplKt.a(this.changed | 1));
        return Unit.INSTANCE;
    }
}
