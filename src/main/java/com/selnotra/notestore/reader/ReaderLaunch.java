/*
 * Starts ReaderActivity with a file and its reading options packed as intent extras.
 */
package com.selnotra.notestore.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class ReaderLaunch {

    public static void open(Context context, String filePath, String title, String bookId, String locatorJson, String progressPrefKey, boolean autoListen, boolean isProtected, boolean isPreview, boolean isSample) {
        // Returns silently when there is no context or the path is null or empty. Every other
        // argument, including a null title, id, locator or key, is passed through unchanged.
        if (context == null || TextUtils.isEmpty(filePath)) return;
        Intent intent = new Intent(context, ReaderActivity.class);
        intent.putExtra("reader.file_path", filePath);
        intent.putExtra("reader.title", title);
        intent.putExtra("reader.book_id", bookId);
        intent.putExtra("reader.locator_json", locatorJson);
        intent.putExtra("reader.progress_pref_key", progressPrefKey);
        intent.putExtra("reader.auto_listen", autoListen);
        intent.putExtra("reader.protected", isProtected);
        intent.putExtra("reader.preview", isPreview);
        intent.putExtra("reader.sample", isSample);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application or service, and throws otherwise.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
