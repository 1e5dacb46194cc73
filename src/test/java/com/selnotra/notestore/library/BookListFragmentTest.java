package com.selnotra.notestore.library;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.file_download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The purchased tab lists the purchases the library screen cached, each as a purchased download. */
@RunWith(RobolectricTestRunner.class)
public class BookListFragmentTest {

    @Test
    public void cachedPurchasesBecomePurchasedDownloads() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefUtils.putString(app, "user_detail", "PURCHASED_BOOKS",
                "[{\"book_id\":7,\"title\":\"Emma\",\"file_path\":\"https://example.invalid/emma.epub\"},null]");

        List<DownloadTask> books = BookListFragment.loadLocalBooks(app);

        assertEquals(1, books.size());
        assertEquals("7", books.get(0).bookId);
        assertEquals("purchased", books.get(0).fileType);
    }
}
