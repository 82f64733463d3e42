/*
 * Sums and deletes the internal cache folder, plus the external one when storage is mounted, both
 * taken from BaseApplication. Sizing, deletion and formatting are delegated to ImageUtils.
 */
package app.util;

import com.valmetor.library_base.BaseApplication;

/**
 * 应用内置缓存目录和外置缓存目录总大小，缓存计算和清除
 */
public class CacheManager {

    /** 清除应用内置缓存目录和外置缓存目录 */
    public static void clearCache() {
        ImageUtils.deleteRecursive(BaseApplication.getInstance().getCacheDir());
        // The mount check keeps the external folder out of both deletion and the size total.
        if (ImageUtils.isExternalStorageMounted()) {
            ImageUtils.deleteRecursive(BaseApplication.getInstance().getExternalCacheDir());
        }
    }

    /** 计算应用内置缓存目录和外置缓存目录总大小 */
    public static String getCacheSize() {
        long totalSize = ImageUtils.getFolderSize(BaseApplication.getInstance().getCacheDir());
        if (ImageUtils.isExternalStorageMounted()) {
            totalSize += ImageUtils.getFolderSize(BaseApplication.getInstance().getExternalCacheDir());
        }
        return ImageUtils.formatFileSize(totalSize);
    }
}
