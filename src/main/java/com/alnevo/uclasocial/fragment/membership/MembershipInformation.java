/*
 * Declares an empty membership type with no fields or methods.
 */
package com.alnevo.uclasocial.fragment.membership;

public class MembershipInformation {
}
