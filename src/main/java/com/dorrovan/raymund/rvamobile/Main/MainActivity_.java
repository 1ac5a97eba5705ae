/*
 * Subclass that does the wiring MainActivity's annotations ask for: it fills the @Bean fields,
 * binds the @ViewById views and the menu fragment, then calls afterViews. In onCreate it registers
 * itself on its own notifier while a temporary notifier is installed, creates the beans, runs
 * MainActivity.onCreate, restores the previous notifier and only then sets the layout, which fires
 * onViewChanged. IntentBuilder_ starts this activity from a Context, a platform Fragment or a
 * support Fragment.
 */
package com.dorrovan.raymund.rvamobile.Main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioManager_;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager_;
import com.dorrovan.raymund.rvamobile.Navigation.Views.MenuFragment;
import com.dorrovan.raymund.rvamobile.Network.NetworkManager_;
import com.dorrovan.raymund.rvamobile.R;
import com.dorrovan.raymund.rvamobile.Utils.Bitmaps.BlurBuilder_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier so that the registration inside init_ goes to it; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the player heights already exist when
        // afterViews runs.
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the field
        // assignment in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        languageManager = LanguageManager_.getInstance_(this);
        audioManager = AudioManager_.getInstance_(this);
        networkManager = NetworkManager_.getInstance_(this);
        blurBuilder = BlurBuilder_.getInstance_(this);
    }

    /**
     * Each setContentView overload fires onViewChanged, so views are bound again and afterViews
     * runs again every time content is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    public static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.main_drawer));
        mainLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_main));
        backgroundImageView = ((ImageView) hasViews.internalFindViewById(R.id.mainn_background_imageview));
        fragmentContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.main_fragment_container));
        networkProblemTextView = ((TextView) hasViews.internalFindViewById(R.id.main_networkproblem_textview));
        playerFragmentContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.main_fragment_player_container));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.main_toolbar));
        searchView = ((SearchView) hasViews.internalFindViewById(R.id.main_searchview));
        // The menu fragment comes from the layout, so it is found through the support fragment
        // manager after inflation.
        menuFragment = ((MenuFragment) findSupportFragmentById(R.id.menu_fragment));
        // Called last, once every view field and the menu fragment are assigned, because
        // afterViews uses them.
        afterViews();
    }

    private android.support.v4.app.Fragment findSupportFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor built the builder;
         * startForResult checks them in order.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context.
         * The support fragment path passes no options, so lastOptions is used only by the other
         * three.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
