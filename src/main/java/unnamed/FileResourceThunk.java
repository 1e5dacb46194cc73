package unnamed;

import kotlin.jvm.functions.Function0;

import org.readium.r2.shared.util.file.FileResource;

/**
 * Selects one of two FileResource calls by the byte passed in, so one class serves as two
 * different lazy thunks.
 */
public final class FileResourceThunk implements Function0 {
    public final byte classId;
    public final FileResource resource;

    public FileResourceThunk(FileResource resource, byte b) {
        this.classId = b;
        this.resource = resource;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        FileResource fileResource = this.resource;
        // A classId of 0 calls FileResource.b and any other value calls FileResource.a.
        switch (i) {
            case 0:
                return FileResource.b(fileResource);
            default:
                return FileResource.a(fileResource);
        }
    }
}
