/*
 * Static helpers that decode photo files at reduced size and turn them upright.
 * decodeRotatedBitmap reads only the bounds and picks a power-of-two sample size with
 * calculateInSampleSize. It then decodes with up to five attempts, halving the target box after
 * each OutOfMemoryError, and rotates the result with rotateBitmap. decodeSampledBitmap maps a
 * level to a target box, and readPictureDegree turns EXIF orientation into degrees.
 */
package com.zalmevio.shangyantong.picture.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;

import java.io.IOException;

public class PhotoFileUtils {

    private static final String manufacturer = Build.MANUFACTURER;

    /**
     * Example: 4000x3000 into 200x200 gives ratios 20 and 15, so width is compared. Half of 4000
     * is 2000, and the loop doubles the sample size while 2000/n > 200, ending at 16. The decoded
     * width is then 250, still at least 200. Ties compare height.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int requestedWidth, int requestedHeight) {
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        int inSampleSize = 1;
        int width = requestedWidth;
        // compare along the dimension that needs the most scaling
        if (!((double) actualWidth / requestedWidth > (double) actualHeight / requestedHeight)) {
            width = requestedHeight;
            actualWidth = actualHeight;
        }

        if (actualWidth > width) {
            int halfWidth = actualWidth / 2;
            while ((halfWidth / inSampleSize) > width) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns 0 for an unreadable file and for every orientation other than the three plain
     * rotations.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息 
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Returns a new bitmap built through the matrix, or null for null input; the source bitmap is
     * not recycled.
     */
    public static Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return rotatedBitmap;
    }

    /**
     * Level 1 targets an 800 box; 2 and every other value target 200.
     */
    public static Bitmap decodeSampledBitmap(String path, int LEVEL, int orientation) {
        int width, height;
        switch (LEVEL) {
            case 1:
                width = 800;
                height = 800;
                break;
            case 2:
            default:
                width = 200;
                height = 200;
                break;
        }
        return decodeRotatedBitmap(path, width, height, orientation);

    }

    public static Bitmap decodeRotatedBitmap(String path, int width, int height, int orientation) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        int attempts = 0;
        // Each OutOfMemoryError halves the box (200 to 100 to 50) and recomputes the sample size.
        // A null decode without an exception repeats the same decode, up to five attempts in all.
        while (bitmap == null && attempts < 5) {
            try {
                bitmap = BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                width /= 2;
                height /= 2;
                options.inSampleSize = calculateInSampleSize(options, width, height);
            }
            attempts++;
        }
        // rotateBitmap passes a null bitmap through, so a failed decode returns null.
        bitmap = rotateBitmap(orientation, bitmap);
        return bitmap;
    }
}
