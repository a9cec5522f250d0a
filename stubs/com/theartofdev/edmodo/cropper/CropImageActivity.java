// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper), which no registry here serves: a plain
// crop view and crop screen that really crop (move the crop window by dragging; rotate and flip the image).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Loads the source image into a CropImageView; "Crop" writes the cropped part to a cache JPEG. */
public class CropImageActivity extends Activity {
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        // The screen has just two buttons, Rotate and Crop. The library's crop screen offers crop,
        // rotate and flip from its action-bar menu.
        Button rotate = new Button(this);
        rotate.setText("Rotate");
        rotate.setOnClickListener(v -> cropImageView.rotateImage(90));
        root.addView(rotate);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> cropAndFinish());
        root.addView(crop);
        setContentView(root);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            cropImageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            finishWith(RESULT_CANCELED, new CropImage.ActivityResult(null, e));
        }
    }

    private void cropAndFinish() {
        try {
            Bitmap cropped = cropImageView.getCroppedImage();
            File out = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream os = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            finishWith(RESULT_OK, new CropImage.ActivityResult(Uri.fromFile(out), null));
        } catch (Exception e) {
            finishWith(204, new CropImage.ActivityResult(null, e));
        }
    }

    private void finishWith(int resultCode, CropImage.ActivityResult result) {
        setResult(resultCode, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        finish();
    }
}
