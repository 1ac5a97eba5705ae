package com.dorrovan.raymund.rvamobile.Utils.Bitmaps;

import android.graphics.Bitmap;

import org.androidannotations.annotations.EBean;

/**
 * Makes a blurred, scaled-down copy of a bitmap with a box blur worked out over its pixels, a
 * horizontal pass and then a vertical one. The given bitmap is left as it is.
 */
@EBean
public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.4f;
    private static final int BLUR_RADIUS = 7;

    public Bitmap blur(Bitmap image) {
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));

        Bitmap scaled = Bitmap.createScaledBitmap(image, width, height, false);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);

        pixels = boxBlurPass(boxBlurPass(pixels, width, height, true), width, height, false);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each channel over the pixels up to BLUR_RADIUS away along one axis. Pixels past the
     * edges are left out of the average.
     */
    int[] boxBlurPass(int[] pixels, int width, int height, boolean horizontal) {
        int[] blurred = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = -BLUR_RADIUS; k <= BLUR_RADIUS; k++) {
                    int sx = horizontal ? x + k : x;
                    int sy = horizontal ? y : y + k;
                    if (sx < 0 || sy < 0 || sx >= width || sy >= height) continue;
                    int color = pixels[sy * width + sx];
                    a += color >>> 24;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                    count++;
                }
                blurred[y * width + x] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        return blurred;
    }
}
