/*
 * Picks out image files by extension so ImageScanTask can count the pictures in each folder.
 */
package com.zendara.cinema.donghu.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 统计文件夹中的图片数（jpg、png、jpeg）
 * Must accept exactly what ShowSelectImgActivity accepts, since grid positions are shared.
 */
class ImageDirFilter implements FilenameFilter {

    ImageDirFilter(ImageScanTask task) {
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Matches on the name suffix only and is case-sensitive, so cover.JPG is not counted.
        return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
    }
}
