/*
 * Builds the navigation menu list once a Context is injected, giving each entry a type, a label
 * and a drawable. Consumers read the public items list directly. Its order is the order of the add
 * calls below, not the declaration order of MenuItemType.
 */
package com.dorrovan.raymund.rvamobile.Navigation.Models;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dorrovan.raymund.rvamobile.R;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class MenuItemStore {
    @RootContext Context context;

    /**
     * Empty after construction and filled only in afterInject, so reading it before injection
     * gives an empty list.
     */
    public ArrayList<MenuItem> items;

    //------------------------------------------
    // Constructor
    //------------------------------------------
    public MenuItemStore(){
        items = new ArrayList<MenuItem>();
    }

    @AfterInject
    void afterInject(){
        // The drawables need the injected context, which is why this runs after injection rather
        // than in the constructor.
        MenuItem liveStream = new MenuItem(MenuItemType.LiveStream, "Livestream", ContextCompat.getDrawable(context, R.drawable.musical_note));
        MenuItem archive = new MenuItem(MenuItemType.Archives, "Archives", ContextCompat.getDrawable(context, R.drawable.book));
        MenuItem downloads = new MenuItem(MenuItemType.Downloads, "Downloaded", ContextCompat.getDrawable(context, R.drawable.download));
        MenuItem languages = new MenuItem(MenuItemType.Languages, "Language", ContextCompat.getDrawable(context, R.drawable.planet_earth));
        MenuItem social = new MenuItem(MenuItemType.Social, "Social", ContextCompat.getDrawable(context, R.drawable.chat));
        MenuItem aboutLanguage = new MenuItem(MenuItemType.AboutLanguage, "About", ContextCompat.getDrawable(context, R.drawable.house));
        // Shares the chat drawable with the Social entry.
        MenuItem aboutRVA = new MenuItem(MenuItemType.AboutRVA, "RVA", ContextCompat.getDrawable(context, R.drawable.chat));

        // Insertion order sets list order: About comes first and Language comes last, with seven
        // entries in all.
        items.add(aboutLanguage);
        items.add(liveStream);
        items.add(archive);
        items.add(downloads);
        items.add(social);
        items.add(aboutRVA);
        items.add(languages);

    }

}
