// Replacement for the RangeSeekBar library: only what this app calls.
package com.jaygoo.widget;

/** Told when a RangeSeekBar's values change (from setProgress or a drag) and when a drag starts or stops. */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
