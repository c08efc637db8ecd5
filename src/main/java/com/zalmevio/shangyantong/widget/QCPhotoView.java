/*
 * A network image view that zooms with a pinch. Each scale step clamps the total zoom to 1–4 and
 * applies only the change, around the gesture's focus point.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可双指缩放的网络图片视图（图片浏览页）
 */
public class QCPhotoView extends NetworkImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    public QCPhotoView(Context context) {
        this(context, null);
    }

    public QCPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // With scale 3.5 and a gesture factor of 1.5, newScale is clamped to 4, so the
                // matrix is scaled by 4/3.5 and the total never exceeds MAX_SCALE.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                // On the first pinch, the current image matrix is copied before switching to
                // MATRIX mode, so the zoom starts from what the view already shows.
                if (getScaleType() != ScaleType.MATRIX) {
                    baseMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                baseMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(baseMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Every event is consumed, so the view keeps receiving the whole gesture sequence, even
        // events the detector ignores.
        return true;
    }
}
