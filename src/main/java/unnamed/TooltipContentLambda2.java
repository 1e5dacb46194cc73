package unnamed;

/**
 * Composable wrapper whose id is fixed by which constructor is used: this one sets 1, the other 0.
 */
public final class TooltipContentLambda2 implements kotlin.jvm.functions.Function2 {
    public final int changed;
    public final androidx.compose.runtime.internal.ComposableLambdaImpl content;
    public final java.lang.Object tooltipState;
    public final byte id;
    public final java.lang.Object visibleState;
    public final java.lang.Object modifier;

    public TooltipContentLambda2(androidx.compose.runtime.internal.ComposableLambdaImpl composablelambdaimpl, java.lang.Object obj2, java.lang.Object obj3, java.lang.Object obj4, int i) {
        this.id = 1;
        this.content = composablelambdaimpl;
        this.tooltipState = obj2;
        this.visibleState = obj3;
        this.modifier = obj4;
        this.changed = i;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        java.lang.Object obj3 = kotlin.Unit.INSTANCE;
        int i = this.changed;
        switch (this.id) {
            case 0:
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.modifier;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((java.lang.Integer) obj2).getClass();
                // Updates the changed flags with bit 1 set before forwarding them.
                androidx.compose.material3.internal.BasicTooltipKt.c((androidx.compose.material3.TooltipState) this.tooltipState, (androidx.compose.runtime.MutableState) this.visibleState, modifier, this.content, composer, androidx.compose.runtime.RecomposeScopeImplKt.a(i | 1));
                break;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((java.lang.Integer) obj2).getClass();
                // In this path bit 1 is set after a() runs, unlike case 0, which sets it before
                // the call.
                this.content.e(this.tooltipState, this.visibleState, this.modifier, composer2, androidx.compose.runtime.RecomposeScopeImplKt.a(i) | 1);
                break;
        }
        return obj3;
    }

    /**
     * Used for the direct BasicTooltip call, so the fields must hold the typed values that case 0
     * casts them to.
     */
    public TooltipContentLambda2(androidx.compose.material3.TooltipState tooltipstate, androidx.compose.runtime.MutableState mutablestate, androidx.compose.ui.Modifier modifier, androidx.compose.runtime.internal.ComposableLambdaImpl composablelambdaimpl, int i) {
        this.id = 0;
        this.tooltipState = tooltipstate;
        this.visibleState = mutablestate;
        this.modifier = modifier;
        this.content = composablelambdaimpl;
        this.changed = i;
    }
}
