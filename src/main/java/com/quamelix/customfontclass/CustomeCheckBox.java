/*
 * Check box whose typeface comes from an asset named in its fs_font XML attribute, and whose left
 * and right padding is reset on API 18 and below.
 */
package com.quamelix.customfontclass;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.quamelix.R;

public class CustomeCheckBox extends CheckBox {

    public CustomeCheckBox(Context context) {
        super(context);
        setPadding();
    }

    public CustomeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding();
        setFont(attrs);
    }

    /**
     * Unlike the other two constructors, this one does not call setPadding(), so the old-API
     * padding change is skipped here.
     */
    public CustomeCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont(attrs);
    }

    /**
     * No-argument overload of View.setPadding: on API 18 or below, padding (l, 8, r, 8) becomes
     * (50, 8, 5, 8) in pixels; from API 19 nothing changes.
     */
    void setPadding(){
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.setPadding(50, this.getPaddingTop(), 5, this.getPaddingBottom());
        }
    }


    private void setFont(AttributeSet attrs) {
        if (attrs != null) {

            final TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.FontStyle);
            try {
                // fs_font holds the font asset path; the fs_bold flag is read but not used.
                final String fontName = arr.getString(R.styleable.FontStyle_fs_font);
                arr.getBoolean(R.styleable.FontStyle_fs_bold, false);
                if (fontName != null) {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
                    setTypeface(typeface);
                }

            } finally {
                arr.recycle();
            }
        }
    }
}
