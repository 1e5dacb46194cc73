package unnamed;

import com.selnotra.notestore.aiEbooks.BookCustomizeActivity;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.studio.cover.CoverStudioActivity;
import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity;

import java.io.File;
import java.util.List;

import kotlin.io.FilesKt;

import okhttp3.OkHttpClient;

/**
 * Deletes one file; action selects the path, and every value beyond 4 falls into the default
 * branch.
 */
public final class FileDeleter implements Runnable {
    public final File file;
    public final byte action;

    public FileDeleter(File file, byte action) {
        this.action = action;
        this.file = file;
    }

    @Override
    public final void run() {
        byte action = this.action;
        File file = this.file;
        switch (action) {
            case 0:
                // The existence check only skips a needless delete call; the delete result is
                // ignored in every branch.
                if (file.exists()) {
                    file.delete();
                }
                break;
            case 1:
                file.delete();
                break;
            case 2:
                OkHttpClient httpClient = BookChapterDialog.httpClient;
                // Any exception from the check or delete is swallowed here, so this branch never
                // propagates a failure.
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ignored) {
                }
                break;
            case 3:
                List colorHexOptions = BookCustomizeActivity.colorHexOptions;
                FilesKt.deleteRecursively(file);
                break;
            case 4:
                int requestCode = CoverStudioActivity.REQUEST_CODE;
                FilesKt.deleteRecursively(file);
                break;
            default:
                List defaultItems = GutenbergImportActivity.defaultItems;
                FilesKt.deleteRecursively(file);
                break;
        }
    }
}
