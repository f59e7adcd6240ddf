/*
 * Button that applies a typeface loaded from the app's assets, named by its fs_font XML attribute;
 * built from a Context alone it keeps the default font.
 */
package com.quamelix.customfontclass;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.quamelix.R;

public class CustomButton extends AppCompatButton {
    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont(attrs);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(attrs);
    }

    public CustomButton(Context context) {
        super(context);
    }

    /**
     * Null attrs or no fs_font leave the inherited typeface; a name matching no asset makes
     * createFromAsset throw and the view fails to build.
     */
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
                // Inside finally so the TypedArray is released even when createFromAsset throws.
                arr.recycle();
            }
        }
    }
}
