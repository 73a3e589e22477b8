// Stand-in for the android-wheel variant the app uses (com.kankan, not served): told when a wheel's index changes.
package com.kankan;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
