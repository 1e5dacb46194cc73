package unnamed;

import androidx.compose.foundation.draganddrop.CacheDrawScopeDragShadowCallback;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.graphics.layer.GraphicsLayerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds one of two drawing bodies selected by kind, so one class can act as two separate draw
 * lambdas that share the same callback.
 */
public final class DragShadowDrawer implements Function1 {
    public final byte kind;
    public final CacheDrawScopeDragShadowCallback callback;

    public DragShadowDrawer(CacheDrawScopeDragShadowCallback callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object contentDrawScope) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CacheDrawScopeDragShadowCallback callback = this.callback;
        switch (kind) {
            case 0:
                ContentDrawScope contentDrawScope2 = (ContentDrawScope) contentDrawScope;
                GraphicsLayer graphicsLayer = callback.a;
                // Fails fast with a NullPointerException when no layer is cached; kind 0 gives no
                // message, unlike the default branch.
                graphicsLayer.getClass();
                GraphicsLayerKt.drawLayer(contentDrawScope2, graphicsLayer);
                return unit;
            default:
                DrawScope drawScope = (DrawScope) contentDrawScope;
                GraphicsLayer graphicsLayer2 = callback.a;
                // A missing layer means the source node has not been drawn yet, so it is reported
                // as an illegal state and no drawing happens.
                if (graphicsLayer2 != null) {
                    GraphicsLayerKt.drawLayer(drawScope, graphicsLayer2);
                    return unit;
                } else {
                    AgeSignalsFailureListener.illegalState("No cached drag shadow. Check if the drag source node was rendered first");
                    return null;
                }
        }
    }
}
