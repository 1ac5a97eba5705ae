/*
 * Checks that AboutPageFetcher's reader takes the first entry's webpage, ignoring later entries,
 * and returns an empty string for an empty array.
 */
package com.dorrovan.raymund.rvamobile.Webviews.Models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** How the about page's address is read from the API's answer. */
public class AboutJsonTest {
    final AboutPageFetcher fetcher = new AboutPageFetcher();

    @Test
    public void theFirstEntrysWebpageIsTakenAndAnEmptyArrayGivesNoAddress() {
        assertEquals("https://first.example/", fetcher.getURLFromJSON(
                "[{\"webpage\":\"https://first.example/\"},{\"webpage\":\"https://second.example/\"}]"));
        assertEquals("", fetcher.getURLFromJSON("[]"));
    }
}
