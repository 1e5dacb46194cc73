package unnamed;

import android.view.View;

import com.selnotra.notestore.reader.ReaderNotice;

public final class ReaderNoticeRunnable implements Runnable {
    public final ReaderNotice notice;
    public final byte id;

    public ReaderNoticeRunnable(ReaderNotice notice, byte id) {
        this.id = id;
        this.notice = notice;
    }

    @Override
    public final void run() {
        byte id = this.id;
        ReaderNotice readerNotice = this.notice;
        // With id 0 the view is set to GONE only while the notice is not dismissed; any other id
        // calls hide().
        switch (id) {
            case 0:
                if (!readerNotice.dismissed) {
                    readerNotice.view.setVisibility(View.GONE);
                    break;
                }
                break;
            default:
                readerNotice.hide();
                break;
        }
    }
}
