/*
 * Filters a folder's file names down to images by extension, for the picture listing in
 * SelectImgActivity.
 */
package com.zendara.cinema.donghu.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 所选文件夹中的图片（jpg、png、jpeg）
 * Must accept exactly what ShowSelectImgActivity accepts, since grid positions are shared.
 */
class DirFilenameFilter implements FilenameFilter {

    DirFilenameFilter(SelectImgActivity activity) {
    }

    @Override
    public boolean accept(File dir, String filename) {
        // The check is case-sensitive and ignores dir, so photo.JPG or a .gif file is skipped.
        return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
    }
}
