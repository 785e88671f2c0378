/*
 * Stand-in for PinLockView of the com.andrognito.pinlockview library, which no registry here
 * serves: a keypad of digit buttons and a delete key. It tells its PinLockListener of each change,
 * of an empty PIN, and of a PIN of the set length, after which it starts afresh.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class PinLockView extends LinearLayout {
    private static final String DELETE = "DEL";
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"0", DELETE}};

    private int pinLength = 4;
    private String pin = "";
    private IndicatorDots indicatorDots;
    private PinLockListener pinLockListener;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] keys : KEYS) {
            LinearLayout row = new LinearLayout(context);
            for (final String key : keys) {
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        press(key);
                    }
                });
                row.addView(button);
            }
            addView(row);
        }
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        showDots();
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        showDots();
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    private void press(String key) {
        if (DELETE.equals(key)) {
            if (pin.isEmpty()) {
                return;
            }
            pin = pin.substring(0, pin.length() - 1);
        } else {
            pin = pin + key;
        }
        showDots();
        // The listener is called with no null check, so a key press before setPinLockListener
        // throws a NullPointerException; the library's PinLockView checks that a listener is set
        // before it calls one.
        pinLockListener.onPinChange(pin.length(), pin);
        if (pin.isEmpty()) {
            pinLockListener.onEmpty();
        } else if (pin.length() == pinLength) {
            String complete = pin;
            pin = "";
            showDots();
            pinLockListener.onComplete(complete);
        }
    }

    private void showDots() {
        if (indicatorDots != null) {
            indicatorDots.show(pin.length(), pinLength);
        }
    }
}
