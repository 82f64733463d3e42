/*
 * A Glide bitmap transformation that first center-crops an image to the requested size and then
 * redraws it with rounded corners on whichever corners cornerType selects. transform() passes
 * CenterCrop's output to roundBitmap. roundBitmap takes a same-sized ARGB_8888 bitmap from the
 * pool and paints the cropped image through a shader inside a rounded path that drawCorners
 * builds. The radius and cornerType set in the constructor drive both the drawing and the disk
 * cache key, and equals uses them too, so instances that share both values count as the same
 * transformation.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.base.utils.DensityUtils;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * glide transform
 *
 */
public class RoundedCornersTransform extends CenterCrop {
    /**
     * VERSION is part of ID_STRING, which is written into the disk cache key together with radius
     * and cornerType, so changing it makes results cached under the old value unreachable.
     */
    public static final int VERSION = 1;
    /**
     * ID_STRING ends with the VERSION number.
     */
    public static final String ID_STRING = "cn.example.pushGlideRoundedCornersTransform."
            + VERSION;
    /**
     * Encodes the id with Glide's key charset once, as the first input to every disk cache key.
     */
    public static final byte[] ID_BYTES = ID_STRING.getBytes(Key.CHARSET);

    /*
     * corner radius
     */
    public float radius;

    /*
     * corner type
     */
    public CornerType cornerType;

    /**
     * Each constant names the corners that get the radius; all other corners stay square.
     */
    public enum CornerType {
        /*
         * four corners
         */
        ALL,
        /*
         * top left
         */
        TOP_LEFT,
        /*
         * top right
         */
        TOP_RIGHT,
        /*
         * bottom left
         */
        BOTTOM_LEFT,
        /*
         * bottom right
         */
        BOTTOM_RIGHT,
        /*
         * top left,top right
         */
        TOP,
        /*
         * bottom left,bottom right
         */
        BOTTOM,
        /*
         * top left,bottom left
         */
        LEFT,
        /*
         * top right,bottom right
         */
        RIGHT,
        /*
         * top left,bottom right
         */
        TOP_LEFT_BOTTOM_RIGHT,
        /*
         * top right,bottom left
         */
        TOP_RIGHT_BOTTOM_LEFT,
        /*
         * top left,top right,bottom right
         */
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        /*
         * top right,bottom right,bottom left
         */
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT;

        /**
         * Builds a new array on each call, listing the constants in declaration order.
         */
        public static CornerType[] allValues() {
            return new CornerType[]{ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT,
                    BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT,
                    TOP_LEFT_BOTTOM_RIGHT, TOP_RIGHT_BOTTOM_LEFT,
                    TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
                    TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT};
        }
    }

    /**
     * @param radius corner radius, converted with DensityUtils.dpToPx
     * @param type   corner type
     */
    public RoundedCornersTransform(Context context, float radius,
                                   RoundedCornersTransform.CornerType type) {
        // The (int) cast drops the fractional part before conversion, so a radius of 8.9 dp is
        // converted as 8 dp, and two radii that truncate to the same value produce equal
        // transforms.
        this.radius = DensityUtils.dp2px(context, (int) radius);
        this.cornerType = type;
    }

    /**
     * Adds one rounded rectangle that covers the whole bitmap to the given path and fills it with
     * the paint. radii holds eight values as x and y pairs for top-left, top-right, bottom-right
     * and bottom-left, in that order.
     */
    public final void drawRoundRect(float[] radii, Canvas canvas, Paint paint,Path path, int width,int height) {
        path.addRoundRect(new RectF(0, 0, width, height), radii,
                Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * Turns cornerType into an eight-value radii array and draws it. A corner whose pair is 0, 0
     * stays square, and pixels outside the path are not painted.
     */
    public final void drawCorners(Canvas canvas, Paint paint,Path path, int width,int height) {
        switch (cornerType) {
            case ALL:
                // With a radius of 16 px, this array is sixteen in all eight places, so all four
                // corners are rounded.
                drawRoundRect(new float[]{this.radius, this.radius,this.radius, this.radius, this.radius, this.radius,this.radius, this.radius}, canvas, paint, path, width,height);
                break;
            case TOP_LEFT:
                drawRoundRect(new float[]{this.radius, this.radius, 0, 0,0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawRoundRect(new float[]{0, 0, this.radius, this.radius,0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawRoundRect(new float[]{0, 0, 0, 0,this.radius, this.radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, 0, 0,0, 0, this.radius, this.radius}, canvas, paint, path, width, height);
                break;
            case TOP:
                drawRoundRect(new float[]{this.radius, this.radius,this.radius, this.radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawRoundRect(new float[]{0, 0, 0, 0,this.radius, this.radius, this.radius, this.radius}, canvas, paint, path, width, height);
                break;
            case LEFT:
                drawRoundRect(new float[]{this.radius,this.radius,0,0,0,0,this.radius,this.radius}, canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawRoundRect(new float[]{0,0,this.radius,this.radius,this.radius,this.radius,0,0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                // Pairs one and three are set, which are top-left and bottom-right, giving the
                // diagonal shape.
                drawRoundRect(new float[]{this.radius, this.radius, 0, 0,this.radius, this.radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, this.radius, this.radius,0, 0, this.radius, this.radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{this.radius, this.radius, this.radius, this.radius,this.radius, this.radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, this.radius, this.radius,this.radius, this.radius, this.radius, this.radius}, canvas, paint, path, width, height);
                break;
            // Only reached for a value that no case above covers. A null cornerType throws
            // NullPointerException at the switch before any case runs.
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    /**
     * Returns null when there is no input bitmap. Otherwise it returns a new bitmap of the same
     * width and height with the rounded image drawn into it. The input is only read through the
     * shader.
     */
    public final Bitmap roundBitmap(BitmapPool pool, Bitmap inBitmap) {
        if (inBitmap == null)
            return null;
        int width = inBitmap.getWidth();
        int height = inBitmap.getHeight();
        // Reuses a pooled bitmap of the exact size and config when one is available. If the pool
        // returns null, a new bitmap is allocated.
        Bitmap result = pool.get(inBitmap.getWidth(), inBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(inBitmap.getWidth(),
                    inBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // CLAMP on both axes repeats the edge pixels, but because the path matches the bitmap
        // bounds exactly, only the input's own pixels are drawn.
        paint.setShader(new BitmapShader(inBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        Path path=new Path();
        drawCorners(canvas, paint,path, width, height);
        return result;
    }

    /**
     * Float.compare treats 0.0 and -0.0 as different radii but two NaN radii as equal.
     */
    @Override
    public boolean equals(Object o) {
        // Instances are equal when radius and cornerType match. This stays consistent with the
        // constant hashCode.
        return o instanceof RoundedCornersTransform
                && Float.compare(((RoundedCornersTransform) o).radius, radius) == 0
                && ((RoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // constant hash shared by all instances
        return 381221774;
    }

    /**
     * The crop runs first, so the corner radius applies to the final outWidth by outHeight bitmap
     * rather than to the source image.
     */
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key covers the id, the radius and the cornerType.
        messageDigest.update(ID_BYTES);
        // Writes the radius as four big-endian float bytes, so radii that differ only in their
        // float bits give different keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
        // Adds the constant's name, or the text null when cornerType is null, so every corner type
        // caches separately.
        messageDigest.update(String.valueOf(cornerType).getBytes(Key.CHARSET));
    }
}
