// Stands in for CameraX (androidx.camera, not served here): a use-case configuration; only the option-matcher type the code implements and the option id it sorts by.
package androidx.camera.core.impl;

public interface Config {
    interface OptionMatcher {
    }

    /** A configuration option, known by its id. */
    interface Option<T> {
        String getId();
    }
}
