/*
 * Model of one navigation menu entry, holding its type, display name and icon, all set in the
 * constructor and read through getters.
 */
package com.dorrovan.raymund.rvamobile.Navigation.Models;

import android.graphics.drawable.Drawable;

public class MenuItem {
    MenuItemType type;
    String name;
    Drawable icon;

    //-----------------------------------------
    // Getters
    //-----------------------------------------
    public MenuItemType getType() {return type;}
    public String getName() {return name;}
    public Drawable getIcon() {return icon;}

    //-----------------------------------------
    // Constructor
    //-----------------------------------------
    public MenuItem(MenuItemType type, String name, Drawable icon){
        this.type = type;
        this.name = name;
        this.icon = icon;
    }
}
