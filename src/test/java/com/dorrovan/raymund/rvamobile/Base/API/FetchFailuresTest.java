/*
 * Sends each fetcher a request that the server answers with an error, and sends the social feed a
 * request through a proxy port where nothing listens, then checks that each caller receives an
 * IOException. fetch turns the callback into a single value: onSuccess completes the future with
 * the data and onFailure completes it with the exception itself. Because of this, the tests tell
 * success from failure by type.
 */
package com.dorrovan.raymund.rvamobile.Base.API;

import static org.junit.Assert.assertTrue;

import com.dorrovan.raymund.rvamobile.App;
import com.dorrovan.raymund.rvamobile.Archives.Models.ArchivesFetcher;
import com.dorrovan.raymund.rvamobile.Livestream.Models.LivestreamFetcher;
import com.dorrovan.raymund.rvamobile.Social.Models.SocialMediaFetcher;
import com.dorrovan.raymund.rvamobile.Webviews.Models.AboutPageFetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** A server's error answer (the stand-in's 404 in plain text), or no answer, reaches each fetcher's caller as a failure. */
@RunWith(RobolectricTestRunner.class)
public class FetchFailuresTest {

    @SuppressWarnings({"rawtypes", "unchecked"})
    static Object fetch(Consumer<FetchCallback> request) throws Exception {
        final CompletableFuture<Object> result = new CompletableFuture<>();
        request.accept(new FetchCallback() {
            @Override
            public void onSuccess(Object data) {
                result.complete(data);
            }

            @Override
            public void onFailure(IOException e) {
                result.complete(e);
            }
        });
        // The ten-second limit turns a callback that never fires into a TimeoutException, so the
        // test fails instead of hanging.
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anErrorPageIsAFailureForEachFetcher() throws Exception {
        // This class does not extend AppTest, so no activity is started; only the server is needed
        // before the fetchers run.
        App.startServer();
        assertTrue(fetch(c -> new LivestreamFetcher().fetchLivestreamItem(99, c)) instanceof IOException);
        assertTrue(fetch(c -> new ArchivesFetcher().fetchCategoriesForLanguage("Latin", c)) instanceof IOException);
        assertTrue(fetch(c -> new ArchivesFetcher().fetchSubCategoriesForLanguage("English", "Poetry", c)) instanceof IOException);
        assertTrue(fetch(c -> new AboutPageFetcher().fetchAboutPageURL(99, c)) instanceof IOException);
        assertTrue(fetch(c -> new SocialMediaFetcher().fetchSocialMediaItemsForLanguage(99, c)) instanceof IOException);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSocialFeedReportsAServerThatCannotBeReached() throws Exception {
        // The old value is saved so that the finally block can put it back, which keeps later
        // tests in the same JVM on the usual proxy port.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1");   // nothing listens there
        try {
            assertTrue(fetch(c -> new SocialMediaFetcher().fetchSocialMediaItemsForLanguage(1, c)) instanceof IOException);
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }
}
