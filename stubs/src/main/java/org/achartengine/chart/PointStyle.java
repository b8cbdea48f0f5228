// Stand-in for the unserved achartengine library: how a series marks its points.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
