package com.vallelia.veryfitpro.customview.wheel;

/**
 * Items of a WheelView.
 */
public interface WheelAdapter {

    int getItemsCount();

    /**
     * Text shown for the item at index.
     */
    String getItem(int index);

    /**
     * Length in characters of the longest item, which sizes the wheel.
     */
    int getMaximumLength();

    /**
     * The value the item at index stands for: the number itself for numeric items, otherwise
     * the index.
     */
    int getItemValue(int index);
}
