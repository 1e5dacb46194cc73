package unnamed;

import java.io.File;

/**
 * Background file work chosen by kind; kind 3 (the AI ebook customiser's reset) deletes a folder
 * with everything in it.
 */
public final class FileRunnable implements Runnable {
    public final File file;
    public final byte kind;

    public FileRunnable(File file, byte kind) {
        this.file = file;
        this.kind = kind;
    }

    @Override
    public final void run() {
        kotlin.io.FilesKt.deleteRecursively(file);
    }
}
