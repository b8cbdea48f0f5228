/*
 * Passes an updated influence point value as an int.
 */
package com.alnevo.uclasocial.interfaces;

public interface InfluencePointListener {
    void updateinfluencePoint(int point);
}
