/*
 * Callbacks for showing a block alert and for an unblock that finishes or is cancelled.
 */
package com.alnevo.uclasocial.services;

public interface OnHaveBlockListener {
	public void onUnBlockCancel();
	public void onUnBlockFinish();
	public void onBlockAlert();
}
