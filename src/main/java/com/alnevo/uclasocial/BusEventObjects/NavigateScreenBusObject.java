/*
 * Carries one LeftMenuHelper.MENU_SELECTOR value, set in the constructor and read back through
 * getMenuSelected, with no other state.
 */
package com.alnevo.uclasocial.BusEventObjects;

import com.alnevo.uclasocial.utils.LeftMenuHelper;

public class NavigateScreenBusObject {
    private LeftMenuHelper.MENU_SELECTOR menuSelected;

    public NavigateScreenBusObject(LeftMenuHelper.MENU_SELECTOR menuSelected) {
        this.menuSelected = menuSelected;
    }

    public LeftMenuHelper.MENU_SELECTOR getMenuSelected() {
        return menuSelected;
    }
}
