/*
 * Mirrors shelf statuses into the user's chosen backup folder. Each notify call queues write on
 * one background thread, so writes run one at a time in call order. Each write also holds
 * BackupFolder.lock while it finds or creates the folder and file. The file holds the same
 * {"shelves": [...]} JSON as the cloud push.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.selnotra.notestore.library.ShelfStatusStore;

import org.json.JSONObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The reading part of the Backup Vault: after shelf statuses (or notes) change, the shelves are
 * written as reading_vault.json into the chosen backup folder, when one is set.
 */
public final class ReadingVault {
    public static final String FILE_NAME = "reading_vault.json";
    /**
     * A single thread keeps the writes in order, so an older snapshot never overwrites a newer
     * one.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ReadingVault() {
    }

    /** Shelf statuses changed: rewrites the vault file in the background. */
    public static void notifyShelvesChanged(Context context) {
        // Only the application context is captured, because the task runs after the caller may be
        // gone.
        final Context app = context.getApplicationContext();
        executor.execute(() -> write(app));
    }

    /** Notes changed: the vault is rewritten the same way. */
    public static void notifyNotesChanged(Context context) {
        // Notes produce no file of their own; a change to them rewrites the shelves file.
        notifyShelvesChanged(context);
    }

    static void write(Context context) {
        Uri treeUri = FolderScanHelper.getTreeUri(context);
        // With no backup folder chosen, nothing is written.
        if (treeUri == null) {
            return;
        }
        // Held for the whole find, create and write, so other code that takes this lock does not
        // create the same folder or file at the same time.
        synchronized (BackupFolder.lock) {
            try {
                DocumentFile folder = BackupFolder.findOrCreateBackupFolder(context, treeUri, true);
                if (folder == null) {
                    return;
                }
                DocumentFile file = folder.findFile(FILE_NAME);
                if (file == null) {
                    file = folder.createFile("application/json", FILE_NAME);
                }
                if (file == null) {
                    return;
                }
                byte[] bytes = new JSONObject().put("shelves", ShelfStatusStore.exportStatusJson(context)).toString().getBytes(StandardCharsets.UTF_8);
                // Mode "wt" truncates the file, so a shorter export leaves no old bytes after it.
                try (OutputStream out = context.getContentResolver().openOutputStream(file.getUri(), "wt")) {
                    if (out != null) {
                        out.write(bytes);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
