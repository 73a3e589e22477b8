// Stand-in for the android-wheel variant the app uses (com.kankan.adapters, not served): the items a WheelView shows.
package com.kankan.adapters;

public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
