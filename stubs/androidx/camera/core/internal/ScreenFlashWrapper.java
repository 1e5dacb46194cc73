// Stands in for CameraX (androidx.camera, not served here): the wrapper around the screen-flash callback; with no camera no capture ever asks for it.
package androidx.camera.core.internal;

public final class ScreenFlashWrapper {
    public final Object b = new Object();
    public Object d;

    public void c() {
    }
}
