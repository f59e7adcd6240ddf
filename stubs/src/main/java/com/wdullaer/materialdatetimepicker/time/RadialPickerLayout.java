// Stand-in for Material DateTime Picker 2.x com.wdullaer.materialdatetimepicker.time.RadialPickerLayout,
// written for this app: the picking area of TimePickerDialog (here it holds the framework TimePicker)
// that is passed to OnTimeSetListener.onTimeSet.
package com.wdullaer.materialdatetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;

public class RadialPickerLayout extends FrameLayout {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
