/*
 * Shows plain NumberPicker wheels in a Dialog with a confirm button only, where the library's
 * picker also offers cancel.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for the picker library's date picker (not served): a dialog with a wheel for the year,
 * the month and the day (as the type asks) within the range, and a confirm button that hands the
 * date to the listener.
 */
public class TimePickerView extends Dialog {
    private final NumberPicker year, month, day;

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar start, Calendar end) {
        super(context);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        year = wheel(wheels, type[0], start == null ? 1900 : start.get(Calendar.YEAR),
                end == null ? 2100 : end.get(Calendar.YEAR), date.get(Calendar.YEAR));
        month = wheel(wheels, type[1], 1, 12, date.get(Calendar.MONTH) + 1);
        day = wheel(wheels, type[2], 1, 31, date.get(Calendar.DAY_OF_MONTH));
        final Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year.getValue(), month.getValue() - 1, 1);
                // Unlike the library's, the day wheel always spans 1 to 31, so confirming day 31
                // in a 30-day month gives day 30.
                picked.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                listener.onTimeSelect(picked.getTime(), confirm);
                dismiss();
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(wheels);
        content.addView(confirm);
        setContentView(content);
    }

    private static NumberPicker wheel(LinearLayout wheels, boolean shown, int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(wheels.getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        wheels.addView(wheel);
        return wheel;
    }
}
