package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Stream helper chosen by mode: 0 unpacks a zip into the directory file; any other mode copies the
 * file into the given stream.
 */
public final class FileStreamCopier implements Function1 {
    public final byte mode;
    public final File file;

    public FileStreamCopier(File file, byte mode) {
        this.mode = mode;
        this.file = file;
    }

    @Override
    public final Object invoke(Object stream) {
        try {
            switch (this.mode) {
                case 0: {
                    InputStream input = (InputStream) stream;
                    File file = this.file;
                    input.getClass();
                    ZipInputStream zipInputStream = new ZipInputStream(input);
                    try {
                        // The trailing separator makes the prefix test below reject sibling
                        // directories whose names merely start with the same text.
                        String canonicalPath = file.getCanonicalPath() + File.separator;
                        // Extracts only top-level .jpg entries that stay inside the target directory and do not exist yet.
                        while (true) {
                            ZipEntry nextEntry = zipInputStream.getNextEntry();
                            if (nextEntry == null) {
                                break;
                            }
                            String name = nextEntry.getName();
                            // Names containing either slash are skipped, so only flat names reach
                            // the path check; the .jpg match ignores case.
                            if (!nextEntry.isDirectory() && !StringsKt.contains(name, "/", false) && !StringsKt.contains(name, "\\", false) && StringsKt.endsWith(name, ".jpg", true)) {
                                File target = new File(file, name);
                                String targetPath = target.getCanonicalPath();
                                targetPath.getClass();
                                // Files that already exist are left untouched instead of
                                // overwritten; entries that resolve outside the directory are
                                // skipped.
                                if (StringsKt.startsWith(targetPath, canonicalPath, false) && !target.exists()) {
                                    FileOutputStream fileOutputStream = new FileOutputStream(target);
                                    try {
                                        // Copies only the current entry, because the zip stream
                                        // stops at the entry's end.
                                        ByteStreamsKt.copyTo(zipInputStream, fileOutputStream, 8192);
                                    } catch (Throwable copyError) {
                                        try {
                                            throw copyError;
                                        } catch (Throwable rethrown) {
                                            // The stream is closed with the first error attached,
                                            // and that error is then rethrown.
                                            CloseableKt.closeFinally(fileOutputStream, copyError);
                                            throw rethrown;
                                        }
                                    }
                                    fileOutputStream.close();
                                }
                            }
                        }
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } catch (Throwable rethrown) {
                            CloseableKt.closeFinally(zipInputStream, error);
                            throw rethrown;
                        }
                    }
                    // The zip stream is closed only on the normal path; the error path closes it
                    // above.
                    zipInputStream.close();
                    return Unit.INSTANCE;
                }
                // Modes 1 and the default behave the same: the whole file is written to the
                // stream, which stays open for the caller.
                case 1: {
                    OutputStream output = (OutputStream) stream;
                    File source = this.file;
                    output.getClass();
                    FileInputStream fileInputStream = new FileInputStream(source);
                    try {
                        ByteStreamsKt.copyTo(fileInputStream, output, 8192);
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } catch (Throwable rethrown) {
                            CloseableKt.closeFinally(fileInputStream, error);
                            throw rethrown;
                        }
                    }
                    fileInputStream.close();
                    return Unit.INSTANCE;
                }
                default: {
                    OutputStream output = (OutputStream) stream;
                    File source = this.file;
                    output.getClass();
                    FileInputStream fileInputStream = new FileInputStream(source);
                    try {
                        ByteStreamsKt.copyTo(fileInputStream, output, 8192);
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } catch (Throwable rethrown) {
                            CloseableKt.closeFinally(fileInputStream, error);
                            throw rethrown;
                        }
                    }
                    fileInputStream.close();
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable undeclared) {
            // Checked exceptions such as IOException leave invoke unchanged even though Function1
            // declares none.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
