package com.valrizo.selrozo.custom.toggle;

/**
 * Told which toggle of a switch was checked.
 */
public interface OnPositionChangeListener {
    void onPositionChanged(int position, boolean isChecked);
}
