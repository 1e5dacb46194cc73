/*
 * Confirms that a file is a readable PDF before it is rendered. It first checks the file's size
 * and access, then reads the first bytes and compares them with the PDF signature.
 */
package com.selnotra.notestore.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Checks a file before it is handed to PdfRenderer, which fails natively on a missing, empty or
 * non-PDF file.
 */
public final class PdfRenderGuard {
    private PdfRenderGuard() {
    }

    /** True when the file exists, is readable and starts with the "%PDF" signature. */
    public static boolean canOpen(File file) {
        // Files under five bytes are rejected before any stream is opened, since four signature
        // bytes plus at least one byte of body are required.
        if (file == null || !file.isFile() || !file.canRead() || file.length() < 5) return false;
        byte[] magic = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            // A single read that returns fewer than four bytes counts as not openable; the stream
            // is not read again.
            if (in.read(magic) != 4) return false;
        } catch (Exception e) {
            // An open or read failure of any kind makes the file unopenable rather than throwing.
            return false;
        }
        return magic[0] == '%' && magic[1] == 'P' && magic[2] == 'D' && magic[3] == 'F';
    }
}
