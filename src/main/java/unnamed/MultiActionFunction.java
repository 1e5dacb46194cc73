package unnamed;

import androidx.compose.ui.graphics.BlendModeColorFilter;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope$drawContext$1;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.tracing.Trace;
import androidx.work.ConfigurationKt$createDefaultTracer$tracer$1;
import androidx.work.ListenableWorker;
import androidx.work.impl.WorkerStoppedException;
import androidx.work.impl.WorkerWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiActionFunction implements Function1 {
    public final byte kind;
    /**
     * The meaning of each field depends on kind: a draw setup for kind 0, a worker error handler
     * otherwise.
     */
    public final Object visible;
    public final boolean ambiguous;
    public final Object param2;
    public final Object param3;

    public MultiActionFunction(byte b, Object obj, Object obj2, Object obj3, boolean z) {
        this.kind = b;
        this.visible = obj;
        this.ambiguous = z;
        this.param2 = obj2;
        this.param3 = obj3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case (byte) 0:
                {
                    Function0 isVisible = (Function0) this.visible;
                    ImageBitmap bitmap = (ImageBitmap) this.param2;
                    BlendModeColorFilter filter = (BlendModeColorFilter) this.param3;
                    ContentDrawScope contentDrawScope = (ContentDrawScope) obj;
                    // Content is drawn first so that the bitmap is painted on top of it.
                    contentDrawScope.d2();
                    if ((Boolean) isVisible.invoke()) {
                        if (this.ambiguous) {
                            // Draws the bitmap mirrored horizontally around the center.
                            long center = contentDrawScope.S1();
                            CanvasDrawScope$drawContext$1 drawContext = contentDrawScope.K1();
                            long savedSize = drawContext.d();
                            drawContext.a().n();
                            try {
                                // Scales x by -1 around the center to mirror the bitmap
                                // horizontally.
                                drawContext.a.e(-1.0f, 1.0f, center);
                                DrawScope.Z(contentDrawScope, bitmap, 0L, 0.0f, filter, 0, 46);
                            } finally {
                                DrawUtil.restore(drawContext, savedSize);
                            }
                        } else {
                            DrawScope.Z(contentDrawScope, bitmap, 0L, 0.0f, filter, 0, 46);
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ListenableWorker worker = (ListenableWorker) this.visible;
                    String traceTag = (String) this.param2;
                    WorkerWrapper wrapper = (WorkerWrapper) this.param3;
                    Throwable th = (Throwable) obj;
                    // Forwards the stop reason to the worker only when the failure is a stop.
                    if (th instanceof WorkerStoppedException) {
                        worker.stop(((WorkerStoppedException) th).a);
                    }
                    // The trace section ends only when tracing is on and a tag was given; the
                    // cookie is the wrapper id's hash.
                    if (this.ambiguous && traceTag != null) {
                        ConfigurationKt$createDefaultTracer$tracer$1 tracer = wrapper.f.f;
                        Trace.b(wrapper.a.hashCode(), traceTag);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
