package unnamed;

import android.content.Context;
import android.os.Handler;

import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.render.LocalAnswerRenderer;
import com.selnotra.notestore.utils.AppExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * Runs one of two jobs chosen by kind. 0 renders a local answer page, and any other value stores a
 * shelf status. Each job hands its result to the main thread.
 */
public final class RenderTask implements Runnable {
    public final byte kind;
    public final Context ctx;
    /**
     * What first to fourth hold depends on kind, and run casts them back in the order the matching
     * constructor stores them.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int position;
    public final Object fourth;

    // Renders a local answer page in the background and posts the result to the main thread
    public RenderTask(Context ctx, String assetPath, String markdown,
                   WeakReference holder, int pos, Runnable onReady) {
        this.kind = 0;
        this.ctx = ctx;
        this.first = assetPath;
        this.second = markdown;
        this.third = holder;
        this.position = pos;
        this.fourth = onReady;
    }

    // Stores a new shelf status for the entry, then hands the result back to the fragment
    public RenderTask(ShelfListFragment fragment, Context ctx,
                       ShelfStatusStore.Entry entry,
                       ShelfStatusStore.Status status,
                       BottomSheetDialog sheet,
                       int pos) {
        this.kind = 1;
        this.first = fragment;
        this.ctx = ctx;
        this.second = entry;
        this.third = status;
        this.fourth = sheet;
        this.position = pos;
    }

    @Override
    public final void run() {
        String rendered;
        byte b;

        b = this.kind;
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;
        Object fourth = this.fourth;
        switch (b) {
            case 0:
                // Starts as null, so a throwing render still posts, carrying a null page.
                rendered = null;
                Context ctx = this.ctx;
                String path = (String) first;
                String md = (String) second;
                WeakReference holder = (WeakReference) third;
                Runnable cb = (Runnable) fourth;
                LocalAnswerRenderer renderer = LocalAnswerRenderer.INSTANCE;
                Handler mainHandler;
                try {
                    // A null context throws here and is caught, so the callback still receives
                    // null.
                    ctx.getClass();
                    rendered = LocalAnswerRenderer.buildHtmlPage(ctx, path, md);
                } catch (Throwable ignored) {
                }
                mainHandler = (Handler) LocalAnswerRenderer.lazyHolder.getValue();
                mainHandler.post(new ViewTaskRunnable(holder, this.position, rendered, cb, (byte) 4));
                break;

            default:
                ShelfListFragment fragment = (ShelfListFragment) first;
                ShelfStatusStore.Entry entry = (ShelfStatusStore.Entry) second;
                ShelfStatusStore.Status status = (ShelfStatusStore.Status) third;
                BottomSheetDialog sheet = (BottomSheetDialog) fourth;
                // A null fragment throws here, before any status is written.
                fragment.getClass();

                // This runs on whatever thread runs the task. The view update goes to the
                // main-thread executor only after it returns.
                ShelfStatusStore.setStatus(this.ctx,
                        entry.bookId, status,
                        entry.title, entry.cover, entry.author);

                Executor executor = AppExecutors.getInstance().mainThread;
                ViewTaskRunnable viewTask = new ViewTaskRunnable(
                        fragment, sheet, this.position, status, (byte) 6);
                executor.execute(viewTask);
                break;
        }
    }
}
