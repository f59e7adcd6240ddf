/*
 * Lets the user choose one of three map types with a radio group, starting from the current ride's
 * map type. A group listener turns the checked button into a code: "1", "2" or "4". OK passes that
 * code to the SelectMapType callback and closes the dialog, while the cross icon closes it without
 * reporting anything. Callers get the dialog from getInstance and must register a callback with
 * setSelectMapType before OK can be tapped.
 */
package com.quamelix.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quamelix.R;
import com.quamelix.application.ULTIMATE;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomRadioButton;
import com.quamelix.customfontclass.CustomTextView;

public class MapTypeSelectionDialog extends BaseDialog {

    /**
     * Created once when the class loads. Every getInstance call returns this same object, so its
     * callback and mapType persist between showings.
     */
    private static MapTypeSelectionDialog mapTypeSelectionDialog = new MapTypeSelectionDialog();
    @InjectView(R.id.txtPromocode)
    CustomTextView txtPromocode;
    @InjectView(R.id.img_cross)
    ImageView imgCross;
    @InjectView(R.id.promocodesdetails)
    LinearLayout promocodesdetails;
    @InjectView(R.id.cb1)
    CustomRadioButton cb1;
    @InjectView(R.id.cb2)
    CustomRadioButton cb2;
    @InjectView(R.id.cb3)
    CustomRadioButton cb3;
    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;
    @InjectView(R.id.btnOk)
    CustomButton btnOk;
    SelectMapType selectMapType;
    /**
     * Starts empty and is set only by the radio group listener. If no button is ever checked, OK
     * reports "".
     */
    String mapType = "";

    public void setSelectMapType(SelectMapType selectMapType) {
        this.selectMapType = selectMapType;
    }

    public static MapTypeSelectionDialog getInstance() {
        return mapTypeSelectionDialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_type_chooser_dialog, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCancelable(false);
        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This listener is registered here, before onResume runs. So onResume's setChecked, when
        // it changes the checked button, also runs it and sets mapType to match the preselection.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();
                // find which radio button is selected
                RadioButton selectedButton = (RadioButton) group.findViewById(selectedId);

                // cb1 maps to "1", cb2 to "2" and cb3 to "4". Any other id leaves mapType as it
                // was.
                switch (selectedButton.getId()) {
                    case R.id.cb1:
                        mapType = "1";
                        break;
                    case R.id.cb2:
                        mapType = "2";
                        break;
                    case R.id.cb3:
                        mapType = "4";
                        break;
                }
            }
        });


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler calls the callback without a null check, so setSelectMapType must
                // have been called before this click.
                selectMapType.onSelectMapType(mapType);
                getDialog().dismiss();

            }
        });

        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // "1" preselects cb1 and "4" preselects cb3. Any other value, including "2", falls to cb2,
        // so the dialog always opens with one button checked.
        if (ULTIMATE.currentRide.getMapType().equalsIgnoreCase("1")) {
            cb1.setChecked(true);
        } else if (ULTIMATE.currentRide.getMapType().equalsIgnoreCase("4")) {
            cb3.setChecked(true);
        } else {
            cb2.setChecked(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Dismisses the shared instance only while it is visible. Any exception from the dismissal is
     * printed and swallowed, so callers can invoke this without checking state.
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
     * Implemented by callers to receive the chosen code: "1", "2", "4", or "" when nothing was
     * selected.
     */
    public interface SelectMapType {
        void onSelectMapType(String mapType);
    }
}
