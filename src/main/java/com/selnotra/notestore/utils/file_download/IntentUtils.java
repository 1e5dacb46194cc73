package com.selnotra.notestore.utils.file_download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;

public class IntentUtils {

    /**
     * Shares the file through the "<package>.flutter_downloader.provider" authority and grants
     * read access. FLAG_ACTIVITY_NEW_TASK allows starting the intent from a non-activity context.
     */
    public static Intent createViewIntent(
            Context context, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri fileUri =
                FileProvider.getUriForFile(
                        context, context.getPackageName() + ".flutter_downloader.provider", file);
        intent.setDataAndType(fileUri, mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Tries the given MIME type first, then one sniffed from the file's bytes, then one guessed
     * from the name. Returns null when no installed activity handles any of them.
     */
    public static synchronized Intent resolveFileIntent(
            Context context, String path, String mimeType) {
        File file = new File(path);

        Intent intent = createViewIntent(context, file, mimeType);

        boolean isSupported = context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
        if (isSupported) return intent;

        String resolvedMimeType = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            resolvedMimeType = URLConnection.guessContentTypeFromStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The name-based guess is used only when sniffing failed or found nothing.
        if (resolvedMimeType == null)
            resolvedMimeType = URLConnection.guessContentTypeFromName(path);
        if (resolvedMimeType != null) {
            intent = createViewIntent(context, file, resolvedMimeType);
            isSupported = context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
            if (isSupported) {
                return intent;
            }
        }

        return null;
    }
}
