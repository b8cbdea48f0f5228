// Stand-in for the unserved achartengine library: how one series is drawn.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {

    int mColor = Color.BLUE;
    /**
     * Null by default, so no points are drawn; achartengine defaults to POINT.
     */
    PointStyle mPointStyle;
    boolean mFillPoints;
    float mLineWidth = 1;

    public void setColor(int color) {
        mColor = color;
    }

    public void setPointStyle(PointStyle style) {
        mPointStyle = style;
    }

    public void setFillPoints(boolean fill) {
        mFillPoints = fill;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }
}
