/*
 * Holds the BookBoard and ignores the kind; run only starts the preloader and, unlike the screen
 * runnables, has no liveness check.
 */
package unnamed;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.utils.AdPreloadHub;

/**
 * Runs on the main thread once the ads SDK has started for the application (AdapterInitDispatcher
 * kind 2): the ad preloader starts, as the screens start it after their own start-up.
 */
public final class BookBoardRunnable implements Runnable {
    public final BookBoard board;
    public final byte kind;

    public BookBoardRunnable(BookBoard board, byte kind) {
        this.board = board;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AdPreloadHub.ensurePreloaderStarted(board);
    }
}
