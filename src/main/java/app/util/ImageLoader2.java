/*
 * Wraps Glide behind one shared instance so views can load URLs, GIFs and resources with a
 * placeholder, an error image, a crop, a circle or rounded corners. Several loaders start from
 * baseOptions or an equivalent RequestOptions built fresh, while loadFitCenterRounded merges the
 * static defaultOptions instead. Corner radii are passed in dp and converted through dpToPx, which
 * reads a density that getDensity caches on the instance. RoundedCropTransform is a custom Glide
 * transformation that crops to the target's aspect ratio and rounds only selected corners. A
 * background encoder and a Base64 decoder handle images carried as text.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.valmetor.library_base.R;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

/*
 * Glide管理类
 */
public class ImageLoader2 {
    /**
     * Used as is by loadImage, loadGif and loadGifResource, and cloned by loadCenterCropImage,
     * because Glide option setters change the object they are called on, so adding centerCrop here
     * directly would crop every later load. Disk caching keeps all data, but the memory cache is
     * skipped.
     */
    public RequestOptions baseOptions;
    /**
     * Negative sentinel meaning the display density has not been read yet; getDensity fills it on
     * first use.
     */
    public float density = -1.0f;

    public ImageLoader2() {
        baseOptions = new RequestOptions().placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
    }

    /**
     * Returns the object held by InstanceHolder, which is created once, when that holder class is
     * first initialised.
     */
    public static ImageLoader2 getInstance() {
        return InstanceHolder.getInstance();
    }
    /**
     * Used only by loadFitCenterRounded. The signature is the clock time at class initialisation,
     * so it stays fixed within a process but changes in the next one, which keeps disk-cached
     * results from an earlier run from matching; encodeQuality sets the compression quality for
     * cached transformed bitmaps.
     */
    public static RequestOptions defaultOptions = new RequestOptions().placeholder(R.mipmap.icon_default)
            .error(R.mipmap.icon_default).signature(new ObjectKey(System.currentTimeMillis())).encodeQuality(70);


    /**
     * Glide transformation that cuts the centred region of the source matching the target's aspect
     * ratio and draws it with rounded corners, each of which can be squared separately. The radius
     * is given in target pixels and is rescaled in transform to the size of the crop.
     */
    public static class RoundedCropTransform implements Transformation<Bitmap> {

        /**
         * Pool from which transform borrows its output bitmap and to which the returned resource
         * gives it back.
         */
        public BitmapPool bitmapPool;
        /**
         * Corner radius in target pixels; loadTransformedImage passes a value already converted
         * from dp.
         */
        public float radius;
        /**
         * When a flag is false, transform paints a full square over that corner after the rounded
         * rectangle, so with the default false on all four every corner stays square until
         * setSquareCorners is called.
         */
        public boolean squareTopLeft;
        public boolean squareTopRight;
        public boolean squareBottomLeft;
        public boolean squareBottomRight;

        public RoundedCropTransform(Context context, float radius) {
            this.bitmapPool = Glide.get(context).getBitmapPool();
            this.radius = radius;
        }

        // 为 false 的顶点会被绘制为直角
        public void setSquareCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
            this.squareTopLeft = topLeft;
            this.squareTopRight = topRight;
            this.squareBottomLeft = bottomLeft;
            this.squareBottomRight = bottomRight;
        }

        @NonNull
        @Override
        public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
            Bitmap source = resource.get();
            int width;
            int height;
            // Finds the largest centred crop of the source with the outWidth:outHeight ratio,
            // fitting the source along the longer target side first. For a 1000x800 source and a
            // 200x100 target, width is 1000 and height is 1000 * 100 / 200 = 500, which fits under
            // 800, so the crop is 1000x500.
            if (outWidth > outHeight) {
                width = source.getWidth();
                height = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
                // If the derived side overflows the source, the other side is fitted instead: a
                // 1000x400 source for a 200x100 target first gives height 500, so height becomes
                // 400 and width 400 * 2 = 800.
                if (height > source.getHeight()) {
                    height = source.getHeight();
                    width = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
                }
            } else if (outWidth < outHeight) {
                height = source.getHeight();
                width = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
                if (width > source.getWidth()) {
                    width = source.getWidth();
                    height = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
                }
            } else {
                // For a square target both sides are set to the shorter side of the source.
                width = Math.min(source.getWidth(), source.getHeight());
                height = width;
            }
            // The crop is in source pixels, not target pixels, so the radius is scaled by crop
            // height over target height; a 500-pixel-high crop for a 100-pixel-high target gives
            // factor 5, turning radius 20 into 100.
            float offsetFactor = (float) height / (float) outHeight;
            float radius = this.radius * offsetFactor;
            // Reuses a pooled ARGB_8888 bitmap of the crop size when the pool has one and only
            // allocates when it returns null.
            Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Half the trimmed margin on each axis; shifting the shader by minus these offsets
            // centres the crop, e.g. an 800-pixel-high source cropped to 500 gives dy = 150. The
            // matrix is set only when some shift is needed.
            int dx = (source.getWidth() - width) / 2;
            int dy = (source.getHeight() - height) / 2;
            if (dx != 0 || dy != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate((float) (-dx), (float) (-dy));
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);
            RectF rect = new RectF(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight());
            // The rounded rectangle fills the whole bitmap; each corner flagged false is then
            // repainted as a radius-sized square from the same shader, filling the curved cutout
            // with image pixels so that corner comes out square.
            canvas.drawRoundRect(rect, radius, radius, paint);
            if (!squareTopLeft) {
                canvas.drawRect(0f, 0f, radius, radius, paint);
            }
            if (!squareTopRight) {
                canvas.drawRect((float) canvas.getWidth() - radius, 0f, (float) canvas.getWidth(), radius, paint);
            }
            if (!squareBottomLeft) {
                canvas.drawRect(0f, (float) canvas.getHeight() - radius, radius, (float) canvas.getHeight(), paint);
            }
            if (!squareBottomRight) {
                canvas.drawRect((float) canvas.getWidth() - radius, (float) canvas.getHeight() - radius, (float) canvas.getWidth(), (float) canvas.getHeight(), paint);
            }

            // Wrapping with the pool lets Glide return the bitmap to it when the resource is
            // released.
            return BitmapResource.obtain(result, bitmapPool);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        }
    }

    /**
     * Holder whose static field is initialised when the class is first used, giving one
     * ImageLoader2 to all callers of getInstance.
     */
    public static class InstanceHolder {
        public static ImageLoader2 instance = new ImageLoader2();

        public static ImageLoader2 getInstance() {
            return instance;
        }
    }

    // 加载普通图片
    public void loadImage(final Context context, final String url, final ImageView imageView) {
        Glide.with(context).load(url).apply(baseOptions).into(imageView);
    }

    // 加载 GIF 图片
    public void loadGif(final Context context, final String url, final ImageView imageView) {
        Glide.with(context).asGif().load(url).apply(baseOptions).into(imageView);
    }

    // 加载资源文件中的 GIF 图片
    public void loadGifResource(final Context context, final int resourceId, final ImageView imageView) {
        Glide.with(context).asGif().load(resourceId).apply(baseOptions).into(imageView);
    }
    //居中裁剪
    public void loadCenterCropImage(final Context context, final String url, final ImageView imageView) {
        // Clones so centerCrop goes onto a copy and the shared baseOptions stay uncropped for the
        // other loaders.
        RequestOptions cropOptions = baseOptions.clone().centerCrop();
        Glide.with(context).load(url).apply(cropOptions).into(imageView);
    }
    //居中裁剪并设置圆角
    public void loadCenterCropRounded(final ImageView imageView, final String imageUrl, int round) {
        // Transformations run in the given order, so the image is cropped to the view first and
        // the corners of the cropped result are rounded; round is in dp.
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .transform(new CenterCrop(), new RoundedCorners(dpToPx(imageView.getContext(), round)))
                .into(imageView);
    }
    /**
     * 显示圆形图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadCircleImageWithOptions(Context context, String url, ImageView imageView) {
        // Same settings as baseOptions but built fresh, so adding CircleCrop here does not change
        // the shared options.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_default)  // 设置占位图
                .error(R.mipmap.icon_default)  // 设置加载错误时的显示图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // 设置磁盘缓存策略
                .skipMemoryCache(true);  // 跳过内存缓存
        requestOptions = requestOptions.transform(new CircleCrop());
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }
    // 加载图片，失败时显示指定图片
    public void loadImageWithError(ImageView imageView, String imageUrl, int errorDrawable) {
        // Only an error image is set, with no placeholder, and the loaded image fades in.
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .apply(RequestOptions.errorOf(errorDrawable))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    // 显示圆形图片
    public void loadCircleImage(ImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .transition(new DrawableTransitionOptions().crossFade())
                .transform(new CircleCrop())
                .into(imageView);
    }

    // 显示圆角图片
    public void loadRoundedImage(final Context context, final String url, ImageView imageView, float cornerRadiusDp) {
        // Built fresh rather than from baseOptions so the rounded-corner transform stays local to
        // this call.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_default)  // 设置占位图
                .error(R.mipmap.icon_default)  // 设置加载错误时的显示图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // 设置磁盘缓存策略
                .skipMemoryCache(true);  // 跳过内存缓存

        // 设置图片圆角角度
        RequestOptions options = requestOptions.transform(new RoundedCorners(dpToPx(context, cornerRadiusDp)));

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    // 加载图片，占位及失败时显示指定 Drawable
    public void loadImageWithDrawable(ImageView imageView, String imageUrl, Drawable errorDrawable) {
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .apply(RequestOptions.errorOf(errorDrawable).placeholder(errorDrawable))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
    /**
     * The radius arrives in dp and is converted to pixels before the transform is built; inside
     * transform it is scaled again from target size to crop size. The corner flags are handed to
     * setSquareCorners in its own order, with bottom-left before bottom-right, unlike this
     * method's parameters.
     */
    public void loadTransformedImage(
            final Context context,
            final String url,
            ImageView imageView,
            boolean squareTopLeft,
            boolean squareTopRight,
            boolean squareBottomRight,
            boolean squareBottomLeft,
            int radius) {
        // 创建 RoundedCropTransform 对象，传入 radius 作为圆角半径
        RoundedCropTransform roundedCropTransform = new RoundedCropTransform(context, dpToPx(context, radius));

        // 设置各顶点，为 false 的顶点绘制为直角
        roundedCropTransform.setSquareCorners(squareTopLeft, squareTopRight, squareBottomLeft, squareBottomRight);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_default)  // 设置占位图
                .error(R.mipmap.icon_default)  // 设置加载错误时的显示图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // 设置磁盘缓存策略
                .skipMemoryCache(true);  // 跳过内存缓存

        // 使用 RequestOptions 对象并设置 roundedCropTransform
        requestOptions = requestOptions.transform(roundedCropTransform);

        // 加载图片并应用 requestOptions
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }
    // fitCenter 缩放并设置圆角
    public void loadFitCenterRounded(final ImageView imageView, final String imageUrl, int round) {
        // Fits the image inside the view before rounding, then merges defaultOptions for its
        // placeholder, error image, per-process signature and encode quality.
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .transform(new FitCenter(), new RoundedCorners(dpToPx(imageView.getContext(), round)))
                .apply(defaultOptions)
                .into(imageView);
    }
    public void encodeImageAsBase64(final Activity activity, final String imageUrl) {
        // Runs on a new thread because FutureTarget.get blocks until Glide has loaded and decoded
        // the image, which must not happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FutureTarget<Bitmap> futureTarget = null;
                try {
                    futureTarget = Glide.with(activity)
                            .asBitmap()
                            .load(imageUrl)
                            .submit();
                    Bitmap bitmap = futureTarget.get();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 80 has no effect; Base64.DEFAULT
                    // inserts line breaks into the encoded text.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    String encodedImage = new String(Base64.encodeToString(byteArray, Base64.DEFAULT));
                } catch (Exception e) {
                    // 忽略异常
                } finally {
                    // Clearing the target in finally hands the loaded bitmap back to Glide whether
                    // loading succeeded or threw; failures are otherwise swallowed.
                    if (futureTarget != null) {
                        Glide.with(activity).clear(futureTarget);
                    }
                }
            }
        }).start();
    }
    /**
     * Rounds to nearest for non-negative dp by adding 0.5 before truncating: with density 2.75, 3
     * dp is 8.25 + 0.5 = 8.75, giving 8, and 8 dp gives exactly 22.
     */
    public int dpToPx(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    // 静态方法：加载Base64图片到 ImageView
    public static void loadBase64Image(ImageView imageView, String base64String) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null for bytes it cannot decode, in which case the view receives a null bitmap.
        byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        imageView.setImageBitmap(bitmap);
    }
    /**
     * Inverse of dpToPx with the same add-0.5-and-truncate rounding.
     */
    public int pxToDp(Context context, float px) {
        return (int) (px / getDensity(context) + 0.5f);
    }

    public float getDensity(Context context) {
        // The density is read only once; later calls return that first value even when given a
        // different context.
        if (density <= 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            density = displayMetrics.density;
        }
        return density;
    }

    // 静态方法：清除 Glide 的内存缓存
    public static void clearMemoryCache(Context context) {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(context).clearMemory();
    }

    // 加载网络图片
    public void loadImageWithDefault(ImageView imageView, String imageUrl) {
        loadImageWithError(imageView, imageUrl, R.mipmap.icon_default);
    }
}
