/*
 * Opens the Social, About and RVA screens from the drawer's menu with language 0 chosen before
 * each test. It checks the Social list's platform rows and the browser intent that tapping a row
 * starts. It also checks the address each about screen loads into its web view.
 */
package com.dorrovan.raymund.rvamobile.Social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dorrovan.raymund.rvamobile.App;
import com.dorrovan.raymund.rvamobile.AppTest;
import com.dorrovan.raymund.rvamobile.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Jobs 13 to 15: Social, About and RVA, each opened from the drawer's menu with English chosen. */
public class SocialAndAboutTest extends AppTest {
    /**
     * Row positions in the drawer's menu.
     */
    static final int ABOUT = 0, SOCIAL = 4, RVA = 5;

    @Before
    public void chooseLanguage() throws Exception {
        App.chooseLanguage(activity, 0);
    }

    void open(int menuPosition) {
        App.tapRow((RecyclerView) activity.findViewById(R.id.menu_recyclerview), menuPosition);
    }

    /**
     * Both about screens use the same web view id; this waits until it has been asked to load an
     * address, then returns that last address.
     */
    String loadedPage() throws InterruptedException {
        final WebView page = (WebView) activity.findViewById(R.id.about_webview);
        App.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void socialListsTheLanguagesPlatformsAndATapOpensTheLink() throws Exception {
        open(SOCIAL);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.social_recyclerview);
        // Three platforms are expected for English, in the order served.
        App.waitFor(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("Facebook", "Twitter", "YouTube"), App.rowTexts(list, R.id.social_item_platform_textview));

        // Row 1 is Twitter; its tap should start a VIEW intent for that address, read from
        // Robolectric's record of started activities.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://twitter.example/radio_english", opened.getDataString());
    }

    @Test
    public void aboutShowsTheLanguagesPage() throws Exception {
        open(ABOUT);
        // About loads about-1 while RVA loads about-0, so the two screens read different pages.
        assertEquals("https://host.example/pages/about-1.html", loadedPage());
    }

    @Test
    public void rvaShowsTheStationsOwnPage() throws Exception {
        open(RVA);
        assertEquals("https://host.example/pages/about-0.html", loadedPage());
    }
}
