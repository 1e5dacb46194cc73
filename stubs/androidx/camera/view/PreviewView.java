// Stands in for CameraX (androidx.camera, not served here): the camera preview view; it stays blank, since no camera sends frames.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    public enum ScaleType { FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END }

    public enum ImplementationMode { PERFORMANCE, COMPATIBLE }

    private ScaleType scaleType = ScaleType.FILL_CENTER;
    private ImplementationMode implementationMode = ImplementationMode.PERFORMANCE;
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {};
    public CameraController h;
    /** The view's layout-change handling (its preview-transform refresh): nothing to redraw without frames. */
    public static int q;
    public boolean i;

    /** Re-applies the preview transform after a size change; no frame is shown, so nothing moves. */
    public void b() {
    }

    /** Tells the controller the view's size changed; there is no camera, so nothing rebinds. */
    public void a(boolean sizeChanged) {
    }

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(ScaleType scaleType) {
        // Only stores it; CameraX's view also re-applies the preview transform.
        this.scaleType = scaleType;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setImplementationMode(ImplementationMode implementationMode) {
        this.implementationMode = implementationMode;
    }

    public ImplementationMode getImplementationMode() {
        return implementationMode;
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
