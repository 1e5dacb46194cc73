package unnamed;

import com.selnotra.notestore.reader.ReaderListenService;
import com.selnotra.notestore.reader.ReaderListenService$progressListener$1;

/**
 * Relays a speech progress event to the service; kinds 0 and 2 handle an utterance, kind 1 handles
 * completion, other kinds handle its end.
 */
public final class ReaderProgressTask implements Runnable
{
    public final ReaderListenService service;
    public final String text;

    public final byte kind;

    public ReaderProgressTask(ReaderListenService readerListenService, String str, byte b) { kind = b; this.service = readerListenService; this.text = str; }

    /**
     * This constructor always produces kind 1, the completion path.
     */
    public ReaderProgressTask(String str, ReaderListenService readerListenService) { kind = 1; this.text = str; this.service = readerListenService; }

    @Override
    public final void run() {
        int i = this.kind;
        String str = this.text;
        ReaderListenService readerListenService = this.service;
        switch (i) {
            case 0: {
                int stableFlags = ReaderListenService$progressListener$1.stableFlags;
                boolean running = ReaderListenService.isRunning;
                readerListenService.handleUtterance(str);
                break;
            }
            case 1: {
                int stableFlags = ReaderListenService$progressListener$1.stableFlags;
                // Completion is acted on only for the current utterance id, so late events from
                // earlier utterances are ignored.
                if (str.equals(readerListenService.currentUtteranceId)) {
                    readerListenService.awaitingUtterance = false;
                    readerListenService.utteranceCompleted = true;
                    // Pending text is cleared before reading continues, so the finished text is
                    // not spoken again.
                    readerListenService.pendingText = "";
                    readerListenService.continueReading(true);
                }
                break;
            }
            case 2: {
                int stableFlags = ReaderListenService$progressListener$1.stableFlags;
                boolean running = ReaderListenService.isRunning;
                readerListenService.handleUtterance(str);
                break;
            }
            default: {
                int stableFlags = ReaderListenService$progressListener$1.stableFlags;
                boolean running = ReaderListenService.isRunning;
                readerListenService.handleUtteranceEnd(str);
                break;
            }
        }
    }
}
