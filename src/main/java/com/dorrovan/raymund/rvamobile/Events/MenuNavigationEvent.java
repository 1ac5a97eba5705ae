package com.dorrovan.raymund.rvamobile.Events;

import com.dorrovan.raymund.rvamobile.Navigation.Models.MenuItemType;

/**
 * Asks MainActivity to show the screen of the given menu type.
 */
public class MenuNavigationEvent {
    MenuItemType menuItemType;

    public MenuNavigationEvent(MenuItemType menuItemType) {
        this.menuItemType = menuItemType;
    }

    public MenuItemType getMenuItemType() {
        return menuItemType;
    }
}
