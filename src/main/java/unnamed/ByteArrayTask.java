package unnamed;

import com.selnotra.notestore.studio.gutenberg.GutenbergCoverBrand;
import com.selnotra.notestore.studio.gutenberg.GutenbergImportWorker;
import com.selnotra.notestore.utils.CoverCompressor;
import com.selnotra.notestore.utils.CoverFit;

import java.io.OutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.sync.Semaphore;

import org.readium.r2.shared.util.data.DecodingKt;

/**
 * Kind 0 decodes against the argument, kind 1 builds a branded cover, and other kinds write data
 * to an OutputStream.
 */
public final class ByteArrayTask implements Function1 {
    public final byte kind;
    public final byte[] data;

    public ByteArrayTask(byte[] data, byte kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final Object invoke(Object obj) {
        // Checked exceptions, such as an IOException from write, are rethrown unwrapped because
        // Function1 cannot declare them.
        try {
            byte[] data = this.data;
            switch (this.kind) {
                case 0:
                    return DecodingKt.e(data, (byte[]) obj);
                case 1:
                    byte[] bytes = (byte[]) obj;
                    Semaphore uploadSemaphore = GutenbergImportWorker.INSTANCE;
                    bytes.getClass();
                    byte[] brandJpegBytes = null;
                    // Without a given cover, derive one from the source bytes
                    if (data == null) {
                        // A derived cover that fails compression or the size check leaves no
                        // cover, and the method returns null.
                        CoverFit.Result compressSource = CoverCompressor.compressSource(new ByteArraySource(bytes, (byte) 20));
                        if (compressSource != null) {
                            data = compressSource.bytes;
                            if (!CoverCompressor.isWithinSizeLimit("gutenberg epub cover", data)) {
                                data = null;
                            }
                        } else {
                            data = null;
                        }
                    }
                    if (data != null) {
                        brandJpegBytes = GutenbergCoverBrand.brandJpeg(data);
                        // If branding fails, the unbranded cover bytes are returned instead.
                        if (brandJpegBytes == null) {
                            brandJpegBytes = data;
                        }
                    }
                    return brandJpegBytes;
                default:
                    OutputStream stream = (OutputStream) obj;
                    stream.getClass();
                    stream.write(data);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
