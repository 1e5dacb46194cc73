package com.selnotra.notestore.ai;


/**
 * One runnable type for several UI actions; the byte selects which, and parent must have the
 * matching type.
 */
public final class MainActionRunnable implements Runnable {

    public final byte kind;
    public final Object parent;

    public MainActionRunnable(Object parent, byte b) {
        this.kind = b;
        this.parent = parent;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        Object obj = this.parent;
        switch (b) {
            // Cases 0 and 1 both clear the speaking highlight; -1 means no item is being read
            // aloud.
            case 0:
                SpeechProgressListener listener = (SpeechProgressListener) obj;
                MainActivity mainActivity = listener.activity;
                mainActivity.setSpeakingIndex(-1);
                break;
            case 1:
                SpeechProgressListener listener2 = (SpeechProgressListener) obj;
                MainActivity mainActivity2 = listener2.activity;
                mainActivity2.setSpeakingIndex(-1);
                break;
            default:
                // Any other byte expects parent to be the activity itself, otherwise the cast
                // throws.
                MainActivity mainActivity3 = (MainActivity) obj;
                // Scroll to the last chat item
                if (mainActivity3.chatAdapter.getItemCount() > 0) {
                    mainActivity3.chatList.scrollToPosition(mainActivity3.chatAdapter.getItemCount() - 1);
                }
                break;
        }
    }
}
