/*
 * Bottom-sheet dialog with two linked wheels: a list of dates and, for the chosen date, a list of
 * time labels. setData must run before show. It fills the date wheel and then calls
 * updateTimePicker, which also runs every time the date wheel moves and rebuilds the time wheel.
 * The remembered selection changes only when OK is pressed; it is then passed as list positions to
 * the listener before the dialog closes.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.BottomSheetDialog;

import java.util.List;

public class DateTimePickerDialog implements NumberPicker.OnValueChangeListener {

    private BottomSheetDialog dialog;
    private NumberPicker datePicker;
    private NumberPicker timePicker;
    private TextView noticeText;
    /**
     * Indexed by date position; each inner list holds the time labels for that date, and an empty
     * inner list hides the time wheel.
     */
    private List<List<String>> timeOptions;
    private int selectedDate;
    /**
     * Position in the current date's time list, or -1 when that date has no times.
     */
    private int selectedTime;
    private OnDateTimeSelectListener selectListener;

    public DateTimePickerDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_time, null);
        noticeText = (TextView) view.findViewById(R.id.text_notice);
        datePicker = (NumberPicker) view.findViewById(R.id.date_number_picker);
        timePicker = (NumberPicker) view.findViewById(R.id.time_number_picker);
        Button okBtn = (Button) view.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);

        datePicker.setOnValueChangedListener(this);

        dialog = new BottomSheetDialog(context);
        dialog.setDialogContent(view);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDate = datePicker.getValue();
                // When the time wheel is hidden, selectedTime keeps the -1 set by
                // updateTimePicker, so the listener receives -1 to mean no time.
                if (timePicker.getVisibility() == View.VISIBLE) {
                    selectedTime = timePicker.getValue();
                }
                if (selectListener != null) {
                    selectListener.onDateTimeSelected(selectedDate, selectedTime);
                }
                // The listener runs before the dialog closes.
                dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void fillTimePicker(String[] timesOpt, int selectedTime) {
        // For null or empty labels the range is collapsed to a single slot and the labels are left
        // as they were.
        if (timesOpt == null || timesOpt.length == 0) {
            timePicker.setMinValue(0);
            timePicker.setMaxValue(0);
            return;
        }
        timePicker.clearDisappearingChildren();
        // The range is collapsed to 0..0 before the new labels go in, so the labels array never
        // falls short of the current range while it is swapped.
        timePicker.setMinValue(0);
        timePicker.setMaxValue(0);

        timePicker.setDisplayedValues(timesOpt);
        timePicker.setMinValue(0);
        timePicker.setMaxValue(timesOpt.length - 1);
        timePicker.setValue(selectedTime);
        // Keeps the picker's inner text field from taking focus, so times are chosen by scrolling
        // rather than typing.
        timePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    public void updateTimePicker() {
        // timeOptions is indexed by the date wheel's position, so when it is not empty it needs an
        // entry for each date.
        if (timeOptions.size() == 0 || timeOptions.get(datePicker.getValue()).size() == 0) {
            timePicker.setVisibility(View.GONE);
            selectedTime = -1;
            return;
        }
        timePicker.setVisibility(View.VISIBLE);

        List<String> option = timeOptions.get(datePicker.getValue());
        String[] timeOpts = new String[option.size()];
        option.toArray(timeOpts);
        // The saved time is restored only while the saved date is shown; any other date starts at
        // its first time. Example: after setData(2, 3, ...), moving to date 4 shows time 0, and
        // moving back to date 2 shows time 3 again, because selectedDate and selectedTime change
        // only on OK.
        fillTimePicker(timeOpts, datePicker.getValue() == selectedDate ? selectedTime : 0);
    }

    public void setData(int date, int time, String notice, List<String> dateOptions, List<List<String>> timeOptions) {
        // A null or empty date list returns at once, leaving the notice, the selection and both
        // wheels unchanged.
        if (dateOptions == null || dateOptions.size() == 0) return;
        setNotice(notice);
        this.selectedDate = date;
        this.selectedTime = time;
        this.timeOptions = timeOptions;

        datePicker.setMinValue(0);
        datePicker.setMaxValue(0);
        String[] dateOpts = new String[dateOptions.size()];
        dateOptions.toArray(dateOpts);
        datePicker.setDisplayedValues(dateOpts);
        datePicker.setMinValue(0);
        datePicker.setMaxValue(dateOpts.length - 1);
        // date and time are positions: date indexes dateOptions, and time indexes the time list
        // for that date.
        datePicker.setValue(date);
        datePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        updateTimePicker();
    }

    public void setSelectListener(OnDateTimeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setNotice(String noticeText) {
        this.noticeText.setText(noticeText);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Any move of the date wheel rebuilds the time wheel for the newly shown date.
        updateTimePicker();
    }

    public interface OnDateTimeSelectListener {
        void onDateTimeSelected(int selectedDate, int selectedTime);
    }
}
