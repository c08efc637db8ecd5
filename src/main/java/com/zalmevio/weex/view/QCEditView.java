/*
 * Draws a unit string right after the typed text of a Weex edit field, in the field's own paint,
 * whenever both are non-empty.
 */
package com.zalmevio.weex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.taobao.weex.ui.view.WXEditText;

public class QCEditView extends WXEditText {

    private TextPaint paint = new TextPaint();
    private String unitText;

    public QCEditView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(unitText) && !TextUtils.isEmpty(getText())) {
            // Width of the whole text in the field's paint, so the unit starts where the typed
            // text ends.
            int x = (int) Math.ceil(Layout.getDesiredWidth(getText(), getPaint()));
            // Line 1's top minus line 0's descent gives the baseline of line 0 for single-line text.
            int baseLine = getLayout().getLineTop(1) - getLayout().getLineDescent(0);
            canvas.drawText(unitText, x, baseLine, getPaint());
        }
    }

    /**
     * No invalidate is called, so the new unit shows on the next redraw.
     */
    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

}
