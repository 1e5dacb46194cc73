package unnamed;

import ads_mobile_sdk.at1;
import ads_mobile_sdk.i24;
import ads_mobile_sdk.j21;
import ads_mobile_sdk.uh3;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.OpenGlRenderer;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.core.processing.util.GLUtils;
import androidx.core.util.Consumer;
import androidx.javascriptengine.JavaScriptIsolate;
import androidx.javascriptengine.TerminationInfo;

/**
 * Release handler whose branch is chosen by kind: 0 frees a surface pair, 1 and 2 release a
 * processor output, and any other kind handles isolate termination.
 */
public final class ReleaseCallback implements Consumer {
    public final byte kind;
    public final Object target;
    public final Object resource;

    public ReleaseCallback(Object target, Object resource, byte kind) {
        this.kind = kind;
        this.target = target;
        this.resource = resource;
    }

    @Override
    public final void accept(Object event) {
        byte kind = this.kind;
        boolean isIsolateTerminated = true;
        Object resource = this.resource;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((Surface)target).release();
                ((SurfaceTexture)resource).release();
                return;
            case 1:
                Surface surface;
                DefaultSurfaceProcessor defaultSurfaceProcessor;
                defaultSurfaceProcessor = (DefaultSurfaceProcessor)target;
                SurfaceOutput surfaceOutput = (SurfaceOutput)resource;
                SurfaceOutput.Event event2 = (SurfaceOutput.Event)event;
                // The output is closed before its surface is removed from the map, so the renderer
                // never keeps a surface whose output is still open.
                surfaceOutput.close();
                surface = (Surface)defaultSurfaceProcessor.h.remove(surfaceOutput);
                // A null result means this output was already released or never registered, so the
                // GL teardown is skipped and repeated events do nothing.
                if (surface != null) {
                    OpenGlRenderer openGlRenderer = defaultSurfaceProcessor.a;
                    GLUtils.d(openGlRenderer.a, true);
                    GLUtils.c(openGlRenderer.c);
                    openGlRenderer.i(surface, true);
                }
                return;
            case 2:
                DualSurfaceProcessor dualSurfaceProcessor = (DualSurfaceProcessor)target;
                SurfaceOutput surfaceOutput2 = (SurfaceOutput)resource;
                SurfaceOutput.Event event3 = (SurfaceOutput.Event)event;
                surfaceOutput2.close();
                Surface surface2 = (Surface)dualSurfaceProcessor.g.remove(surfaceOutput2);
                if (surface2 != null) {
                    OpenGlRenderer openGlRenderer2 = dualSurfaceProcessor.a;
                    GLUtils.d(openGlRenderer2.a, true);
                    GLUtils.c(openGlRenderer2.c);
                    openGlRenderer2.i(surface2, true);
                }
                return;
            default:
                uh3 osMessage = (uh3)target;
                JavaScriptIsolate isolate = (JavaScriptIsolate)resource;
                TerminationInfo terminationInfo = (TerminationInfo)event;
                String s = "JavaScriptIsolate terminated: " + terminationInfo;
                j21.c(s, null);
                ((i24)osMessage.f).a("SandboxJavascriptEngine.onIsolateTerminated", new at1(s, null));
                // Only status codes 2 and 3 keep the flag true; any other code passes false.
                if (terminationInfo.a != 2) {
                    if (!(terminationInfo.a == 3)) {
                        isIsolateTerminated = false;
                    }
                }
                osMessage.a(isolate, isIsolateTerminated);
                return;
        }
    }
}
