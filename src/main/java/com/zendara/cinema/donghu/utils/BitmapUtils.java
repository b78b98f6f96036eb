/*
 * Blurs a bitmap with a separable box filter. The first pass averages along each row and writes
 * the result transposed; the second pass runs the same code on the transposed data, which blurs
 * the columns and transposes back. Each pass keeps running channel sums, so the cost grows with
 * the pixel count and not with the radius.
 */
package com.zendara.cinema.donghu.utils;

import android.graphics.Bitmap;

/**
 * 功能：图片处理
 */
public class BitmapUtils {

    /**
     * 模糊：先按行、再按列做半径为 radius 的盒式模糊
     *
     * @param canReuseInBitmap true 时直接在原图（须可修改）上处理，否则处理一份副本
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            // A radius below 1 returns without blurring, but when reuse is false this happens
            // after the copy is made.
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // 每次处理一行并转置写出，两次后回到原方向
        blurRows(pixels, temp, w, h, radius);
        // Width and height are swapped because temp now holds the transposed h-by-w image.
        blurRows(temp, pixels, h, w, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * src 为 w×h，逐行滑动求平均，结果转置写入 dst（h×w）
     */
    private static void blurRows(int[] src, int[] dst, int w, int h, int radius) {
        // The window width; for example, a radius of 2 averages 5 pixels.
        int div = radius * 2 + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // Indexes are clamped, so pixels beyond either edge repeat the edge pixel. For
                // example, with radius 2 the first window is p0, p0, p0, p1, p2.
                int p = src[row + Math.min(Math.max(i, 0), w - 1)];
                // The unsigned shift keeps alpha in 0..255; a signed shift would make an alpha of
                // 255 negative.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Each sum covers div pixels of at most 255, so dividing by div keeps every
                // channel within 0..255 before it is packed.
                dst[x * h + y] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // 窗口右移一格：加入右边新像素，移出左边旧像素
                int in = src[row + Math.min(x + radius + 1, w - 1)];
                int out = src[row + Math.max(x - radius, 0)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
