// Stands in for CameraX (androidx.camera, not served here): a use-case configuration; only the option-matcher type the code implements.
package androidx.camera.core.impl;

public interface Config {
    interface OptionMatcher {
    }
}
