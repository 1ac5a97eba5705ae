/*
 * Shows one category row, finding its title view once at construction and setting it to the
 * category's name on each bind.
 */
package com.dorrovan.raymund.rvamobile.Archives.Models;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    TextView titleTextView;

    public CategoryViewHolder(View itemView) {
        super(itemView);

        titleTextView = (TextView) itemView.findViewById(R.id.category_item_title_textview);
    }

    public void bind(AudioCategory category) {
        titleTextView.setText(category.name);
    }
}
