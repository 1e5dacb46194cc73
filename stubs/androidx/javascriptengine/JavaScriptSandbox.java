// Stands in for androidx.javascriptengine (not served here; there is no WebView JavaScript engine on this machine): the
// sandbox process; none can be started here, so a sandbox only ever gets closed.
package androidx.javascriptengine;

public final class JavaScriptSandbox implements AutoCloseable {
    private boolean closed;

    JavaScriptSandbox() {}

    /** Closes the sandbox (the name the callers use). */
    public void f() {
        close();
    }

    @Override
    public void close() {
        // Only sets a flag here; the library's close also unbinds the sandbox service.
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
