/*
 * Runs the app's single screen: a drawer menu, a toolbar with a search box, a swappable content
 * area and a player strip at the bottom whose height changes. Menu choices arrive as
 * MenuNavigationEvent and pass through setNetworkState, so that with no network only the Downloads
 * screen is shown, before navigateWithMenuItemType swaps the content fragment and sizes the
 * player. Network, language and player-state events are received only between the register call in
 * onStart and the unregister call in onStop, which is why onResume reads the network and language
 * state again itself. The player strip takes one of three heights: zero, playerMinHeight or
 * playerMaxHeight.
 */
package com.dorrovan.raymund.rvamobile.Main;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorrovan.raymund.rvamobile.Archives.Models.ArchiveSearchEvent;
import com.dorrovan.raymund.rvamobile.Archives.Views.ArchivesTabbedFragment_;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioManager;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioPlayerStateEvent;
import com.dorrovan.raymund.rvamobile.Downloads.Views.DownloadsFragment_;
import com.dorrovan.raymund.rvamobile.Events.LanguageEvent;
import com.dorrovan.raymund.rvamobile.Events.MenuNavigationEvent;
import com.dorrovan.raymund.rvamobile.Livestream.LivestreamFragment_;
import com.dorrovan.raymund.rvamobile.Localisation.Models.Language;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager;
import com.dorrovan.raymund.rvamobile.Localisation.Views.LanguagesFragment_;
import com.dorrovan.raymund.rvamobile.MusicPlayer.PlayerViewFragment;
import com.dorrovan.raymund.rvamobile.MusicPlayer.PlayerViewFragment_;
import com.dorrovan.raymund.rvamobile.Navigation.Models.MenuItemType;
import com.dorrovan.raymund.rvamobile.Navigation.Views.MenuFragment;
import com.dorrovan.raymund.rvamobile.Network.NetworkEvent;
import com.dorrovan.raymund.rvamobile.Network.NetworkManager;
import com.dorrovan.raymund.rvamobile.Network.NetworkState;
import com.dorrovan.raymund.rvamobile.R;
import com.dorrovan.raymund.rvamobile.Social.View.SocialMediaFragment_;
import com.dorrovan.raymund.rvamobile.SupportingFiles.Delay;
import com.dorrovan.raymund.rvamobile.Utils.Animations.ResizeAnimation;
import com.dorrovan.raymund.rvamobile.Utils.Bitmaps.BlurBuilder;
import com.dorrovan.raymund.rvamobile.Utils.Math.MathUtil;
import com.dorrovan.raymund.rvamobile.Webviews.AboutLanguageFragment_;
import com.dorrovan.raymund.rvamobile.Webviews.AboutRVAFragment_;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@EActivity(R.layout.activity_main)
public class MainActivity extends AppCompatActivity implements PlayerViewFragment.PlayerViewActionsListener {

    /**
     * Request code sent with PERMISSIONS_STORAGE in the permission request that onStart makes each
     * time the activity starts.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @ViewById(R.id.main_drawer) DrawerLayout drawerLayout;
    @ViewById(R.id.activity_main) LinearLayout mainLayout;
    @ViewById(R.id.mainn_background_imageview) ImageView backgroundImageView;
    @ViewById(R.id.main_fragment_container)       FrameLayout fragmentContainer;
    @ViewById(R.id.main_networkproblem_textview)        TextView networkProblemTextView;
    @ViewById(R.id.main_fragment_player_container) FrameLayout playerFragmentContainer;
    @ViewById(R.id.main_toolbar) Toolbar                             toolbar;
    @ViewById(R.id.main_searchview) SearchView searchView;

    @FragmentById(R.id.menu_fragment) MenuFragment menuFragment;

    /**
     * Created in afterViews; navigateWithMenuItemType reads its state for every screen except
     * LiveStream, so that call needs it to exist first.
     */
    PlayerViewFragment playerViewFragment;
    /**
     * Pixel heights for the full and the strip-sized player, computed in onCreate from 220dp and
     * 40dp; they stay 0 until then.
     */
    int playerMaxHeight = 0, playerMinHeight = 0;

    @Bean LanguageManager languageManager;
    @Bean NetworkManager  networkManager;
    @Bean AudioManager    audioManager;
    @Bean BlurBuilder     blurBuilder;

    /**
     * The screen last asked for; setNetworkState opens it again whenever the network is reachable,
     * and showPlayer keeps the player hidden while it is LiveStream.
     */
    MenuItemType currentMenuType = MenuItemType.LiveStream;
    /** Picasso holds its targets weakly, so the activity keeps the one loading the background. */
    Target backgroundTarget;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed here, before MainActivity_ sets the layout and so before afterViews or any
        // resize uses them.
        playerMaxHeight = Math.round(MathUtil.pxFromDp(this,220)); playerMinHeight = Math.round(MathUtil.pxFromDp(this,40));
    }

    /**
     * Wraps the base context with Calligraphy before anything is inflated, so that the wrapped
     * context is used for every view this activity inflates.
     */
    @Override protected void attachBaseContext(Context newBase) { super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));  }

    @AfterViews void afterViews() {
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Must stay LiveStream or another screen that does not read playerViewFragment, because
        // that fragment is only created a few lines below.
        navigateWithMenuItemType(MenuItemType.LiveStream);

        playerViewFragment = PlayerViewFragment_.builder().build();
        // Routes the player's show/hide button back to didTogglePlayerViewShowButton at the end of
        // this class.
        playerViewFragment.listener = this;
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_player_container, playerViewFragment).commit();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Posts on every keystroke, including an empty string when the box is cleared;
                // returning false leaves SearchView's default handling in place.
                EventBus.getDefault().post(new ArchiveSearchEvent(newText));
                return false;
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // This activity gets no events while it is stopped, so on resume it reads the current
        // network and language state directly instead.
        setNetworkState(networkManager.getNetworkState());
        updateLayoutWith(languageManager.getUserLanguage());
    }

    @Override protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

        audioManager.bindService(getApplicationContext());
        // Called on every start; ActivityCompat returns a result without showing a dialog when the
        // permissions are already granted.
        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
    }

    @Override protected void onStop() {
        EventBus.getDefault().unregister(this);
        audioManager.unbindService();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onNetworkEvent(NetworkEvent event) { setNetworkState(event.state); }

    void setNetworkState(NetworkState state) {
        // Downloads stays visible when the network is unreachable. Each reachable call, including
        // the one from every onResume, navigates again and so replaces the content fragment with a
        // new instance.
        if (state == NetworkState.Unreachable && currentMenuType != MenuItemType.Downloads) {
            fragmentContainer.setVisibility(View.INVISIBLE); networkProblemTextView.setVisibility(View.VISIBLE);
        }
        else {
            navigateWithMenuItemType(currentMenuType);
            fragmentContainer.setVisibility(View.VISIBLE); networkProblemTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onLanguageEvent(LanguageEvent event) { updateLayoutWith(event.getLanguage()); }

    void updateLayoutWith(Language language) {
        if (language != null) {
            // A new load starts on every call and replaces the kept target; if a load fails, the
            // previous background stays on screen. A null language changes neither the background
            // nor the menu.
            Picasso.with(this).load(language.getPlayer_image()).into(backgroundTarget = new Target() {
                @Override public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    Bitmap bitmapWithBlurFilter = blurBuilder.blur(bitmap);
                    backgroundImageView.setImageBitmap(bitmapWithBlurFilter);
                }

                @Override public void onBitmapFailed(Drawable errorDrawable) { }

                @Override public void onPrepareLoad(Drawable placeHolderDrawable) { }
            });

            menuFragment.updateLayoutWith(language);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onMenuNavigationEvent(MenuNavigationEvent event) {
        // The drawer closes 50 ms after the menu event arrives, not straight away.
        Delay.delay(new Delay.DelayCallback() {
            @Override public void finishedDelay() {
                drawerLayout.closeDrawer(Gravity.START);
            }
        }, 50);

        // The search box appears only for RecentArchives; for every other screen it is GONE and
        // takes no room in the toolbar.
        setSearchbarVisibility(event.getMenuItemType() == MenuItemType.RecentArchives);

        // Goes through the network state, so that offline only Downloads opens and the other
        // screens open once the network is back.
        currentMenuType = event.getMenuItemType();
        setNetworkState(networkManager.getNetworkState());
    }

    void setSearchbarVisibility(boolean visible) { searchView.setVisibility(visible ? View.VISIBLE : View.GONE); }

    void navigateWithMenuItemType(MenuItemType menuItemType) {

        currentMenuType = menuItemType;

        // LiveStream hides the player; any other screen gives it full height if the player
        // fragment reports Shown, although showPlayer can still shrink it, and gives it the 40dp
        // strip otherwise.
        switch (menuItemType) { case LiveStream: hidePlayer(); break; default: if (playerViewFragment.getState() == PlayerViewFragment.State.Shown) showPlayer(); else partlyHidePlayer(); break; }

        Fragment newFragment = null;

        switch (menuItemType) {
            case LiveStream: newFragment = LivestreamFragment_.builder().build();                 break;
            case Archives: newFragment = ArchivesTabbedFragment_.builder().build();               break;
            case Downloads: newFragment = DownloadsFragment_.builder().build();               break;
            case Languages: newFragment = LanguagesFragment_.builder().build();                   break;
            case Social: newFragment = SocialMediaFragment_.builder().build();                         break;
            case AboutLanguage: newFragment = AboutLanguageFragment_.builder().build();         break;
            case AboutRVA: newFragment = AboutRVAFragment_.builder().build();                      break;
        }

        // A type with no case above, such as RecentArchives, stops here, after currentMenuType and
        // the player height have already changed, so the current fragment stays on screen.
        if (newFragment == null) return;

        // Until the user has chosen a language, every screen is replaced by the language picker;
        // the highlighted menu item and currentMenuType still name the screen that was asked for.
        if (languageManager.getUserLanguage() == null) newFragment = LanguagesFragment_.builder().build();

        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, newFragment).commit();
        YoYo.with(Techniques.FadeIn).duration(200).playOn(findViewById(R.id.main_fragment_container));

        menuFragment.setHighlightedItemType(menuItemType);
    }

    void showPlayer() {
        // Shown on live stream means hidden, whoever calls this.
        if (currentMenuType == MenuItemType.LiveStream) { hidePlayer(); return; }
        // With no item loaded, the player shrinks to the strip instead of opening.
        if (audioManager.getItem() == null) { partlyHidePlayer(); return; }

        // Passes playerMaxHeight and the current height to the resize animation, which runs for
        // 300 ms, slower than the 200 ms used to hide or shrink.
        ResizeAnimation a = new ResizeAnimation(playerFragmentContainer, playerMaxHeight, playerFragmentContainer.getHeight()); a.setDuration(300); playerFragmentContainer.startAnimation(a);
    }

    void hidePlayer() { ResizeAnimation a = new ResizeAnimation(playerFragmentContainer, 0, playerFragmentContainer.getHeight()); a.setDuration(200); playerFragmentContainer.startAnimation(a); }

    void partlyHidePlayer() { ResizeAnimation a = new ResizeAnimation(playerFragmentContainer, playerMinHeight, playerFragmentContainer.getHeight()); a.setDuration(200); playerFragmentContainer.startAnimation(a); }

    /**
     * Unlike the other handlers, this one has no thread mode, so it runs on the posting thread;
     * the Toast and the animation below rely on the event being posted from the main thread.
     */
    @Subscribe public void onPlayerStateEvent(AudioPlayerStateEvent event) {
        switch (event.getState()) {
            case Playing:
                showPlayer();
                break;
            case Preparing:
                // Preparing only shows a Toast; the player height changes only once Playing
                // arrives.
                Toast.makeText(this, "Preparing " + event.getItem().realmGet$readableTitle(),Toast.LENGTH_LONG).show();
            break;
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button, enabled in afterViews, opens the drawer instead of navigating
        // up.
        switch (item.getItemId()) { case android.R.id.home: drawerLayout.openDrawer(Gravity.START); return true; }
        return super.onOptionsItemSelected(item);
    }

    // PlayerViewFragment.PlayerViewActionsListener implementation
    @Override public void didTogglePlayerViewShowButton() { if (playerFragmentContainer.getHeight() > playerMinHeight) partlyHidePlayer();  else showPlayer();     }
}
