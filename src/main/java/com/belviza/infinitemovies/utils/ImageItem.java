/*
 * Holds one image's id, paths, selection flag, and an optionally cached bitmap and file; equality
 * depends only on the full image path, and the bitmap is decoded from that path on first request.
 */
package com.belviza.infinitemovies.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * 用于保存图片数据  我们不可能不断的去加载图片缩略图 所以设计一个ImageItem类来保存图片数据 这样我们只管去加载一次
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public boolean selected = false;
    public Bitmap bitmap;

    public File bitFile;

    /**
     * Two items are equal only when both image paths are non-empty and match, so items with null
     * or empty paths never equal anything but themselves; two items with path /a.jpg but different
     * ids are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ImageItem) {
            ImageItem pathObj = (ImageItem) obj;
            if (TextUtils.isEmpty(this.getImagePath())
                    || TextUtils.isEmpty(pathObj.getImagePath())) {
                return false;
            }
            return this.getImagePath().equals(pathObj.getImagePath());
        }

        return false;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public Bitmap getBitmap() {
        // Decodes lazily and caches the result; if decoding throws, the error is printed, null is
        // returned, and the next call tries again because the field stays null.
        if (bitmap == null) {
            try {
                bitmap = BitmapUtils.decodeLimitedFile(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBitFile(File file) {
        this.bitFile = file;
    }

    public File getBitFile() {
        return bitFile;
    }
}
