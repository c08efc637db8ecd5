/*
 * Bottom-sheet dialog with a single number wheel running from 1 to 999 and starting at 1. Pressing
 * OK reports the chosen number to the listener; Cancel only closes the dialog.
 */
package com.zalmevio.shangyantong.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.BottomSheetDialog;

public class NumberPickerDialog {
    private BottomSheetDialog dialog;
    private NumberPicker numberPicker;
    private OnNumberSelectListener selectListener;


    public NumberPickerDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.number_picker_layout, null);
        numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(999);
        numberPicker.setValue(1);
        // Keeps the wheel's inner text field from taking focus, so numbers are chosen by scrolling
        // only.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        view.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs. The same wheel is reused and never
                // reset, so reopening the dialog shows the last value scrolled to.
                dialog.dismiss();
                if (selectListener != null) {
                    selectListener.onNumberSelected(numberPicker.getValue());
                }
            }
        });
        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new BottomSheetDialog(context);
        dialog.setDialogContent(view);

    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void setSelectListener(OnNumberSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnNumberSelectListener {
        void onNumberSelected(int number);
    }

}
