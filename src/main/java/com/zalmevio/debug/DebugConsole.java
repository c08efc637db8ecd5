/*
 * Shows a full-width overlay window pinned to the bottom of the screen, listing colored log lines
 * with the newest first. The constructor adds the window at once. print formats a line as HTML,
 * puts it at the front of the list and redraws the whole list. hide removes the window.
 */
package com.zalmevio.debug;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.library.R;

import java.util.ArrayList;
import java.util.List;

public class DebugConsole {

    List<String> messages = new ArrayList<>();

    StringBuilder builder = new StringBuilder();
    Context context;
    LinearLayout consoleView;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    TextView printTextView;

    public DebugConsole(Context context) {
        this.context = context;
        createView();
    }

    private void createView() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = 1;
        // Not focusable and not touchable, so the overlay never takes input and taps pass through
        // to whatever is beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE //
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE //
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        consoleView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.debug_console, null);
        printTextView = (TextView) consoleView.findViewById(R.id.printTextView);
        windowManager.addView(consoleView, layoutParams);

    }

    private void refreshText() {
        // Each print adds one message, so dropping the oldest once the count reaches 13 keeps at
        // most 12 lines on screen.
        if (messages.size() > 12) {
            messages.remove(messages.size() - 1);
        }

        for (String message : messages) {
            builder.append(message);
        }

        printTextView.setText(Html.fromHtml(builder.toString()));
        // The builder is reused across refreshes, so it must be cleared here or the next redraw
        // would repeat the old text.
        builder.setLength(0);
    }

    public void hide() {
        if (consoleView != null) {
            windowManager.removeView(consoleView);
            consoleView = null;
        }
    }

    public void print(int color, String message) {
        // The mask drops the alpha byte so that %06x yields six hex digits, e.g. 0xFFFF0000
        // becomes ff0000.
        String format = String.format("<font color='#%06x'>%s</font><br/>", color & 0x00ffffff, message);
        messages.add(0, format);
        refreshText();
    }

}
