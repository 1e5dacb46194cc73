/*
 * Stores a list of download tasks as an AES-GCM encrypted JSON array in one fixed-name file,
 * inside the backup folder of a user-chosen document tree. loadDownloadTasks reads the file's
 * bytes, decrypts them and rebuilds DownloadTask objects. removeDownloadTask loads that list,
 * drops one id, re-encrypts the rest and writes it back through writeBackupBytes. The key is
 * rebuilt on every call from build properties and the package name, so a payload only decrypts
 * where those values match. BackupFolder finds or creates the folder, and every I/O, crypto or
 * parse failure is swallowed, so callers get null or an empty list instead of an exception.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.documentfile.provider.DocumentFile;

import com.selnotra.notestore.utils.file_download.DownloadTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ThrowHelpers;

public class AutoLibraryBackupManager {

    /**
     * Decrypts the payload by taking the 12-byte IV from the front and decrypting the rest.
     */
    public static byte[] decrypt(Context context, byte[] payload) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The payload is a 12-byte IV followed by the GCM ciphertext with its 16-byte tag. An
        // array of 12 to 27 bytes passes this check but has no room for a tag, so doFinal throws
        // instead of returning null.
        if (payload.length < 12) return null; // Must contain at least the 12-byte IV

        // Extract IV from the front of the array
        byte[] iv = new byte[12];
        System.arraycopy(payload, 0, iv, 0, 12);

        // Extract remaining ciphertext
        byte[] ciphertext = new byte[payload.length - 12];
        System.arraycopy(payload, 12, ciphertext, 0, ciphertext.length);

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit tag length must match encrypt. A payload altered on disk, or made with a
        // different key, makes doFinal throw rather than return wrong bytes.
        GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        // The key is recomputed here, not stored, so decrypt and encrypt agree only while the
        // build fields and package name are unchanged.
        cipher.init(Cipher.DECRYPT_MODE, deriveKey(context), spec);

        return cipher.doFinal(ciphertext);
    }

    /**
     * The result is IV plus ciphertext plus tag. For example, 100 bytes of plaintext give 12 + 100
     * + 16 = 128 bytes, which decrypt splits apart again.
     */
    public static byte[] encrypt(Context context, byte[] plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Generate standard 12-byte IV for GCM
        byte[] iv = new byte[12];
        // A fresh random IV is needed on every call because the key stays the same on a device,
        // and GCM must never reuse an IV under one key.
        new SecureRandom().nextBytes(iv);

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        cipher.init(Cipher.ENCRYPT_MODE, deriveKey(context), spec);

        byte[] ciphertext = cipher.doFinal(plaintext);

        // Combine: IV + Ciphertext
        byte[] payload = new byte[iv.length + ciphertext.length];
        System.arraycopy(iv, 0, payload, 0, iv.length);
        System.arraycopy(ciphertext, 0, payload, iv.length, ciphertext.length);

        return payload;
    }

    /**
     * Derives a device-bound AES key from the package name and hardware specifics.
     */
    public static SecretKeySpec deriveKey(Context context) {
        try {
            // These four Build fields are joined with underscores, so the same device and package
            // always produce the same key.
            String deviceId = Build.MANUFACTURER + "_" +
                    Build.MODEL + "_" +
                    Build.BOARD + "_" +
                    Build.HARDWARE;
            String material = "BB_Vault_2026_" + context.getPackageName() + "_" + deviceId;

            // SHA-256 yields exactly 32 bytes, so the resulting spec is always a 256-bit AES key.
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] keyBytes = sha.digest(material.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            // Any failure is passed to ThrowHelpers, and null is returned only if that call comes
            // back.
            ThrowHelpers.throwRuntimeWithCauseMessage("Key generation failed", e);
            return null;
        }
    }

    /**
     * Returns the whole backup file, or null when the tree, the folder or the file is missing or
     * any step throws.
     */
    public static byte[] readBackupBytes(Context context, Uri treeUri) {
        try {
            DocumentFile tree = DocumentFile.fromTreeUri(context, treeUri);
            if (!tree.exists()) return null;

            DocumentFile backupFolder = BackupFolder.findOrCreateBackupFolder(context, treeUri, false); // Don't create it just to read it

            if (backupFolder == null || !backupFolder.exists()) return null;

            DocumentFile backupFile = backupFolder.findFile("zLibrary_by_BookBoard_Backup_Do_not_delete.bin");

            if (backupFile == null || !backupFile.exists()) return null;

            try (InputStream is = context.getContentResolver().openInputStream(backupFile.getUri());
                 ByteArrayOutputStream out = new ByteArrayOutputStream()) {

                if (is == null) return null;

                // The file is copied in 4 KB chunks until read returns -1, because its size is not
                // known beforehand.
                byte[] buffer = new byte[4096];
                int read;
                while ((read = is.read(buffer, 0, buffer.length)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                return out.toByteArray();
            }
        } catch (Exception ignored) {}

        return null;
    }

    /**
     * This is static synchronized like loadDownloadTasks, so both share the class monitor and two
     * removals cannot interleave their read-modify-write.
     */
    public static synchronized void removeDownloadTask(Context context, String taskId) {
        if (context == null || taskId == null) return;

        // Without a stored tree URI there is no backup file to change.
        Uri treeUri = FolderScanHelper.getTreeUri(context);

        if (treeUri == null) return;

        try {
            ArrayList loadedTasks = loadDownloadTasks(context, treeUri);

            JSONArray jsonArray = new JSONArray();
            for (DownloadTask t : (ArrayList<DownloadTask>) loadedTasks) {
                // Every task whose id differs is written back under the same keys
                // loadDownloadTasks reads. All entries sharing the given id are dropped.
                if (!taskId.equals(t.bookId)) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", t.bookId);
                    obj.put("name", t.title);
                    obj.put("url", t.url);
                    obj.put("cover", t.cover);
                    obj.put("type", t.fileType);
                    jsonArray.put(obj);
                }
            }
            // When nothing was removed the sizes match and the file is left untouched. For
            // example, 3 tasks loaded with no id matching keeps 3, so it returns. A failed load
            // gives 0 == 0, so it never overwrites the file with an empty list.
            if (jsonArray.length() == loadedTasks.size()) return;
            byte[] encrypted = encrypt(context, jsonArray.toString().getBytes(StandardCharsets.UTF_8));
            writeBackupBytes(context, treeUri, encrypted);
        }
        catch (Exception ignored){}
    }

    /**
     * Creates the folder and the file when needed, then replaces the file's whole content with
     * bytes. All failures are ignored.
     */
    public static void writeBackupBytes(Context context, Uri treeUri, byte[] bytes) {
        try {
            DocumentFile tree = DocumentFile.fromTreeUri(context, treeUri);
            if (!tree.canWrite()) return;
            DocumentFile backupFolder = BackupFolder.findOrCreateBackupFolder(context, treeUri, true); // Create it if it doesn't exist yet
            if (backupFolder == null || !backupFolder.canWrite()) return;

            DocumentFile backupFile = backupFolder.findFile("zLibrary_by_BookBoard_Backup_Do_not_delete.bin");

            if (backupFile == null) {
                backupFile = backupFolder.createFile("application/octet-stream", "zLibrary_by_BookBoard_Backup_Do_not_delete.bin");
            }
            if (backupFile == null) return;

            // Mode "wt" truncates first, so a shorter payload leaves no old trailing bytes that
            // would break GCM decryption.
            try (OutputStream os = context.getContentResolver().openOutputStream(backupFile.getUri(), "wt")) {
                if (os == null) return;
                os.write(bytes);
                os.flush();
            }
        }
        catch (Exception ignored) {}
    }

    /**
     * Always returns a non-null list, empty when the context, tree, file or decryption is missing
     * or fails.
     */
    public static synchronized ArrayList loadDownloadTasks(Context context, Uri treeUri) {
        ArrayList tasks = new ArrayList<>();
        if (context == null || treeUri == null) return tasks;

        try {
            byte[] encryptedPayload = readBackupBytes(context, treeUri);

            if (encryptedPayload == null || encryptedPayload.length == 0) return tasks;
            byte[] decryptedBytes = decrypt(context, encryptedPayload);

            // decrypt returns null only for payloads under 12 bytes; other failures throw into the
            // catch below.
            if (decryptedBytes == null) return tasks;
            String jsonStr = new String(decryptedBytes, StandardCharsets.UTF_8);
            JSONArray jsonArray = new JSONArray(jsonStr);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // optString gives an empty string for missing keys. Note the constructor's
                // argument order: id, name, cover, type, url.
                tasks.add(new DownloadTask(
                        obj.optString("id"),
                        obj.optString("name"),
                        obj.optString("cover"),
                        obj.optString("type"),
                        obj.optString("url")
                ));
            }
        }
        catch (Exception ignored){}
        // If parsing fails partway, the tasks added before the failure are still returned.
        return tasks;
    }
}
