package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's XAxis: the horizontal axis, its position and label angle. */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Only BOTTOM exists here; MPAndroidChart defaults to TOP and also has other positions.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
