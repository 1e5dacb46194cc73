package unnamed;

import com.selnotra.notestore.studio.gutenberg.GutenbergImportWorker;

import java.io.File;
import java.io.FileInputStream;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.sync.Semaphore;

/**
 * Supplier that opens a file for reading; both kinds return a fresh stream that the caller must
 * close.
 */
public final class FileStreamSupplier implements Function0 {
    public final byte $kind;
    public final File file;

    public FileStreamSupplier(File file, byte b) {
        this.$kind = b;
        this.file = file;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            byte b = this.$kind;
            File file = this.file;
            switch (b) {
                case 1:
                    Semaphore semaphore = GutenbergImportWorker.uploadSemaphore;
                    return new FileInputStream(file);
                default:
                    return new FileInputStream(file);
            }
        } catch (Throwable thrown) {
            // Any failure, such as FileNotFoundException, reaches the caller unwrapped even though
            // invoke declares no checked exception.
            throw rethrow(thrown);
        }
    }

    // Rethrows the checked exception unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
