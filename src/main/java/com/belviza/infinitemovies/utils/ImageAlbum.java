/*
 * Groups an album's title, image list and a count starting at zero.
 */
package com.belviza.infinitemovies.utils;

import java.util.List;

/**
 * 一个相册通常包含多张图片 所以我们需要一个映射关系把他们关联起来
 */
public class ImageAlbum {
    public int count = 0;
    public String title;
    public List<ImageItem> images;
}
