/*
 * Shows a small draggable overlay badge with a title and a memory reading that refreshes every
 * second. The constructor adds the window and starts the memory loop. Dragging moves the badge,
 * releasing it snaps it to the nearer side edge, and a double tap asks DebugManager to open its
 * launch activity. hide removes the window and clears rootView, which also ends the memory loop.
 */
package com.zalmevio.debug;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalmevio.library.R;
import com.zalmevio.utils.DeviceInfo;
import com.zalmevio.utils.DeviceUtils;

import java.text.DecimalFormat;

public class DebugFloatView {

    Context context;
    WindowManager windowManager;

    View rootView;
    WindowManager.LayoutParams layoutParams;
    TextView statusView;
    TextView titleView;
    GestureDetector gestureDetector;
    Rect visibleFrame = new Rect();
    DecimalFormat memoryFormat = new DecimalFormat("0.#");

    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            DebugManager.getInstance().startLaunchActivity();
            return super.onDoubleTap(motionEvent);
        }
    }

    public DebugFloatView(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        createView();
        startMemoryMonitor();
    }

    private int getPixelSize(int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    private void createView() {
        gestureDetector = new GestureDetector(context, new DoubleTapListener());
        rootView = LayoutInflater.from(context).inflate(R.layout.debug_agent, null);

        statusView = (TextView) rootView.findViewById(R.id.debug_status);
        titleView = (TextView) rootView.findViewById(R.id.debug_title);

        // The window type is TYPE_TOAST when DeviceUtils.useToastWindow() says so and TYPE_PHONE
        // otherwise; FLAG_NOT_FOCUSABLE keeps key input with the app while the badge still gets
        // touches.
        layoutParams = new WindowManager.LayoutParams(//
                WindowManager.LayoutParams.WRAP_CONTENT,  WindowManager.LayoutParams.WRAP_CONTENT,//
                DeviceUtils.useToastWindow() ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE//
                , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        // With CENTER gravity, x and y are offsets from the screen center, so a start x of half
        // the display width minus debug_agent_params_x places the badge that far in from the right
        // edge.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.x = windowManager.getDefaultDisplay().getWidth() / 2 - getPixelSize(R.dimen.debug_agent_params_x);
        layoutParams.y = getPixelSize(R.dimen.debug_agent_params_y);
        windowManager.addView(rootView, layoutParams);

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every event goes to the detector first, so double taps are recognized alongside
                // dragging.
                gestureDetector.onTouchEvent(event);

                switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    /** 记录移动位置 */
                    rootView.getWindowVisibleDisplayFrame(visibleFrame);
                    // Turns the raw finger position into an offset from the center, e.g. on a
                    // frame centered at 540, a touch at rawX 800 gives x = 260.
                    layoutParams.x = (int) (event.getRawX() - visibleFrame.centerX());
                    layoutParams.y = (int) (event.getRawY() - visibleFrame.centerY());
                    windowManager.updateViewLayout(rootView, layoutParams);
                    break;
                case MotionEvent.ACTION_UP: {
                    /** 记录坐标轴位置 */
                    if (layoutParams.x < 0) {
                        // A negative x means the left half, so the badge snaps to the left edge
                        // plus the margin; e.g. width 1080, badge 200 and margin 10 give x = -540
                        // + 100 + 10 = -430, and 430 on the right side.
                        layoutParams.x = -windowManager.getDefaultDisplay().getWidth() / 2 + rootView.getMeasuredWidth() / 2
                                + getPixelSize(R.dimen.debug_agent_params_10);
                    } else {
                        layoutParams.x = windowManager.getDefaultDisplay().getWidth() / 2 - rootView.getMeasuredWidth() / 2
                                - getPixelSize(R.dimen.debug_agent_params_10);
                    }
                    windowManager.updateViewLayout(rootView, layoutParams);
                }
                    break;
                }
                // Consuming every event keeps the move and up events coming to this listener.
                return true;
            }
        });

    }

    public void startMemoryMonitor() {

        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the main thread, where view updates are allowed.
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {

                if (rootView != null) {
                    int memory = DeviceInfo.getUsedMemory(context);
                    // Divides the reading by 1024 and shows at most one decimal, e.g. 52736
                    // becomes "51.5M".
                    statusView.setText(memoryFormat.format(memory / 1024.0) + "M");
                    // Rescheduling only while rootView is set means hide stops the loop at its
                    // next run.
                    handler.postDelayed(this, 1000);
                }

            }
        };

        handler.post(r);
    }

    public void setDomainTitle(String title) {
        titleView.setText(title);
    }

    public void hide() {
        if (rootView != null) {
            windowManager.removeView(rootView);
            rootView = null;
        }
    }

}
