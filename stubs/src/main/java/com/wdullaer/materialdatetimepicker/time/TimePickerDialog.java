// Stand-in for Material DateTime Picker 2.x com.wdullaer.materialdatetimepicker.time.TimePickerDialog,
// written for this app: a framework DialogFragment showing the framework TimePicker and an OK button.
// OK hands the chosen time (seconds 0) to the listener, raised to the minimum time when it is earlier,
// then closes the dialog. The picker also opens at the minimum time when the initial one is earlier.
package com.wdullaer.materialdatetimepicker.time;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

public class TimePickerDialog extends DialogFragment {

    private OnTimeSetListener callback;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;
    private int[] minTime;

    public TimePickerDialog() {
    }

    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.callback = callback;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    public void setMinTime(int hour, int minute, int second) {
        minTime = new int[]{hour, minute, second};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        final RadialPickerLayout pickerLayout = new RadialPickerLayout(getActivity());
        final TimePicker picker = new TimePicker(getActivity());
        picker.setIs24HourView(is24HourMode);
        int[] initial = atLeastMin(hourOfDay, minute, 0);
        picker.setHour(initial[0]);
        picker.setMinute(initial[1]);
        pickerLayout.addView(picker);
        root.addView(pickerLayout);
        Button ok = new Button(getActivity());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seconds are always 0 here, and an earlier time is raised to the minimum instead
                // of being unselectable as in the library.
                int[] time = atLeastMin(picker.getHour(), picker.getMinute(), 0);
                if (callback != null) {
                    callback.onTimeSet(pickerLayout, time[0], time[1], time[2]);
                }
                dismiss();
            }
        });
        root.addView(ok);
        return root;
    }

    private int[] atLeastMin(int hour, int minute, int second) {
        if (minTime != null && hour * 3600 + minute * 60 + second < minTime[0] * 3600 + minTime[1] * 60 + minTime[2]) {
            return minTime;
        }
        return new int[]{hour, minute, second};
    }

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second);
    }
}
