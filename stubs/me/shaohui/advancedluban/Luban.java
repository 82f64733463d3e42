// Stand-in for AdvancedLuban (me.shaohui.advancedluban.Luban): writes a smaller JPEG copy of each
// image into the cache folder, off the main thread, and reports the copies on the main thread.
// With CUSTOM_GEAR the copy is cut (quality, then size) until it is at most maxSize KB; with the
// other gears the long side is held to 1280 px at quality 60.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;
    public static final int CUSTOM_GEAR = 4;

    private final File cacheDir;
    private final List<File> files;
    private int maxSize;
    private int gear = THIRD_GEAR;

    private Luban(File cacheDir, List<File> files) {
        this.cacheDir = cacheDir;
        this.files = files;
    }

    public static Luban compress(Context context, List<File> files) {
        File cacheDir = new File(context.getCacheDir(), "luban_disk_cache");
        return new Luban(cacheDir, new ArrayList<>(files));
    }

    /** in KB, used with CUSTOM_GEAR */
    public Luban setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public void launch(OnMultiCompressListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try {
                List<File> result = new ArrayList<>();
                for (File file : files) result.add(compressOne(file));
                main.post(() -> listener.onSuccess(result));
            } catch (Throwable e) {
                main.post(() -> listener.onError(e));
            }
        }, "luban").start();
    }

    private File compressOne(File source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if (longSide <= 0) throw new IOException("not an image: " + source);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= 1280) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) throw new IOException("cannot decode " + source);
        float scale = Math.min(1f, 1280f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        bitmap = scaled(bitmap, scale);
        int quality = 60;
        byte[] bytes = jpeg(bitmap, quality);
        if (gear == CUSTOM_GEAR && maxSize > 0) {
            quality = 90;
            bytes = jpeg(bitmap, quality);
            while (bytes.length > maxSize * 1024L) {
                if (quality > 10) {
                    quality -= 10;
                } else {
                    bitmap = scaled(bitmap, 0.8f);
                }
                bytes = jpeg(bitmap, quality);
                if (bitmap.getWidth() < 16 || bitmap.getHeight() < 16) break;
            }
        }
        if (!cacheDir.exists() && !cacheDir.mkdirs()) throw new IOException("cannot create " + cacheDir);
        File target = new File(cacheDir, System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(bytes);
        }
        return target;
    }

    private static Bitmap scaled(Bitmap bitmap, float scale) {
        if (scale >= 1f) return bitmap;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
