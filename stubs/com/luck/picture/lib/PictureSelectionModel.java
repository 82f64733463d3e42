// Stand-in for PictureSelector 2.0.x (com.luck.picture.lib.PictureSelectionModel): the picker
// settings; forResult starts PictureSelectorActivity with them. Grid, camera, zoom, gif, sound and
// Glide sizes only shape the real picker's own screen and are not used by this one.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects only the counts, selection mode, compress flag and previous selection for the stub
 * picker, and ignores the mime type, which PictureSelector uses to choose between images, video
 * and audio.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int selectionMode = 2;
    private boolean compress;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** 1 single, 2 multiple */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /**
     * previewImage, compressGrade and compressMode are ignored here, while in PictureSelector they
     * turn on preview and set how images are compressed.
     */
    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<>() : selectionMedia;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(selector.activity, PictureSelectorActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        intent.putExtra("minSelectNum", minSelectNum);
        intent.putExtra("selectionMode", selectionMode);
        intent.putExtra("compress", compress);
        intent.putExtra("selectionMedia", (Serializable) new ArrayList<>(selectionMedia));
        selector.activity.startActivityForResult(intent, requestCode);
    }
}
