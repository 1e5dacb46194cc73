package com.github.barteksc.pdfviewer;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.lang.reflect.Field;

/**
 * Text search over a Pdfium document through a separate native library, reaching PdfiumCore
 * internals by reflection.
 */
final class PdfiumText {
    private static final String TAG = "PdfiumText";
    private static boolean libraryReady = false;
    private static boolean libraryFailed = false;
    private static Object nativeLock = null;
    private static Field docPtrField = null;

    private PdfiumText() {
    }

    /**
     * Returns an empty array for unusable arguments, and null when the library, the lock or the
     * document pointer cannot be had, so callers can tell "no match" from "search failed".
     */
    public static float[] find(PdfDocument doc, int pageIndex, String query) {
        if (doc != null && query != null && !query.isEmpty() && pageIndex >= 0) {
            if (!ensureLibrary()) {
                return null;
            } else {
                Object token = nativeLock();
                long docPtr = docPtr(doc);
                // A zero pointer means reflection failed, and it is never passed to native code.
                if (token != null && docPtr != 0L) {
                    // Pdfium is not thread-safe; share PdfiumCore's own lock
                    synchronized(token) {
                        try {
                            return nativeFind(docPtr, pageIndex, query);
                        } catch (Throwable e) {
                            return null;
                        }
                    }
                } else {
                    return null;
                }
            }
        } else {
            return new float[0];
        }
    }

    private static long docPtr(PdfDocument doc) {
        try {
            if (docPtrField == null) {
                docPtrField = PdfDocument.class.getDeclaredField("mNativeDocPtr");
                docPtrField.setAccessible(true);
            }

            return docPtrField.getLong(doc);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * A failed load is remembered, so loadLibrary is tried only once per process.
     */
    private static boolean ensureLibrary() {
        if (libraryReady) {
            return true;
        } else if (libraryFailed) {
            return false;
        } else {
            try {
                System.loadLibrary("pdftext");
                libraryReady = true;
                return true;
            } catch (UnsatisfiedLinkError e) {
                libraryFailed = true;
                return false;
            }
        }
    }

    private static Object nativeLock() {
        Object lock = nativeLock;
        if (lock != null) {
            return lock;
        } else {
            try {
                // The lock is read as a static field, so null is passed as the instance.
                Field field = PdfiumCore.class.getDeclaredField("lock");
                field.setAccessible(true);
                lock = field.get((Object)null);
                nativeLock = lock;
                return lock;
            } catch (Exception e) {
                return null;
            }
        }
    }

    private static native float[] nativeFind(long docPtr, int pageIndex, String query);
}
