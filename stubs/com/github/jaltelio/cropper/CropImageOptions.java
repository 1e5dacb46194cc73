// Stands in for the image cropper published under com.github.jaltelio.cropper (no artifact is served): the crop
// settings a crop activity is started with.
package com.github.jaltelio.cropper;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Serializable here, so the crop activity reads it with getSerializableExtra; the library's class
 * is Parcelable.
 */
public class CropImageOptions implements Serializable {
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public String activityTitle = "";
    public boolean fixAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public int outputRequestWidth;
    public int outputRequestHeight;
    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
    public int outputCompressQuality = 90;
    public boolean allowFlipping = true;

    /** Throws on settings no crop can honour. */
    public void validate() {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        if (outputRequestWidth < 0 || outputRequestHeight < 0) {
            throw new IllegalArgumentException("Cannot set request size value to a number < 0.");
        }
        if (outputCompressQuality < 0 || outputCompressQuality > 100) {
            throw new IllegalArgumentException("Cannot set quality value outside 0..100.");
        }
    }
}
