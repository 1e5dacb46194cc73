package unnamed;

import com.selnotra.notestore.reader.ReaderListenService;

/**
 * Runs handleIndex with the captured index on whatever thread executes this Runnable.
 */
public final class ReaderListenTask implements Runnable {
    public final byte kind;
    public final ReaderListenService service;
    public final int index;

    public ReaderListenTask(ReaderListenService readerListenService, int index, byte kind) {
        this.kind = kind;
        this.service = readerListenService;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches call handleIndex the same way, so every kind value, 0 or not, behaves
        // alike.
        switch (this.kind) {
            case 0:
                ReaderListenService readerListenService = this.service;
                int i = this.index;
                boolean running = ReaderListenService.isRunning;
                readerListenService.handleIndex(i);
                return;
            default:
                ReaderListenService readerListenService2 = this.service;
                int i2 = this.index;
                boolean running2 = ReaderListenService.isRunning;
                readerListenService2.handleIndex(i2);
                return;
        }
    }
}
