package unnamed;

import android.content.Context;

import com.selnotra.notestore.utils.WebViewSafe;

import java.net.URISyntaxException;

/**
 * Swallows known harmless crashes and passes every other one on to the previous handler.
 */
public final class ExceptionFilterHandler implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionFilterHandler(final Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    @Override
    public final void uncaughtException(final Thread t, final Throwable th) {
        // The previous handler is read once up front so the final hand-off uses the value present
        // when the crash arrived.
        final Thread.UncaughtExceptionHandler previous = this.previousHandler;
        Throwable cur = th;
        // Walks the cause chain; a finalizer timeout anywhere in it is dropped rather than only at
        // the top level.
        while (cur != null) {
            String className = cur.getClass().getName();
            String message = cur.getMessage();
            if (className.endsWith("TimeoutException") && message != null && message.contains("finalize() timed out")) {
                return;
            }
            Throwable next = cur.getCause();
            // A throwable that names itself as its cause would loop forever, so the walk stops
            // there.
            cur = (next == cur) ? null : next;
        }
        if (WebViewSafe.isMissingResourceError(th) || WebViewSafe.isZipClosedError(th)) {
            return;
        }
        if (th != null) {
            // Any link in the chain that is a URI parse failure, carries one of these messages, or
            // ran through one of the listed reader classes ends handling without passing the crash
            // on.
            for (Throwable cur2 = th; cur2 != null; cur2 = cur2.getCause()) {
                if (cur2 instanceof URISyntaxException) {
                    return;
                }
                String msg = cur2.getMessage();
                if (msg != null && (msg.contains("Malformed escape pair") || msg.contains("readium_package"))) {
                    return;
                }
                for (StackTraceElement frame : cur2.getStackTrace()) {
                    String cls = frame.getClassName();
                    if (cls != null && (cls.contains("org.readium.r2.navigator.epub.WebViewServer") || cls.contains("org.readium.r2.shared.util.UrlKt") || cls.contains("org.readium.r2.navigator.R2BasicWebView"))) {
                        return;
                    }
                }
            }
        }
        if (WebViewSafe.isActivityClientRecordError(th) || WebViewSafe.isDisplayContentError(th) || WebViewSafe.isBroadcastDeliveryError(th) || WebViewSafe.isDragShadowError(th) || WebViewSafe.isSelectionRectError(th) || WebViewSafe.isPrecomputedTextError(th)) {
            return;
        }
        // A data directory error still reaches the previous handler; the lock cleanup and sibling
        // process kill only run first, and only once the application context has been stored.
        if (WebViewSafe.isDataDirectoryError(th)) {
            Context ctx = WebViewSafe.sAppContext;
            if (ctx != null) {
                WebViewSafe.deleteStaleWebViewLock(ctx, th);
                WebViewSafe.killSiblingProcesses(ctx);
            }
        }
        // With no previous handler every unfiltered crash is silently dropped too.
        if (previous != null) {
            previous.uncaughtException(t, th);
        }
    }
}
