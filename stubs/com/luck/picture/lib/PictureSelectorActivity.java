// Stand-in for PictureSelector 2.0.x (com.luck.picture.lib.PictureSelectorActivity): lets the user
// pick images with the system picker, copies them into the cache folder (with compress on, the copy is
// also given as the compressed file) and returns the previous selection plus the new picks, at
// most maxSelectNum, as LocalMedia under PictureSelector.EXTRA_RESULT_SELECTION.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Never reads minSelectNum, so fewer picks than that can come back, unlike PictureSelector, which
 * will not finish until the minimum is picked.
 */
public class PictureSelectorActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("selectionMode", 2) == 2);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        List<LocalMedia> previous = (List<LocalMedia>) getIntent().getSerializableExtra("selectionMedia");
        if (previous != null) result.addAll(previous);
        int max = getIntent().getIntExtra("maxSelectNum", 9);
        boolean compress = getIntent().getBooleanExtra("compress", false);
        for (Uri uri : uris) {
            if (result.size() >= max) break;
            try {
                // Each copy gets a .jpg name whatever type was picked, and LocalMedia receives the
                // copy's path rather than the original file's path as in PictureSelector.
                File file = new File(getCacheDir(), "picture_" + System.nanoTime() + ".jpg");
                try (InputStream in = getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                LocalMedia media = new LocalMedia(file.getAbsolutePath());
                media.setCompressed(compress);
                if (compress) media.setCompressPath(file.getAbsolutePath());
                result.add(media);
            } catch (Exception e) {
                // an unreadable pick is skipped
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, (Serializable) result));
        finish();
    }
}
