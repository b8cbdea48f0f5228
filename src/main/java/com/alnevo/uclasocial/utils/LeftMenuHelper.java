/*
 * Keeps, for the whole process, which left-menu entry is selected and a Module to go with it, both
 * reached through one lazily created shared instance.
 */
package com.alnevo.uclasocial.utils;

import com.alnevo.uclasocial.object.Module;

public class LeftMenuHelper {
	private Module module;

	public enum MENU_SELECTOR {
		FEED, GROUPS, MATCH, GAME, FIND_PEOPLE, INVITE_FRIEND, SETTING, EVENTS, SEATING_CHART, NONE, MODULE, MEMBERSHIP, DONATE, CONTACT_MATCHING;

	}

	/**
	 * FEED until setCurrentMenuSelected is called. The value persists across screens because the
	 * instance is shared.
	 */
	private MENU_SELECTOR currentMenuSelected = MENU_SELECTOR.FEED;

	private static LeftMenuHelper instance;

	/**
	 * Creates the instance on the first call. Later calls return the same object.
	 */
	public static LeftMenuHelper getInstance() {
		if (instance == null) {
			synchronized (LeftMenuHelper.class) {
				if (instance == null) {
					instance = new LeftMenuHelper();
				}
			}
		}
		return instance;
	}

	public MENU_SELECTOR getCurrentMenuSelected() {
		return currentMenuSelected;
	}

	public void setCurrentMenuSelected(MENU_SELECTOR currentMenuSelected) {
		this.currentMenuSelected = currentMenuSelected;
	}

	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}
}
