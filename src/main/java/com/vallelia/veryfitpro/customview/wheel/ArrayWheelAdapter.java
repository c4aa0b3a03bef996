package com.vallelia.veryfitpro.customview.wheel;

/**
 * Wheel items taken from an array, shown with toString(); an item's value is its index.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final T[] items;
    private final int maxLength;

    /**
     * @param maxLength length in characters of the longest item, which sizes the wheel
     */
    public ArrayWheelAdapter(T[] items, int maxLength) {
        this.items = items;
        this.maxLength = maxLength;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }

    @Override
    public int getMaximumLength() {
        return maxLength;
    }

    @Override
    public int getItemValue(int index) {
        return index;
    }
}
