// Stands in for androidx.javascriptengine (not served here; there is no WebView JavaScript engine on this machine): receives
// console output of an isolate; nothing is ever logged here.
package androidx.javascriptengine;

/**
 * Declares no methods, unlike the library's, which declares onConsoleMessage.
 */
public interface JavaScriptConsoleCallback {
}
