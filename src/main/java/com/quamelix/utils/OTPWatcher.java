package com.quamelix.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : Ties four one-digit OTP boxes together: a typed digit moves the focus
 *                     to the next box, a cleared box moves it back, and after each change the
 *                     listener hears the joined value when all four are filled
 *-----------------------------------------------------------------------------------------*/
public class OTPWatcher {

    /**
     * Order matters: box i moves the focus to i+1 on a digit and back to i-1 when emptied.
     */
    private final EditText[] boxes;
    private final OTPListner otpListner;

    public interface OTPListner {
        void onInavlidOTP();

        void onvalidOTP(String value);
    }

    /**
     * Attaches its watchers to the boxes, so the instance need not be kept.
     */
    public OTPWatcher(EditText first, EditText second, EditText third, EditText fourth, OTPListner otpListner) {
        this.boxes = new EditText[]{first, second, third, fourth};
        this.otpListner = otpListner;
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].addTextChangedListener(new BoxWatcher(i));
        }
    }

    private class BoxWatcher implements TextWatcher {

        private final int index;

        BoxWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The last box never moves forward and the first never moves back. A box holding two
            // characters moves nothing.
            if (s.length() == 1 && index < boxes.length - 1) {
                boxes[index + 1].requestFocus();
            } else if (s.length() == 0 && index > 0) {
                boxes[index - 1].requestFocus();
            }

            // Runs after every change in any box. Example: 1,2,(empty),4 gives onInavlidOTP;
            // 1,2,3,4 gives onvalidOTP("1234").
            StringBuilder value = new StringBuilder();
            for (EditText box : boxes) {
                // Only the length is checked here, not whether the character is a digit.
                if (box.getText().length() != 1) {
                    otpListner.onInavlidOTP();
                    return;
                }
                value.append(box.getText());
            }
            otpListner.onvalidOTP(value.toString());
        }
    }
}
