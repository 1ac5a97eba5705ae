/*
 * RecyclerView adapter for the navigation menu that inflates one row per MenuItem and flags the
 * row whose type matches the current selection. Changing either the list or the selected type
 * triggers a full rebind through notifyDataSetChanged.
 */
package com.dorrovan.raymund.rvamobile.Navigation.Models;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovan.raymund.rvamobile.Navigation.Views.MenuItemView;
import com.dorrovan.raymund.rvamobile.R;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

@EBean
public class MenuRecyclerViewAdapter extends RecyclerView.Adapter<MenuItemView>{
    private ArrayList<MenuItem> items;
    /**
     * Current selection; while it is null, no item whose type is non-null matches.
     */
    MenuItemType itemType;

    //------------------------------------------------
    // Binders
    //------------------------------------------------

    public void setItems(ArrayList<MenuItem> items){
        // The list is kept by reference, not copied, and getItemCount reads it directly, so this
        // must be called before the RecyclerView lays out.
        this.items = items;
        this.notifyDataSetChanged();
    }

    public MenuItemType getItemType() { return itemType; }

    public void setItemType(MenuItemType itemType) {
        this.itemType = itemType;
        this.notifyDataSetChanged();
    }



    //-------------------------------------------------
    // Adapter
    //-------------------------------------------------
    @Override
    public MenuItemView onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_menu_item, parent, false);
        return new MenuItemView(view);
    }

    @Override
    public void onBindViewHolder(MenuItemView view, int position){
        // The second argument is true only when the row's type equals itemType; for example, while
        // itemType is Archives, only the Archives row gets true.
        view.bind(items.get(position), (items.get(position).getType() == getItemType()));
    }

    @Override
    public int getItemCount() { return items.size();}

}
