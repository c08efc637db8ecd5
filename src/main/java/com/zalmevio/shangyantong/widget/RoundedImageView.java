/*
 * Draws the image's bitmap stretched to the view size and clipped to a rounded rectangle with a
 * separate radius for each corner. Radii come from styled attributes (indices 0 to 3: top-left,
 * top-right, bottom-left, bottom-right) and are packed into a RoundRectShape. onDraw takes the
 * bitmap from a Glide or platform BitmapDrawable, scales it into a BitmapShader and paints the
 * shape with it. Drawables that yield no bitmap fall back to the parent's drawing.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.zalmevio.shangyantong.AppResources;

public class RoundedImageView extends NetworkImageView {
    private float topLeftRadius = 0, topRightRadius = 0, bottomLeftRadius = 0, bottomRightRadius = 0;
    private RoundRectShape roundRectShape;
    private BitmapShader shader;
    private final Paint paint = new Paint();
    private Bitmap bitmap;

    public RoundedImageView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Eight zero radii give square corners.
        roundRectShape = new RoundRectShape(new float[8], null, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        readAttributes(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.StyleableResources.RoundedImageView);
        topLeftRadius = typedArray.getDimensionPixelSize(0, 0);
        topRightRadius = typedArray.getDimensionPixelSize(1, 0);
        bottomLeftRadius = typedArray.getDimensionPixelSize(2, 0);
        bottomRightRadius = typedArray.getDimensionPixelSize(3, 0);
        typedArray.recycle();
        // RoundRectShape takes an x and y radius per corner clockwise from top-left, so
        // bottom-right comes before bottom-left here, unlike the attribute order.
        roundRectShape = new RoundRectShape(new float[] { topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius }, null, null);
    }

    public float getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public float getBottomRightRadius() {
        return bottomRightRadius;
    }

    public float getTopLeftRadius() {
        return topLeftRadius;
    }

    public float getTopRightRadius() {
        return topRightRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            bitmap = null;
            if (getDrawable() instanceof GlideBitmapDrawable) {
                GlideBitmapDrawable bd = (GlideBitmapDrawable) getDrawable();
                bitmap = bd.getBitmap();
            }
            // Both checks run; if both match, this one wins because it runs second.
            if (getDrawable() instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) getDrawable();
                bitmap = bd.getBitmap();
            }
            if (bitmap == null) {
                super.onDraw(canvas);
                return;
            }
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            int width = getWidth();
            int height = getHeight();

            Matrix matrix = new Matrix();
            // Scales each axis separately, so the aspect ratio is not kept: a 200x100 bitmap in a
            // 100x100 view gets factors 0.5 and 1.0 and becomes 100x100.
            matrix.postScale((float) width / bmpWidth, (float) height / bmpHeight);
            Bitmap sizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
            // CLAMP repeats the edge pixels if the shape reaches past the scaled bitmap.
            shader = new BitmapShader(sizeBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        // Also reached with no drawable; then the shader from the previous draw, or none, is used.
        paint.setAntiAlias(true);
        paint.setShader(shader);
        // Resized on every draw so the radii stay fixed pixel sizes as the view changes size.
        roundRectShape.resize(getWidth(), getHeight());
        roundRectShape.draw(canvas, paint);
    }

    public void setBottomLeftRadius(float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
    }

    public void setBottomRightRadius(float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    public void setTopLeftRadius(float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
    }

    public void setTopRightRadius(float topRightRadius) {
        this.topRightRadius = topRightRadius;
    }
}
