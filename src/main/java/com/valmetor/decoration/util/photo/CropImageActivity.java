/*
 * Decodes the image at the path extra, cuts out its centred square, shrinks it to at most 600 px
 * per side and shows it. The result sits in a field until onClick, where confirm writes it as a
 * PNG in the cache folder and returns its path. Any other click, or back, finishes without setting
 * a result.
 */
package com.valmetor.decoration.util.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.base.utils.ToastUtils2;
import com.valmetor.decoration.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image at the "path" extra to its centre square, scaled to at most 600 px, and returns
 * the cropped file's path as "path". "head_pic" names the cropped file.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
    private static final int MAX_SIZE = 600;
    /**
     * Set only after a successful decode, so onClick never runs with it null.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        Bitmap source = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        // A missing or undecodable file ends the screen at once, with no result set.
        if (source == null) {
            ToastUtils2.show(this, "图片没找到");
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // Centred crop: an 800x1200 image gives side 800 and offsets (0, 200); a 400x300 image
        // gives side 300 and offsets (50, 0).
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // Images are never enlarged: side 800 gives 600, side 300 stays 300.
        int size = Math.min(side, MAX_SIZE);
        cropped = Bitmap.createScaledBitmap(square, size, size, true);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        findViewById(R.id.crop_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_confirm) {
            String name = getIntent().getStringExtra("head_pic");
            // The timestamp makes the name differ between saves, e.g. "crop_1700000000000.png"
            // when head_pic is absent. The file lives in getCacheDir(), which
            // DataCleanManager.clearCache empties.
            File file = new File(getCacheDir(), (name == null ? "crop" : name) + "_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                ToastUtils2.show(this, "图片保存失败");
                // Returning here keeps the screen open, so the user can try confirm again.
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        }
        // Without setResult the caller gets RESULT_CANCELED.
        finish();
    }
}
