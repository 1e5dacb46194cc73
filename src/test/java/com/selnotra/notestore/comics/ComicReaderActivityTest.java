package com.selnotra.notestore.comics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A CBZ the test writes, opened with the intent FileDownloader sends for comics. */
@RunWith(RobolectricTestRunner.class)
public class ComicReaderActivityTest {

    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void opensACbzAndShowsItsPagesInNameOrder() throws Exception {
        File file = File.createTempFile("comic", ".cbz");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Written out of order: the reader sorts pages by name.
            for (String name : new String[] {"page02.png", "page01.png", "notes.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.endsWith(".png") ? png(0xFF336699) : "not a page".getBytes());
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicReaderActivity.class);
        intent.putExtra("book_id", "41");
        intent.putExtra("data", file.getPath());
        intent.putExtra("FILE_TITLE", "Harbour Cats");
        ComicReaderActivity activity = Robolectric.buildActivity(ComicReaderActivity.class, intent).setup().get();
        long until = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < until && activity.pageCount == 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, activity.pageCount);
        assertEquals("1 / 2", activity.pageInfo.getText().toString());
        assertEquals("Harbour Cats", activity.titleView.getText().toString());
    }
}
