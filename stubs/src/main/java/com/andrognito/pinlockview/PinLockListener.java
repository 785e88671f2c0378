/*
 * Stand-in for PinLockListener of the com.andrognito.pinlockview library, which no registry here
 * serves: the calls that PinLockView makes as a PIN is typed.
 */
package com.andrognito.pinlockview;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
