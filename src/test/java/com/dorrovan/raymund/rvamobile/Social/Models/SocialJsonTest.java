/*
 * Feeds SocialMediaFetcher's JSON reader literal arrays and checks the items it builds, without
 * any Android runtime.
 */
package com.dorrovan.raymund.rvamobile.Social.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;

/** How the social feed's answer is read. */
public class SocialJsonTest {
    final SocialMediaFetcher fetcher = new SocialMediaFetcher();

    @Test
    public void objectsAreReadInOrderOtherElementsSkippedAndAnEmptyArrayGivesNone() {
        // Of six elements only the two objects become items, kept in array order (B before A); the
        // number, string, null and nested array are skipped.
        ArrayList<SocialMediaItem> items = fetcher.getSocialMediaItemsFromJSON(
                "[{\"social_platform\":\"B\",\"social_url\":\"https://b.example\"}, 7, \"x\", null, [],"
                        + " {\"social_platform\":\"A\",\"social_url\":\"https://a.example\"}]");
        assertEquals(2, items.size());
        assertEquals("B", items.get(0).getPlatform());
        assertEquals("https://b.example", items.get(0).getUrl());
        assertEquals("A", items.get(1).getPlatform());
        // An empty array gives an empty list rather than null.
        assertTrue(fetcher.getSocialMediaItemsFromJSON("[]").isEmpty());
    }
}
