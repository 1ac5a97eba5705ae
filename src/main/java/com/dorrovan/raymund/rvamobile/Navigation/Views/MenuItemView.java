/*
 * Holds one menu row's icon, title and header strip, each looked up once per holder. It paints a
 * menu entry into them, tinting the title and icon Sunflower when the entry is highlighted and
 * White otherwise.
 */
package com.dorrovan.raymund.rvamobile.Navigation.Views;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.Navigation.Models.MenuItem;
import com.dorrovan.raymund.rvamobile.Navigation.Models.MenuItemType;
import com.dorrovan.raymund.rvamobile.R;

public class MenuItemView  extends RecyclerView.ViewHolder {


    ImageView iconImageView;
    TextView titleLabel;
    LinearLayout headerView;

    public MenuItemView(View itemView) {
        super(itemView);

        // The lookups happen once per holder; bind reuses these fields for every entry the
        // recycled row later shows.
        iconImageView = (ImageView) itemView.findViewById(R.id.menu_item_icon);
        titleLabel = (TextView) itemView.findViewById(R.id.menu_item_title);
        headerView = (LinearLayout) itemView.findViewById(R.id.menu_headerview);

    }

    public void bind(MenuItem item, boolean isHighlighted) {

        titleLabel.setText(item.getName());
        // The color and the tint are set on every bind, highlighted or not, because a recycled
        // holder keeps whatever the previous entry left.
        titleLabel.setTextColor(isHighlighted ? ContextCompat.getColor(itemView.getContext(), R.color.Sunflower) : ContextCompat.getColor(itemView.getContext(), R.color.White));
        iconImageView.setImageDrawable(item.getIcon());
        iconImageView.setColorFilter(isHighlighted ? ContextCompat.getColor(itemView.getContext(), R.color.Sunflower) : ContextCompat.getColor(itemView.getContext(), R.color.White));
        // The header strip shows only above the AboutRVA entry; every other type hides it with
        // GONE, so it takes no space.
        headerView.setVisibility(item.getType() == MenuItemType.AboutRVA ? View.VISIBLE : View.GONE);

    }

}
