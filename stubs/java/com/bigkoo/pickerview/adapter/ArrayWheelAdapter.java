// Stand-in for the Android-PickerView library's ArrayWheelAdapter, not served here (see the class comment).
package com.bigkoo.pickerview.adapter;

import java.util.List;

/**
 * Stand-in for the Android-PickerView library's ArrayWheelAdapter (not served here): the items a
 * WheelView shows, each by its toString.
 */
public class ArrayWheelAdapter<T> {

    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    public int getItemsCount() {
        return mItems.size();
    }

    public T getItem(int index) {
        return mItems.get(index);
    }
}
