/*
 * Holds one social-platform row. The constructor finds the platform TextView and sets a single
 * click listener, and bind stores the current item and shows its platform name. The listener reads
 * the item field at click time, so a recycled holder opens the link of the item bound last.
 */
package com.dorrovan.raymund.rvamobile.Social.View;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.R;
import com.dorrovan.raymund.rvamobile.Social.Models.SocialMediaItem;

/**
 * Row for one platform. A tap opens the platform's link.
 */
public class SocialItemViewHolder extends RecyclerView.ViewHolder {

    TextView platformTextView;
    SocialMediaItem item;

    public SocialItemViewHolder(View itemView) {
        super(itemView);

        platformTextView = (TextView) itemView.findViewById(R.id.social_item_platform_textview);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse accepts any string. The ACTION_VIEW intent goes to whichever app
                // handles the link's scheme.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            }
        });
    }

    public void bind(SocialMediaItem item) {
        this.item = item;
        platformTextView.setText(item.getPlatform());
    }
}
