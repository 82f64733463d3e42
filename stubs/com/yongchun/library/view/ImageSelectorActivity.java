// Stand-in for the yongchun ImageSelector (com.yongchun.library.view.ImageSelectorActivity): lets
// the user pick images with the system picker, copies them into the cache folder and returns the
// paths passed in "outputList" plus the new ones, at most "MaxSelectNum", as "outputList".
// SelectMode 1 picks several images, 2 one.
package com.yongchun.library.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_MAX_SELECT_NUM = "MaxSelectNum";
    public static final String EXTRA_SELECT_MODE = "SelectMode";
    public static final String REQUEST_OUTPUT = "outputList";
    public static final int MODE_MULTIPLE = 1;
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTIPLE) == MODE_MULTIPLE);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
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
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> previous = getIntent().getStringArrayListExtra(REQUEST_OUTPUT);
        if (previous != null) paths.addAll(previous);
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        for (Uri uri : uris) {
            // The library's own gallery screen stops the user from picking past MaxSelectNum. This
            // stub hands picking to the system picker instead, so it applies the limit only
            // afterwards. It keeps earlier paths first and drops whichever new picks no longer
            // fit.
            if (paths.size() >= max) break;
            try {
                File file = new File(getCacheDir(), "image_" + System.nanoTime() + ".jpg");
                try (InputStream in = getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                paths.add(file.getAbsolutePath());
            } catch (Exception e) {
                // an unreadable pick is skipped
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(REQUEST_OUTPUT, paths));
        finish();
    }
}
