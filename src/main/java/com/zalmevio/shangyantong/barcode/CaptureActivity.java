/*
 * Opens the camera while the screen is in the foreground and tries to decode a QR code from each
 * preview frame. The surface and the camera can appear in either order, so whichever comes second
 * attaches the preview display. The first successful decode releases the camera, sets the text as
 * the result and finishes.
 */
package com.zalmevio.shangyantong.barcode;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalmevio.shangyantong.app.BaseActivity;

import java.io.IOException;

/**
 * 扫码页：首页扫码按钮（请求码 10001）和外卖下单的审批码（请求码 1001，结果在 "result"）打开它。
 * 相机预览的每一帧交给 zxing 解二维码，解出后带着 "result" 返回。
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private Camera camera;
    /**
     * One reader is reused for every frame and reset after each decode attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        // The callback is registered before the view is shown, so surfaceCreated cannot be missed.
        preview.getHolder().addCallback(this);
        setContentView(preview);
        getTitleBar().setTitle("扫一扫");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() throws RuntimeException when the camera is busy or unavailable, and
            // returns null when there is no back-facing camera; both cases are handled below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            showToast("无法打开相机");
            // The early return keeps the code from calling startPreview on a null camera.
            finish();
            return;
        }
        // Frames now come to onPreviewFrame until releaseCamera clears the callback.
        camera.setPreviewCallback(this);
        // When the surface already exists, as on a resume after a pause, it is attached here; on a
        // first start surfaceCreated attaches it later.
        if (surfaceHolder != null) {
            surfaceCreated(surfaceHolder);
        }
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is given up on every pause and opened again in onResume.
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared first, so no frame arrives for a camera that is being
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // The size is read from the camera on every frame rather than kept.
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            // Releasing before finishing stops further frames, so only one result is set.
            releaseCamera();
            Intent result = new Intent();
            result.putExtra("result", text);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /** The QR code's text in a preview frame (its luminance plane first), or null. */
    private String decode(byte[] data, int width, int height) {
        // A frame needs at least its luminance plane of width times height bytes; a 640 by 480
        // frame needs 307200 bytes.
        if (data == null || data.length < width * height) {
            return null;
        }
        try {
            // The crop covers the whole frame, with no mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Reset runs in finally, so the reader is cleared whether or not decoding succeeded.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept so that onResume can attach it to a newly opened camera.
        surfaceHolder = holder;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                showToast("无法打开相机");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // It is cleared so that onResume does not attach a surface that is gone.
        surfaceHolder = null;
    }
}
