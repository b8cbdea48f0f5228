/*
 * Deprecated empty class with no fields or methods.
 */
package com.alnevo.uclasocial.activity;

@Deprecated
public class CreateNormalProfileActivityV2 {
}
