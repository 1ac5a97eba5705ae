/*
 * Holds one language row: the title TextView is looked up once when the holder is built, and bind,
 * which the adapter calls for each position, stores the Language and shows its name.
 */
package com.dorrovan.raymund.rvamobile.Localisation.Views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.Localisation.Models.Language;
import com.dorrovan.raymund.rvamobile.R;

public class LanguageItemViewHolder extends RecyclerView.ViewHolder {

    Language language;
    TextView titleTextView;

    public void setLanguage(Language language) {
        this.language = language;
        titleTextView.setText(language.getName());
    }

    public LanguageItemViewHolder(View view) {
        super(view);
        this.titleTextView = (TextView) view.findViewById(R.id.language_title);
    }

    public void bind(Language language) {
        setLanguage(language);
    }
}
