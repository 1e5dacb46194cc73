// Stands in for CameraX (androidx.camera, not served here): the threads use cases run on; with no camera none run.
package androidx.camera.camera2.impl;

import java.util.concurrent.Executor;

public class UseCaseThreads {
    /** The use-case executor. */
    public Executor c;
    /** Set while a task runs on a use-case thread. */
    public final ThreadLocal<Boolean> d = new ThreadLocal<>();
}
