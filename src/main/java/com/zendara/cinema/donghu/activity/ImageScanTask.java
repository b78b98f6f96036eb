package com.zendara.cinema.donghu.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zendara.cinema.donghu.selectImg.ImageDirBean;

import java.io.File;

/**
 * Scans JPEG and PNG images and groups them by directory. It records each directory's count and
 * the largest directory, then messages the handler.
 */
class ImageScanTask implements Runnable {

    final SelectImgActivity activity;

    ImageScanTask(SelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = activity.getContentResolver();
        //only query jpeg,png
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED);
        String firstImage = null;

        // Rows come sorted by DATE_MODIFIED ascending, so firstImage is the least recently
        // modified image.
        while (mCursor.moveToNext()) {
            // get the path of the current image
            String path = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            // get the first image path
            if (firstImage == null)
                firstImage = path;
            // get the current image father file
            File parentFile = new File(path).getParentFile();
            // A path without a parent has no directory to group under.
            if (parentFile == null)
                continue;
            String dirPath = parentFile.getAbsolutePath();
            ImageDirBean imageFolder = null;
            //don't store a directory twice
            if (activity.scannedDirs.contains(dirPath)) {
                continue;
            } else {
                activity.scannedDirs.add(dirPath);
                // set parameter
                imageFolder = new ImageDirBean();
                imageFolder.setDir(dirPath);
                imageFolder.setFirstImagePath(path);
            }
            //count the images in this directory
            String[] picSize = parentFile.list(new ImageDirFilter(this));
            // A null listing skips the directory, but its path stays in scannedDirs, so it is
            // not retried.
            if (picSize == null) {
                continue;
            }
            // dirImageCount is this directory's count. totalCount sums all counts, so
            // directories of 3 and 5 give 8.
            activity.dirImageCount = picSize.length;
            activity.totalCount += activity.dirImageCount;
            imageFolder.setCount(activity.dirImageCount);
            activity.dirList.add(imageFolder);
            //remember the directory with the most images
            if (activity.dirImageCount > activity.maxImageCount) {
                // Strictly greater, so on a tie the first scanned directory keeps currentDir.
                activity.maxImageCount = activity.dirImageCount;
                activity.currentDir = parentFile;
            }
        }
        mCursor.close();
        //assist gc
        activity.scannedDirs = null;
        // The handler ignores the message value and reacts to any message.
        activity.handler.sendEmptyMessage(0x110);
    }
}
