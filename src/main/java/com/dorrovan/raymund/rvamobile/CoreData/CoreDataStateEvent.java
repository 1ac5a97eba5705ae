/*
 * Event carrying a list of all stored audio items, posted after each save or delete.
 */
package com.dorrovan.raymund.rvamobile.CoreData;

import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItem;

import java.util.ArrayList;

public class CoreDataStateEvent {

    public ArrayList<AudioItem> items;

    public CoreDataStateEvent(ArrayList<AudioItem> items) {
        this.items = items;
    }
}
