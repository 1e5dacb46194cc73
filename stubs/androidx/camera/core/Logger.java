// Stands in for CameraX (androidx.camera, not served here): CameraX's logger; these lines go nowhere.
package androidx.camera.core;

public final class Logger {
    public static void a(String tag) {
    }

    public static void c(String tag) {
    }

    public static void f() {
    }

    public static void k(String tag) {
    }

    public static void d(String tag) {
    }

    public static void l(String tag) {
    }
}
