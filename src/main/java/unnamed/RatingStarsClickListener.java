package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.notestore.utils.SoftHaptics;

/**
 * Click handler shared by five star views; rating is a one-element array so the chosen value is
 * visible to the code that created it.
 */
public final class RatingStarsClickListener implements View.OnClickListener {
    public final ImageView[] stars;
    public final int[] rating;
    public final int activeColor;
    public final int inactiveColor;
    public final TextView submitButton;

    public RatingStarsClickListener(ImageView[] imageViewArr, int[] iArr, int i, int i2, TextView textView) {
        this.stars = imageViewArr;
        this.rating = iArr;
        this.activeColor = i;
        this.inactiveColor = i2;
        this.submitButton = textView;
    }

    @Override
    public final void onClick(View view) {
        SoftHaptics.pulseViewSoft(view);
        int i = 0;
        while (true) {
            ImageView[] imageViewArr = this.stars;
            // Both loops assume exactly five stars; a shorter array throws, null entries are
            // skipped.
            if (i < 5) {
                ImageView imageView = imageViewArr[i];
                if (imageView != null && view.getId() == imageView.getId()) {
                    // Rating becomes the 1-based position of the clicked star; a click from any
                    // other view keeps the old rating.
                    this.rating[0] = i + 1;
                }
                i++;
            } else {
                for (int i2 = 0; i2 < 5; i2++) {
                    ImageView imageView2 = imageViewArr[i2];
                    if (imageView2 != null) {
                        int i3 = this.rating[0];
                        int i4 = this.activeColor;
                        // Stars up to the rating are tinted and grown to 1.15x, the rest reset to
                        // normal size, each over 120 ms.
                        if (i2 < i3) {
                            imageView2.setColorFilter(i4);
                            imageViewArr[i2].animate().scaleX(1.15f).scaleY(1.15f).setDuration(120L).start();
                        } else {
                            imageView2.setColorFilter(this.inactiveColor);
                            imageViewArr[i2].animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
                        }
                    }
                }
                TextView textView = this.submitButton;
                // Submit becomes usable after any click, since a rating has been chosen or kept.
                textView.setEnabled(true);
                textView.setAlpha(1.0f);
                return;
            }
        }
    }
}
