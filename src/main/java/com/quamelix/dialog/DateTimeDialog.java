/*
 * Collects a date and a time for a ride through two material pickers, and once both are set it
 * stores them on the current ride and hands them back to the caller. openDialog stores the
 * callback and shows the shared instance. onCreateView finds the views, and onActivityCreated
 * records the opening date and time before wiring the date label, time label, submit button and
 * close icon. The time picker opens only after a date is chosen, and choosing today clears any
 * earlier time and raises the time picker's minimum. Submit runs validation, which writes its
 * error text into Constant.ERROR_MESSAGE for the snackbar.
 */
package com.quamelix.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamelix.R;
import com.quamelix.application.ULTIMATE;
import com.quamelix.utils.Constant;
import com.quamelix.utils.SnackBarAlert;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * matarial date time picker
 * used to show date & time to get current selected time
 * for schedule
 */
public class DateTimeDialog extends BaseDialog implements TimePickerDialog.OnTimeSetListener {

    /**
     * getInstance returns this one shared object, and openDialog and onDismiss both act on it.
     */
    public static DateTimeDialog dateTimeDialog = new DateTimeDialog();
    /**
     * These hold the date and time when the dialog opened. mMonth is 1-based after the increment
     * in onActivityCreated, mHours uses 24-hour form, and mTimeSet holds Calendar.AM or
     * Calendar.PM.
     */
    int mYear, mMonth, mDay, mMinute, mTimeSet, mHours;
    /**
     * These hold the values last chosen in the pickers; selMonth is 1-based, so it compares
     * directly with mMonth.
     */
    int selYear, selMonth, selDay, selHours, selMinute;
    String timeSet = "", amPM;
    int Hours = 0, Mins = 0;

    Button buttonOk, buttonCancel;
    /**
     * onCreateView creates the one that onActivityCreated reads, and each picker replaces it with
     * a fresh Calendar when it opens.
     */
    Calendar now;

    ImageView img_cross;

    public DateTimeDialog() {
    }

    public static DateTimeDialog getInstance() {
        return dateTimeDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_set_date_time_layout, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        now = Calendar.getInstance();
        buttonOk = (Button) view.findViewById(R.id.btn_submit);
        textViewDate = (TextView) view.findViewById(R.id.textViewSelectDate);
        textViewTime = (TextView) view.findViewById(R.id.textviewSelectTime);
        img_cross = (ImageView) view.findViewById(R.id.img_cross);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mYear = now.get(Calendar.YEAR);
        mMonth = now.get(Calendar.MONTH);
        mDay = now.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so one is added; for example, March comes back as 2 and is
        // stored as 3.
        mMonth++;
        mHours = now.get(Calendar.HOUR_OF_DAY);
        mTimeSet = now.get(Calendar.AM_PM);

        if (mTimeSet == Calendar.AM)
            amPM = "AM";
        else
            amPM = "PM";

        mMinute = now.get(Calendar.MINUTE);
        textViewDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCalenderViewOpen();
            }
        });
        textViewTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // While the date label still shows its select-date prompt, no date has been
                // picked, so an error snackbar shows instead of the time picker.
                if (textViewDate.getText().toString().equals(getString(R.string.datetimedialog_textview_text_selectdate))) {
                    Constant.ERROR_MESSAGE = getResources().getString(R.string.date_time_dialog_alertdialog_error_message_slecte_date);
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                } else {
                    onTimerViewOpen();
                }


            }
        });

        buttonOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()) {
                    // The dialog is dismissed first; the ride time is then stored as the two
                    // labels joined by a space, for example "2031-03-07 14:05".
                    getDialog().dismiss();
                    ULTIMATE.currentRide.setTime(textViewDate.getText().toString() + " " + textViewTime.getText().toString());
                    expiryDateCallBack.getDate(textViewDate.getText().toString(), textViewTime.getText().toString());
                    // homeNavigator is set in onAttach only when the dialog is attached to a
                    // HomeActivity.
                    homeNavigator.openFareCalculationFragment();
                } else {
                    // validation has already placed the matching message in
                    // Constant.ERROR_MESSAGE.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());

                }

            }
        });

        img_cross.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });


    }

    /**
     * A label that still equals its prompt string counts as unset. The date label is checked
     * first, so with neither value chosen, the date message is the one reported.
     */
    public boolean validation() {
        if (textViewDate.getText().toString().equals(getString(R.string.datetimedialog_textview_text_selectdate))) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.date_time_dialog_alertdialog_error_message_slecte_date);
            return false;
        }
        if (textViewTime.getText().toString().equals(getString(R.string.datetimedialog_textview_text_selecttime))) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.date_time_dialog_alertdialog_error_message_selecte_time);
            return false;
        }

        return true;
    }

    public void onCalenderViewOpen() {
        now = Calendar.getInstance();

        // The picker opens on today, setMinDate(now) blocks earlier days, and monthOfYear arrives
        // zero-based.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                selDay = dayOfMonth;
                selMonth = monthOfYear + 1;
                selYear = year;

                // Month and day are zero-padded so the label reads yyyy-MM-dd; for example, year
                // 2031, monthOfYear 2 and day 7 give "2031-03-07".
                String m = (selMonth < 10) ? "0" + selMonth : String.valueOf(selMonth);
                String d = (selDay < 10) ? "0" + selDay : String.valueOf(selDay);
                textViewDate.setText(year + "-" + m + "-" + d);
                // A time picked for another day is cleared when today is chosen, so it is picked
                // again no earlier than the time picker allows today.
                if (mYear == selYear && mDay == selDay && mMonth == selMonth) {
                    textViewTime.setText(R.string.datetimedialog_textview_text_selecttime);
                }

            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMinDate(now);
        // The picker closes itself when the activity pauses.
        datePickerDialog.dismissOnPause(true);
        datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    public void onTimerViewOpen() {
        now = Calendar.getInstance();
        // The last argument puts the picker in 24-hour mode.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        // If the chosen date is today, the earliest time is now plus 45 minutes; the second
        // setMinTime replaces the first. Example: 10:30 gives a minimum of 11:15. After 23:15
        // that falls on the next day, so the last minute of today is the earliest.
        if (mYear == selYear && mDay == selDay && mMonth == selMonth) {
            timePickerDialog.setMinTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
            now.add(Calendar.MINUTE, 45);
            Date date = now.getTime();
            if (now.get(Calendar.DAY_OF_MONTH) != selDay)
                timePickerDialog.setMinTime(23, 59, 0);
            else
                timePickerDialog.setMinTime(date.getHours(), date.getMinutes(), 0);
        }
        timePickerDialog.show(getActivity().getFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void onTimeSet(RadialPickerLayout dialog, int hourOfDay, int minute, int second) {
        selHours = hourOfDay;
        selMinute = minute;
        SimpleDateFormat sdf24 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        try {
            // Hours and Mins hold the difference between the chosen time and the open time; both
            // are read in 24-hour form.
            Date chosenTime = sdf24.parse(selHours + ":" + selMinute);
            Date openTime = sdf24.parse(mHours + ":" + mMinute);
            long difference = chosenTime.getTime() - openTime.getTime();
            // Example: a chosen time of 14:05 against an opening time of 10:30 gives 12,900,000
            // ms, which is Hours 3 and Mins 215 % 60 = 35.
            Hours = (int) (difference / (1000 * 60 * 60));
            Mins = (int) (difference / (1000 * 60));
            Mins = Mins % 60;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The label is formatted through a java.sql.Time with the HH:mm pattern, so 9 and 5 give
        // "09:05".
        String time = sdf24.format(new Time(hourOfDay, minute, second));
        textViewTime.setText(time);
    }


    /**
     * These are set in onCreateView and cleared in onDestroyView.
     */
    private TextView textViewDate, textViewTime;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // The one shared instance outlives its screen, so it lets go of the views and the
        // activity's callbacks; openDialog and the next onCreateView set them again.
        buttonOk = null;
        img_cross = null;
        textViewDate = textViewTime = null;
        expiryDateCallBack = null;
        homeNavigator = null;
    }


    /**
     * Only openDialog sets this, so submit reports back only after openDialog has been called for
     * that showing.
     */
    private ExpiryDateCallBack expiryDateCallBack;


    /**
     * Any exception thrown while storing the callback or showing the dialog is printed and
     * swallowed, so the caller gets no sign of failure.
     */
    public void openDialog(Activity activity, ExpiryDateCallBack expiryDateCallBack) {
        try {
            this.expiryDateCallBack = expiryDateCallBack;
            getInstance().show(activity.getFragmentManager(), getDialogName(getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the shared instance only while it is visible, so the call does nothing when the
     * dialog is already closed.
     */
    public void onDismiss() {
        try {
            if (getInstance() != null && getInstance().isVisible())
                getInstance().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns yyyy-MM-dd into dd MMM yyyy; for example, "2031-03-07" becomes "07 Mar 2031" in an
     * English locale, and input that fails to parse yields an empty string.
     */
    public String textFormateDate(String dateString) {

        String dateStringNew = "";
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            Date date = fmt.parse(dateString);
            SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy");
            dateStringNew = fmtOut.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateStringNew;

    }

    /**
     * getDate receives the date label as yyyy-MM-dd and the time label as HH:mm.
     */
    public interface ExpiryDateCallBack {
        void getDate(String date, String time);
    }
}
