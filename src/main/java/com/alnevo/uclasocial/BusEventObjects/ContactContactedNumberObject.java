/*
 * Wraps a single int, set once in the constructor and only read afterwards through getNumber.
 */
package com.alnevo.uclasocial.BusEventObjects;

public class ContactContactedNumberObject {
    private int number;

    public ContactContactedNumberObject(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
