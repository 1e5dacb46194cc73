// Stands in for androidx.javascriptengine (not served here; there is no WebView JavaScript engine on this machine): one
// JavaScript environment of a sandbox.
package androidx.javascriptengine;

public final class JavaScriptIsolate implements AutoCloseable {
    JavaScriptIsolate() {}

    /**
     * close does nothing here; the library's close releases the isolate.
     */
    @Override
    public void close() {}
}
