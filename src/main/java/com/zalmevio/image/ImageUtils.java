/*
 * Decodes local picture files at a reduced size and reads their EXIF rotation. getOrientation's
 * result is meant to be passed as decodeBitmap's rotation, so the picture comes out upright.
 */
package com.zalmevio.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 本地图片解码与方向
 */
public class ImageUtils {

    /**
     * Decodes the file scaled down by a power of two to no less than reqWidth x reqHeight, then
     * rotates it by rotation degrees (0 keeps it as decoded).
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight, int rotation) {
        // This first pass with inJustDecodeBounds only fills outWidth and outHeight and allocates
        // no pixels, so the sample size can be chosen before the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while the next halving still meets both minimums. For a 4000x3000 file with
        // 1000x700 requested, 2 and 4 pass (1000x750), but 8 would give 500 wide, so 4 is used.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A failed decode returns null. Any multiple of 360, negative ones too, skips the rotated
        // copy.
        if (bitmap == null || rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The EXIF rotation of the picture in degrees: 0, 90, 180 or 270.
     */
    public static int getOrientation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored orientations fall to the default and count as 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
