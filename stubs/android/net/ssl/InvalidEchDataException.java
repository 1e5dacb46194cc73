/*
 * Stands in for the Android framework exception of a newer platform than android-all 35, which
 * okhttp-android 5.5.1 names in a catch clause (Android17SocketAdapter). The JVM's verifier loads
 * every caught type, so without it OkHttp cannot start under Robolectric. Nothing throws it here.
 */
package android.net.ssl;

public class InvalidEchDataException extends Exception {
}
