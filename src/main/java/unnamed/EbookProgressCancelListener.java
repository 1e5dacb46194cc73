package unnamed;

import com.selnotra.notestore.aiEbooks.EbookGenerationService;
import com.selnotra.notestore.aiEbooks.epub.CancelSignal;
import com.selnotra.notestore.aiEbooks.epub.ProgressListener;

/**
 * Passes progress through to the generation service, which also acts as the cancel check for the
 * same run.
 */
public final class EbookProgressCancelListener implements ProgressListener, CancelSignal {
    public final EbookGenerationService service;

    public EbookProgressCancelListener(EbookGenerationService service) {
        this.service = service;
    }

    @Override
    public final void onProgress(int done, int total) {
        // The third argument is always false from this path.
        service.updateProgress(done, total, false);
    }

    @Override
    public final boolean isCancelled() {
        return service.cancelled;
    }
}
