// Stands in for CameraX (androidx.camera, not served here): how one camera's stream is placed in a
// dual-camera composition; with no camera no composition is made, so it holds nothing.
package androidx.camera.core;

public class CompositionSettings {
}
