package unnamed;

import ads_mobile_sdk.c11;

import android.webkit.DownloadListener;

import kotlin.reflect.KProperty;

/**
 * Registered as a download listener, but starting a download here only reads a static field and
 * does nothing with the URL.
 */
public final class DownloadStartTrigger implements DownloadListener {
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        KProperty[] kPropertyArr = c11.E;
    }
}
