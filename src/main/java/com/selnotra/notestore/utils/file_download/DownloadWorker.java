/*
 * Reads url, saved_file, file_name and headers from the work input and streams the body into a
 * ".part" file beside the target. Only after the whole body is written does it rename the .part
 * file to the real name, so a half-written book never appears under that name. Every state change
 * is written through TaskDao using DownloadTask's status codes, keyed by this work's id. Failure
 * and cancellation both return Result.failure, and the row's status tells them apart. Success
 * returns progress 100 and the absolute path.
 */
package com.selnotra.notestore.utils.file_download;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Downloads one book file queued by FileDownloader.createDownloadRequest into saved_file/file_name,
 * publishing "progress" (0-100) and keeping the "task" row (task_id = this work's id) in step.
 */
public class DownloadWorker extends Worker {

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String url = input.getString("url");
        String savedDir = input.getString("saved_file");
        String fileName = input.getString("file_name");
        String headers = input.getString("headers");
        // The work id is the row key, so the row must have been inserted with this same id;
        // otherwise every update below matches no row and changes nothing.
        String taskId = getId().toString();
        TaskDao dao = new TaskDao(TaskDbHelper.getInstance(getApplicationContext()));

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savedDir) || TextUtils.isEmpty(fileName)) {
            // Missing input fails at once with status 4 and progress 0.
            dao.updateStatus(taskId, 4, 0);
            return Result.failure();
        }
        File dir = new File(savedDir);
        // Missing parent folders are created; if that is impossible, opening the .part file below
        // throws and the catch marks the task failed.
        if (!dir.exists()) dir.mkdirs();
        File target = new File(dir, fileName);
        // Downloading into a sibling file keeps any existing target intact until the new copy is
        // complete.
        File partial = new File(dir, fileName + ".part");
        dao.updateStatus(taskId, 2, 0);

        int lastProgress = 0;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            if (!TextUtils.isEmpty(headers)) {
                // headers holds a JSON object of name to value, e.g. {"Accept":"application/pdf"};
                // each entry becomes a request header, and malformed JSON throws into the catch as
                // a failure.
                JSONObject json = new JSONObject(headers);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    conn.setRequestProperty(key, json.getString(key));
                }
            }
            int code = conn.getResponseCode();
            // Any non-2xx code, e.g. 404, marks the task failed without reading the body.
            if (code < 200 || code >= 300) {
                conn.disconnect();
                dao.updateStatus(taskId, 4, 0);
                return Result.failure();
            }
            InputStream in = conn.getInputStream();
            // The length is -1 when the server sends none; then the total > 0 check skips all
            // progress updates and progress jumps from 0 straight to 100 at the end.
            long total = conn.getContentLengthLong();
            long done = 0;
            try (InputStream input2 = in; OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input2.read(buffer)) != -1) {
                    // Checked once per 8 KB read, so cancellation takes effect within one buffer;
                    // status 5 keeps the last progress and the partial file is deleted.
                    if (isStopped()) {
                        dao.updateStatus(taskId, 5, lastProgress);
                        partial.delete();
                        return Result.failure();
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Whole percent, e.g. 4,096 of 10,000 bytes gives 40; progress is
                        // published and stored only when the percent changes, so at most about a
                        // hundred database writes happen instead of one per buffer.
                        int progress = (int) (done * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            setProgressAsync(new Data.Builder().putInt("progress", progress).build());
                            dao.updateStatus(taskId, 2, progress);
                        }
                    }
                }
            }
            // An older file with the same name is removed so the finished download takes its
            // place.
            if (target.exists()) target.delete();
            // If the rename fails the .part file is left on disk and the task is marked failed
            // with its last progress.
            if (!partial.renameTo(target)) {
                dao.updateStatus(taskId, 4, lastProgress);
                return Result.failure();
            }
            dao.updateStatus(taskId, 3, 100);
            return Result.success(new Data.Builder().putInt("progress", 100)
                    .putString("saved_file", target.getAbsolutePath()).build());
        } catch (Exception e) {
            // Network errors, I/O errors and bad header JSON all land here: the partial file is
            // removed and status 4 keeps the last progress reached.
            partial.delete();
            dao.updateStatus(taskId, 4, lastProgress);
            return Result.failure();
        }
    }
}
