package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * Shared runnable that hides or shows a ContentLoadingProgressBar, chosen by mode; mode 0 hides it
 * and every other value shows it.
 */
public final class ProgressVisibilityRunnable implements Runnable {
    public final byte mode;
    public final ContentLoadingProgressBar progressBar;

    public ProgressVisibilityRunnable(ContentLoadingProgressBar progressBar, byte b) {
        // Masking with 255 leaves a byte unchanged, so mode keeps the value passed in, including
        // negative ones.
        this.mode = (byte) (b & 255);
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = ContentLoadingProgressBar.c;
                this.progressBar.setVisibility(8);
                return;
            default:
                int i2 = ContentLoadingProgressBar.c;
                System.currentTimeMillis();
                this.progressBar.setVisibility(0);
                return;
        }
    }
}
