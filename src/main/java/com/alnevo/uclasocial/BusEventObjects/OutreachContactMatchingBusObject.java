/*
 * Holds no fields, so an instance carries meaning only through its class.
 */
package com.alnevo.uclasocial.BusEventObjects;

public class OutreachContactMatchingBusObject {
}
