/*
 * Wraps one int privacy value; no range is checked here, so any int passes.
 */
package com.alnevo.uclasocial.BusEventObjects;

public class PrivacyChangedBusObject {
    private int privacy;

    public PrivacyChangedBusObject(int privacy) {
        this.privacy = privacy;
    }

    public int getPrivacy() {
        return privacy;
    }
}
