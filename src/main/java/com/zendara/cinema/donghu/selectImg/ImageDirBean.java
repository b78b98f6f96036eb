/*
 * One image folder in the picker: the path set through setDir, a display name derived from that
 * path, the path of a thumbnail image and an image count.
 */
package com.zendara.cinema.donghu.selectImg;

/**
 * 一个图片文件夹：路径、名称、第一张图片和图片数
 */
public class ImageDirBean {

    private String dir;
    private String name;
    private String firstImagePath;
    private int count;

    /**
     * 设置文件夹路径，名称取路径的最后一段
     */
    public void setDir(String dir) {
        this.dir = dir;
        // Takes the text after the last slash. For example, /sdcard/DCIM/Camera gives Camera. A
        // path with no slash is used whole, and a trailing slash gives an empty name.
        this.name = dir.substring(dir.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return dir;
    }

    public String getName() {
        return name;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
