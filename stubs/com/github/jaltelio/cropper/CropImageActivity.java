// Stands in for the image cropper published under com.github.jaltelio.cropper (no artifact is served): the crop
// screen: shows the source image in a CropImageView; "Crop" writes the crop to a file in the cache
// and returns it (RESULT_OK), a failure returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, back cancels.
package com.github.jaltelio.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

public class CropImageActivity extends Activity {
    private CropImageView cropImageView;
    private CropImageOptions options;
    private Uri source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        source = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        options = (CropImageOptions) intent.getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        if (options == null) options = new CropImageOptions();
        if (options.activityTitle != null && !options.activityTitle.isEmpty()) setTitle(options.activityTitle);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        cropImageView.setGuidelines(options.guidelines);
        if (options.fixAspectRatio) cropImageView.setAspectRatio(options.aspectRatioX, options.aspectRatioY);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> cropImage());
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(crop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        cropImageView.setOnSetImageUriCompleteListener(error -> {
            if (error != null) finishWith(null, error);
        });
        cropImageView.setOnCropImageCompleteListener(result -> finishWith(result.getUri(), result.getError()));
        if (source == null) finishWith(null, new IllegalArgumentException("No image to crop"));
        else cropImageView.setImageUriAsync(source);
    }

    private void cropImage() {
        String ext = options.outputCompressFormat == android.graphics.Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        Uri out = Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ext));
        cropImageView.saveCroppedImageAsync(out, options.outputCompressFormat, options.outputCompressQuality,
                options.outputRequestWidth, options.outputRequestHeight);
    }

    private void finishWith(Uri uri, Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE, source);
        if (uri != null) data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, uri);
        if (error != null) data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_ERROR, String.valueOf(error.getMessage()));
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
