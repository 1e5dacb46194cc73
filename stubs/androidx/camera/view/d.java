// Stands in for CameraX (androidx.camera, not served here): the preview's surface-view implementation
// (minified name); with no camera it never shows a frame, so only the call the app's merged consumer
// makes when a surface is released is here.
package androidx.camera.view;

public class d {
    /** Called once the surface handed to the camera has been released; nothing is held here. */
    public void a() {
    }
}
