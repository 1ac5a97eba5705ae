/*
 * Holds one schedule row's two TextViews, looked up once in the constructor. bindScheduleItem
 * fills them with the slot's time range and title, and colours both in the highlight colour or in
 * white.
 */
package com.dorrovan.raymund.rvamobile.Livestream.Models;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.R;

public class ScheduleItemViewHolder extends RecyclerView.ViewHolder {

    TextView scheduleTimeTextView;
    TextView scheduleNameTextView;

    public ScheduleItemViewHolder(View itemView) {
        super(itemView);

        scheduleTimeTextView = (TextView) itemView.findViewById(R.id.schedule_time);
        scheduleNameTextView = (TextView) itemView.findViewById(R.id.schedule_name);
    }

    void bindScheduleItem(ScheduleItem item, boolean active) {
        // Shows the stored local times, for example "08:00:00 - 09:30:00".
        scheduleTimeTextView.setText(item.getpTimeIn() + " - " + item.getpTimeOut());
        scheduleNameTextView.setText(item.getpTitle());

        // Both branches set the colour because rows are reused. Without the white branch, a
        // recycled row that had been highlighted would keep its highlight.
        if (active) {
            int color = ContextCompat.getColor(itemView.getContext(), R.color.Sunflower);
            scheduleTimeTextView.setTextColor(color);
            scheduleNameTextView.setTextColor(color);
        }
        else {
            scheduleTimeTextView.setTextColor(Color.WHITE);
            scheduleNameTextView.setTextColor(Color.WHITE);
        }
    }
}
