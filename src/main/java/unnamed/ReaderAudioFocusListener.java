package unnamed;

import android.media.AudioManager;

import com.selnotra.notestore.reader.ReaderListenService;

/**
 * Mode 0 or any other mode is passed on as the task mode; the focus change is posted to the
 * service handler instead of being handled on the caller thread.
 */
public final class ReaderAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final byte mode;
    public final ReaderListenService service;

    public ReaderAudioFocusListener(ReaderListenService readerListenService, byte b) {
        this.mode = b;
        this.service = readerListenService;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int i) {
        int i2 = this.mode;
        ReaderListenService readerListenService = this.service;
        switch (i2) {
            case 0:
                readerListenService.handler.post(new ReaderListenTask(readerListenService, i, (byte) 0));
                return;
            default:
                readerListenService.handler.post(new ReaderListenTask(readerListenService, i, (byte) 1));
                return;
        }
    }
}
