/*
 * Wraps a single int, set once in the constructor and only read afterwards through getNumber.
 */
package com.alnevo.uclasocial.BusEventObjects;

public class ContactSkippedNumberObject {
    private int number;

    public ContactSkippedNumberObject(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
