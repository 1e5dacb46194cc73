// Stands in for Firebase Cloud Messaging (com.google.firebase.messaging): downloads the image of a
// notification (at most 1 MiB) and decodes it.
package com.google.firebase.messaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ImageDownload {
    private static final int MAX_BYTES = 1024 * 1024;

    private final URL url;

    public ImageDownload(URL url) {
        this.url = url;
    }

    public Bitmap blockingDownload() throws IOException {
        URLConnection connection = url.openConnection();
        byte[] bytes;
        try (InputStream in = connection.getInputStream()) {
            bytes = in.readNBytes(MAX_BYTES + 1);
        }
        if (bytes.length > MAX_BYTES) throw new IOException("Image exceeds max size of " + MAX_BYTES);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) throw new IOException("Failed to decode image: " + url);
        return bitmap;
    }

    /** Runs the download and hands the bitmap or the failure to [result]. */
    public static void a(ImageDownload download, TaskCompletionSource<Bitmap> result) {
        try {
            result.setResult(download.blockingDownload());
        } catch (Exception e) {
            result.setException(e);
        }
    }
}
