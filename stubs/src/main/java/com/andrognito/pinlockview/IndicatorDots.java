/*
 * Stand-in for IndicatorDots of the com.andrognito.pinlockview library, which no registry here
 * serves: one filled dot for each digit typed on the attached PinLockView, an empty one for the rest.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView of dot characters here; the library's is a LinearLayout.
 */
public class IndicatorDots extends TextView {

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(24);
    }

    void show(int filled, int length) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < length; i++) {
            dots.append(i < filled ? '\u25CF' : '\u25CB');
        }
        setText(dots);
    }
}
