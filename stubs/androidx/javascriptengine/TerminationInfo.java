// Stands in for androidx.javascriptengine (not served here; there is no WebView JavaScript engine on this machine): why an
// isolate ended (status a) and the message.
package androidx.javascriptengine;

public final class TerminationInfo {
    public static final int STATUS_UNKNOWN_ERROR = 1;
    public static final int STATUS_SANDBOX_DEAD = 2;
    public static final int STATUS_MEMORY_LIMIT_EXCEEDED = 3;

    public final int a;
    private final String message;

    public TerminationInfo(int status, String message) {
        this.a = status;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "TerminationInfo{status=" + a + ", message='" + message + "'}";
    }
}
