/*
 * Keeps one static ZipOutputStream that every caller shares. create opens it and closes any
 * earlier one. addText and addImage append entries, and close finishes the archive and clears the
 * stream.
 */
package com.selnotra.notestore.seller;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The zip archive the book writer builds an EPUB in: one archive open at a time, from
 * {@link #create} to {@link #close}. An entry added with {@code stored} is written uncompressed
 * (the EPUB "mimetype" entry must be).
 */
public final class WriteZip {
    private static final String TAG = "WriteZip";
    private static ZipOutputStream out;

    /**
     * Private, so the class is only used through its static methods.
     */
    private WriteZip() {
    }

    /** Opens a new archive at {@code path}, closing one still open. */
    public static void create(String path) throws IOException {
        // A still-open archive is finished first. If the new file cannot be opened, out stays null
        // and later adds return false.
        close();
        out = new ZipOutputStream(new FileOutputStream(path));
    }

    /** Adds a UTF-8 text entry; false when no archive is open or the write fails. */
    public static boolean addText(String name, String text, boolean stored) {
        // Null text becomes an empty entry.
        return add(name, text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8), stored);
    }

    /** Adds an image entry (compressed); false when no archive is open or the write fails. */
    public static boolean addImage(String name, byte[] bytes) {
        return add(name, bytes, false);
    }

    private static boolean add(String name, byte[] bytes, boolean stored) {
        if (out == null) {
            return false;
        }
        try {
            ZipEntry entry = new ZipEntry(name);
            // ZipOutputStream needs size, compressed size and CRC set before putNextEntry for a
            // STORED entry, or it throws. Deflated entries get these from the stream.
            if (stored) {
                CRC32 crc = new CRC32();
                crc.update(bytes);
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(bytes.length);
                entry.setCompressedSize(bytes.length);
                entry.setCrc(crc.getValue());
            }
            out.putNextEntry(entry);
            out.write(bytes);
            out.closeEntry();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "zip entry " + name + " failed", e);
            return false;
        }
    }

    /** Finishes and closes the open archive, if any. */
    public static void close() throws IOException {
        if (out != null) {
            // out is cleared before closing, so even a failing close leaves no archive marked open
            // for the next create.
            ZipOutputStream open = out;
            out = null;
            open.close();
        }
    }
}
