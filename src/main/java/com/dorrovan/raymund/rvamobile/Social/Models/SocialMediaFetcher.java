/*
 * Loads a language's social media links from a web API and turns the answer into a list of
 * platform and URL pairs. The request goes out through OkHTTPGet with the language id appended to
 * the path. The response body is parsed by getSocialMediaItemsFromJSON, and the result goes to the
 * caller's callback.
 */
package com.dorrovan.raymund.rvamobile.Social.Models;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorrovan.raymund.rvamobile.Base.API.FetchCallback;
import com.dorrovan.raymund.rvamobile.Base.API.OkHTTPGet;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

@EBean
public class SocialMediaFetcher {

    /**
     * The callback receives the parsed list, or the failure: a network error or an answer that
     * does not parse.
     */
    public void fetchSocialMediaItemsForLanguage(int languageId, final FetchCallback<ArrayList<SocialMediaItem>> callback) {

        OkHTTPGet.request("https://api.social-feed.example/social/"+languageId, new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                callback.onFailure(throwable);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                ArrayList<SocialMediaItem> items;
                // Only the parsing sits inside the try; onSuccess is outside it, so an exception
                // thrown by the caller's own handler is not reported back to it as a fetch
                // failure.
                try {
                    items = getSocialMediaItemsFromJSON(response.body().string());
                } catch (RuntimeException e) {
                    // Gson syntax errors, a missing key or a non-string value all surface as
                    // runtime exceptions; wrapping them gives the callback the same IOException
                    // type a network error uses.
                    callback.onFailure(new IOException(e));
                    return;
                }
                callback.onSuccess(items);

            }
        });
    }

    ArrayList<SocialMediaItem> getSocialMediaItemsFromJSON(String json) {

        ArrayList<SocialMediaItem> socialMediaItems = new ArrayList<>();

        // An answer whose top level is not a JSON array throws here, and the caller's catch turns
        // that into a failure.
        JsonArray jsonArray = new Gson().fromJson(json, JsonArray.class);

        for (JsonElement jelement : jsonArray) {

            // Elements that are not objects are skipped:
            // [{"social_platform":"a","social_url":"b"}, 3] yields one item.
            if (jelement.isJsonObject()) {

                JsonObject obj = jelement.getAsJsonObject();

                // A missing key makes get return null and the call then throws, so one bad object
                // fails the whole list rather than being skipped.
                String platform = obj.get("social_platform").getAsString();
                String url = obj.get("social_url").getAsString();

                SocialMediaItem item = new SocialMediaItem(platform, url);

                socialMediaItems.add(item);

            }

        }

        return socialMediaItems;

    }
}
