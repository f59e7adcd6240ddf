package com.quamelix.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;

import java.util.Calendar;

/**
 * used to show date picker dialog
 */
public class BankDateDialog extends BaseDialog implements NumberPicker.OnValueChangeListener {

    /**
     * One shared instance backs getInstance(), so openDialog and onDismiss act on this same
     * dialog object; onClick closes the dialog it is on.
     */
    public static BankDateDialog bankDateDialog = new BankDateDialog();

    @InjectView(R.id.numberPickerMonth)
    NumberPicker numberPickerMonth;
    @InjectView(R.id.numberPickerYear)
    NumberPicker numberPickerYear;
    @InjectView(R.id.btn_submit)
    CustomButton btnSubmit;

    ExpiryDateCallBack expiryDateCallBack;

    public BankDateDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_bank_date_picker_screen, container, false);
        // The no-title feature is requested before the view is returned, since a window feature
        // cannot be requested once content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The dialog can only be closed through the submit button, which reports a date first
        // when a callback is set.
        setCancelable(false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Called again on every picker change, so the month range is recomputed whenever the year
     * moves.
     */
    private void setPickers() {
        numberPickerMonth.setOnValueChangedListener(this);
        numberPickerYear.setOnValueChangedListener(this);

        // Years run from the current year to twenty years ahead, e.g. 2030 to 2050.
        numberPickerYear.setMinValue(Calendar.getInstance().get(Calendar.YEAR));
        numberPickerYear.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 20);

        // In the current year, months already past are excluded; for example in May the minimum
        // month is 5.
        if (numberPickerYear.getValue() == Calendar.getInstance().get(Calendar.YEAR)) {
            numberPickerMonth.setMinValue(Calendar.getInstance().get(Calendar.MONTH) + 1);
        } else
            numberPickerMonth.setMinValue(1);

        // Calendar months are 0-based, so the maximum 11 plus 1 gives 12.
        numberPickerMonth.setMaxValue(Calendar.getInstance().getActualMaximum(Calendar.MONTH) + 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPickers();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        setPickers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // The date is passed as "month/year" without zero padding, e.g. "3/2031". A dialog that the
        // system recreated (after a rotation) is not the shared instance and has no callback, so
        // it only closes itself.
        if (expiryDateCallBack != null)
            expiryDateCallBack.getDate(numberPickerMonth.getValue() + "/" + numberPickerYear.getValue());
        dismiss();
    }

    public static BankDateDialog getInstance() {
        return bankDateDialog;
    }

    /**
     * The callback is stored on this object while the shared instance is shown; both are the same
     * object when called through getInstance().
     */
    public void openDialog(Activity activity, ExpiryDateCallBack expiryDateCallBack) {
        this.expiryDateCallBack = expiryDateCallBack;
        getInstance().show(activity.getFragmentManager(), getDialogName(getInstance()));
    }

    /**
     * Only dismisses while the dialog is shown, so a call after it has closed does nothing.
     */
    public void onDismiss() {
        if (getInstance() != null && getInstance().isVisible())
            getInstance().dismiss();
    }

    public interface ExpiryDateCallBack {
        void getDate(String date);
    }
}
