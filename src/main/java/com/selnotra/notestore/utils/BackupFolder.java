/*
 * Finds, tidies and, on request, creates the one folder named BackUp under a document tree.
 * findOrCreateBackupFolder is the entry point: it holds the shared lock, asks findBackupFolder for
 * an existing candidate, and only when none exists creates BackUp and rescans. findBackupFolder
 * chooses among case variants and numbered "Backup (n)" copies. It may delete an empty BackUp and
 * renames a chosen numbered copy through renameToBackUp. hasBackUpChild reads child display names
 * straight from the provider.
 */
package com.selnotra.notestore.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackupFolder {
    /**
     * A static monitor shared by every caller of findOrCreateBackupFolder, so two threads that
     * both find no folder cannot both create one.
     */
    public static final Object lock = new Object();

    /**
     * Matches {@code BackUp (1)} / {@code backup (2)} (optional space before paren).
     */
    public static final Pattern backupNamePattern =
            Pattern.compile("(?i)^backup\\s*\\((\\d+)\\)$");
    /**
     * Returns true when any child, file or folder, is named BackUp in any case. Numbered copies do
     * not count, and a failed query counts as not found.
     */
    public static boolean hasBackUpChild(Context context, DocumentFile parent) {
        Uri parentUri = parent.getUri();
        String parentDocumentId = DocumentsContract.getDocumentId(parentUri);
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(parentUri, parentDocumentId);
        ContentResolver contentResolver = context.getContentResolver();

        String[] projection = new String[]{DocumentsContract.Document.COLUMN_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            // The query asks only for the display-name column, which avoids building a
            // DocumentFile for each child.
            cursor = contentResolver.query(childrenUri, projection, null, null, null);
            if (cursor != null) {
                int displayNameIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String displayName = (displayNameIndex >= 0) ? cursor.getString(displayNameIndex) : null;
                    if (displayName != null) {
                        // equalsIgnoreCase already covers the exact check, so names such as
                        // "backup" or "BACKUP" also return true.
                        if (displayName.equals("BackUp") || displayName.equalsIgnoreCase("BackUp")) { //  BackUp exists
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Ignore, treat as not found
        } finally {
            // The cursor is closed in finally, including on the early return true.
            if (cursor != null) cursor.close();
        }
        return false;
    }
    /**
     * @param createIfMissing whether to create the backup folder when none is found.
     */
    @Nullable
    public static DocumentFile findOrCreateBackupFolder(Context context, @NonNull Uri rootTreeUri, boolean createIfMissing) {
        // Returns null when the root is missing, when nothing is found and creation was not asked
        // for or the root is not writable, or when anything throws.
        synchronized (lock) {
            try {
                DocumentFile root = DocumentFile.fromTreeUri(context, rootTreeUri);

                if (!root.exists()) {
                    return null;
                }

                // An existing folder is looked up first, so a folder that already holds data is
                // reused, possibly after a numbered copy is renamed.
                DocumentFile backupCandidate = findBackupFolder(context, root);
                if (backupCandidate != null) {
                    return backupCandidate;
                }
                // Read-only callers stop here, so a lookup never creates anything.
                if (!createIfMissing || !root.canWrite()) {
                    return null;
                }
                // Only create when no child is named BackUp in any case
                if (!hasBackUpChild(context, root)) {
                    // We just call root.createDirectory("BackUp"). It returns the new folder if successful.
                    DocumentFile createdFile = root.createDirectory("BackUp");
                    // Rescan to find the folder that now exists
                    DocumentFile verifySource = findBackupFolder(context, root);
                    // Once the rescan finds a folder, every branch below returns that folder;
                    // createdFile only decides whether a duplicate gets deleted.
                    if (verifySource != null) {
                        if (createdFile != null) {
                            // The created folder is the one found
                            Uri createdUri = createdFile.getUri();
                            // The same URI means the new folder is the very one the rescan chose.
                            if (createdUri != null && createdUri.equals(verifySource.getUri())) {
                                return verifySource;
                            }
                            // An empty created folder duplicates the one found, so remove it
                            DocumentFile[] createdChildren = createdFile.listFiles();
                            // A new folder that differs from the rescanned one and lists as empty
                            // is a duplicate, so it is deleted. A null listing or any content
                            // keeps it.
                            if (createdChildren != null && createdChildren.length == 0) {
                                createdFile.delete();
                                return verifySource;
                            }
                        }
                        // A kept new folder that has content or cannot be listed is left in place,
                        // but the rescanned folder is still returned.
                        return verifySource;
                    }
                    // Extreme fallback
                    return createdFile;
                }

                // This runs when a child named BackUp exists but was rejected, for example a plain
                // file named BackUp. findBackupFolder drops such a file, so this scan returns null
                // unless the folder changed in between.
                return findBackupFolder(context, root);
            }
            catch (Exception ignored){
                return null;
            }
        }
    }
    /**
     * Finds a folder named {@code BackUp}, or {@code Backup} / {@code backup} (any case),
     * or {@code Backup (n)} / {@code backup (n)} that is not a file with an extension.
     * <p>Picks one folder only:
     * <ul>
     *   <li>Prefer an exact {@code BackUp} match, else the first case-variant.</li>
     *   <li>Otherwise use the <b>lowest</b> numbered {@code Backup (n)} that holds library files.</li>
     * </ul>
     * If the plain {@code BackUp} folder is empty while a {@code Backup (n)} with library files exists, the empty one is
     * deleted. A chosen {@code Backup (n)} is renamed to {@code BackUp} when possible.
     */
    public static DocumentFile findBackupFolder(Context context, DocumentFile parent) {
        // Children are listed once, and their order decides which case variant wins when there is
        // no exact BackUp.
        DocumentFile[] children = parent.listFiles();
        @Nullable DocumentFile firstMatch = null;
        @Nullable DocumentFile bestPatternCandidate = null;
        for (DocumentFile doc : children) {
            boolean isCandidate;
            if (doc != null) {
                String docName = doc.getName();
                if (docName == null) {
                    // Without a display name, match on the document id
                    try {
                        // A child with no display name counts only if its document id ends in
                        // "/backup" or ":backup", compared in lower case.
                        String documentId = DocumentsContract.getDocumentId(doc.getUri());
                        if (documentId == null) {
                            isCandidate = false;
                        } else {
                            String lowerId = documentId.toLowerCase(Locale.ROOT);
                            isCandidate = lowerId.endsWith("/backup") || lowerId.endsWith(":backup");
                        }
                    } catch (Exception e) {
                        isCandidate = false;
                    }
                } else if (!docName.equals("BackUp") && !docName.equalsIgnoreCase("BackUp") && !backupNamePattern.matcher(docName).matches()) {
                    // Any other name is skipped. The pattern is case-insensitive and anchored, so
                    // names like "Backup (2).bin" or "Backups" never qualify.
                    isCandidate = false;
                } else if (!doc.isDirectory() && doc.isFile()) {
                    // A file only counts when its name has no extension
                    isCandidate = !docName.contains(".");
                } else {
                    isCandidate = true;
                }
            } else {
                isCandidate = false;
            }
            if (!isCandidate) {
                continue;
            }
            String name = doc.getName();
            if (name != null) {
                // An exact BackUp overrides any earlier case variant. If several exact matches are
                // listed, the last one wins.
                if (name.equals("BackUp")) {
                    firstMatch = doc; // preference for exact match
                    continue;
                } else if (backupNamePattern.matcher(name).matches()) {
                    // A numbered copy counts only if one of its direct children has a name
                    // starting with the library file prefix. An empty or unrelated "Backup (n)" is
                    // ignored, and it cannot pass the case-variant check below.
                    DocumentFile[] backupChildren = doc.listFiles();
                    boolean hasMatch = false;
                    if (backupChildren != null) {
                        for (DocumentFile child : backupChildren) {
                            String childName = (child != null) ? child.getName() : null;
                            if (childName != null && childName.startsWith("zLibrary_by_BookBoard_")) {
                                hasMatch = true;
                                break;
                            }
                        }
                    }

                    if (hasMatch) {
                        // Check if it's better than the current best (lower number)
                        if (bestPatternCandidate == null) {
                            bestPatternCandidate = doc;
                        } else {

                            // Compare doc vs bestPatternCandidate
                            int currentMax = Integer.MAX_VALUE;
                            // A lower number wins. A number that fails to parse, such as "Backup
                            // (99999999999)", becomes MAX_VALUE and never wins, and a tie keeps
                            // the earlier one. For example, "Backup (3)" replaces "Backup (5)",
                            // but "Backup (7)" does not.
                            Matcher m = backupNamePattern.matcher(name);

                            if (m.matches()) {
                                try {
                                    currentMax = Integer.parseInt(m.group(1));
                                }
                                catch (Exception ignored){}
                            }
                            int bestMax = Integer.MAX_VALUE;
                            String bestName = bestPatternCandidate.getName();
                            if (bestName != null) {
                                Matcher bestMatcher = backupNamePattern.matcher(bestName);
                                if (bestMatcher.matches()) {
                                    try {
                                        bestMax = Integer.parseInt(bestMatcher.group(1));
                                    }
                                    catch (Exception ignored){}
                                }
                            }

                            if (currentMax < bestMax)  bestPatternCandidate = doc;
                        }
                        continue;
                    }
                }
            }
            // The first case variant, such as "backup", is kept unless an exact BackUp is listed
            // later.
            if (firstMatch == null && name != null && (name.equalsIgnoreCase("BackUp"))) { // Otherwise keep the first case-variant found
                firstMatch = doc;
            }
        }
        @Nullable DocumentFile targetBackup = firstMatch; // exact preference

        // A BackUp that is a file cannot be used
        if (targetBackup != null && targetBackup.isFile()) {
            // Invalidate this target so we fall through to renaming the bestPatternCandidate (e.g. "Backup (1)")
            targetBackup = null;
        }
        // Both exist, but the exact match is EMPTY and the pattern match has data.
        // In this case, we prefer the folder with DATA.
        if (targetBackup != null && bestPatternCandidate != null) {
            DocumentFile[] targetChildren = targetBackup.listFiles();
            // A folder counts as empty only when the listing succeeds with zero entries. A null
            // listing keeps the BackUp folder.
            boolean targetIsEmpty = (targetChildren != null) && (targetChildren.length == 0);

            // Deleting requires a writable parent. Otherwise the empty BackUp is returned even
            // though a numbered folder holds data.
            if (targetIsEmpty && parent.canWrite()) {
                // Delete the empty targetBackup and fall through to renaming bestPatternCandidate
                targetBackup.delete();
                targetBackup = null; // Force fall through
            }
        }
        if (targetBackup != null) {
            return targetBackup; // Prefer BackUp
        }
        if (bestPatternCandidate != null) {
            // If the rename fails, the numbered folder is used under its own name, and later scans
            // still find it through the pattern.
            DocumentFile renamed = renameToBackUp(context, parent, bestPatternCandidate);
            if (renamed != null) {
                return renamed;
            }
            return bestPatternCandidate; // Fallback: use the candidate matching pattern
        }
        return null;
    }

    /**
     * Renames {@code doc} to {@code BackUp}. If the provider accepts the rename, resolve the new {@link DocumentFile}
     * from {@code parent} by display name.
     */
    @Nullable
    public static DocumentFile renameToBackUp(Context context, DocumentFile parent, DocumentFile doc) {
        // A folder already named exactly BackUp is returned as it is, without a write check.
        if (doc.getName() != null && doc.getName().equals("BackUp")) {
            return doc;
        }
        // Renaming needs a writable parent; null tells findBackupFolder to keep the numbered
        // folder.
        if (!parent.canWrite()) {
            return null;
        }
        try {
            Uri newUri = DocumentsContract.renameDocument(context.getContentResolver(), doc.getUri(), "BackUp");
            if (newUri == null) {
                return null;
            }
            // The result is found by listing the parent again, and the first child named exactly
            // BackUp is returned; newUri is not wrapped. Null is returned if no such child is
            // listed.
            for (DocumentFile child : parent.listFiles()) {
                if (child == null) {
                    continue;
                }
                String name = child.getName();
                if ("BackUp".equals(name)) {
                    return child;
                }
            }
        }
        catch (Exception ignored){}
        // Any exception from the provider also ends here with null.
        return null;
    }
}
