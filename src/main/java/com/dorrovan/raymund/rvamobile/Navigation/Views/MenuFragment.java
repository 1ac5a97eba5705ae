/*
 * Shows the navigation menu: a vertical list of entries from the shared item store, a header image
 * with a blurred copy of it as the backdrop, and the name of the user's language. Once the views
 * are bound, afterViews sets up the list and its tap handler, then fills the header for the
 * current language. A tap does not navigate by itself. It posts an event on the default EventBus
 * carrying the tapped entry's type, and the highlighted entry is set from outside through
 * setHighlightedItemType. updateLayoutWith can be called again later to refresh the header and
 * label.
 */
package com.dorrovan.raymund.rvamobile.Navigation.Views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.Base.OnClickListener;
import com.dorrovan.raymund.rvamobile.Base.RecyclerTouchListener;
import com.dorrovan.raymund.rvamobile.Events.MenuNavigationEvent;
import com.dorrovan.raymund.rvamobile.Localisation.Models.Language;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager;
import com.dorrovan.raymund.rvamobile.Navigation.Models.MenuItemStore;
import com.dorrovan.raymund.rvamobile.Navigation.Models.MenuItemType;
import com.dorrovan.raymund.rvamobile.Navigation.Models.MenuRecyclerViewAdapter;
import com.dorrovan.raymund.rvamobile.R;
import com.dorrovan.raymund.rvamobile.Utils.Bitmaps.BlurBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_menu)
public class MenuFragment extends Fragment {

    @Bean
    MenuItemStore itemStore;

    @Bean
    MenuRecyclerViewAdapter recyclerViewAdapter;

    @ViewById(R.id.menu_recyclerview)
    RecyclerView recyclerView;

    @ViewById(R.id.menu_header_imageview)
    ImageView headerImageView;

    @ViewById(R.id.menu_background_imageview)
    ImageView backgroundImageView;

    @ViewById(R.id.menu_language_textview)
    TextView languageTextView;

    @Bean
    LanguageManager languageManager;

    @Bean
    BlurBuilder blurBuilder;

    /** Picasso holds its targets weakly, so the fragment keeps the one loading the header. */
    Target headerTarget;


    @AfterViews
    void afterViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter and the tap handler both read itemStore.items, so a position reported by a
        // tap indexes the same list the row was drawn from.
        recyclerViewAdapter.setItems(itemStore.items);
        recyclerView.setAdapter(recyclerViewAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new OnClickListener() {
            @Override
            public void onLongClick(View view, int position) {

            }

            @Override
            public void onClick(View view, int position) {

                // The menu changes no highlight here; subscribers decide what to show, and the
                // highlight stays as it is until setHighlightedItemType is called.
                EventBus.getDefault().post(new MenuNavigationEvent(itemStore.items.get(position).getType()));

            }
        }));

        // This runs last so the header is filled only after the list is ready; a null language
        // leaves the header and label as the layout has them.
        updateLayoutWith(languageManager.getUserLanguage());

    }

    public void updateLayoutWith(Language userLanguage) {

        // With no language chosen the method does nothing, so the header image, backdrop and label
        // keep their current content.
        if (userLanguage != null) {

            Picasso.with(getContext())
                    .load(userLanguage.getImage_url())
                    .into(headerTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                            headerImageView.setImageBitmap(bitmap);
                            // Both images come from the one decoded bitmap: the header shows it
                            // unchanged and the background shows what blurBuilder returns for it.
                            backgroundImageView.setImageBitmap(blurBuilder.blur(bitmap));

                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });

            // The name is set at once, without waiting for the image, so the label can change
            // before the picture does.
            languageTextView.setText(userLanguage.getName());

        }

    }


    public void setHighlightedItemType(MenuItemType type) {

        // Only passes the type on; the adapter decides how the rows show it.
        recyclerViewAdapter.setItemType(type);

    }
}
