/*
 * Fetches the livestream entry for one language over HTTP and turns it into an AudioItem.
 * fetchLivestreamItem builds the URL and sends the request. The response body goes through
 * getAudioItemFrom, and either the item or the error reaches the caller's FetchCallback from
 * inside the request callback.
 */
package com.dorrovan.raymund.rvamobile.Livestream.Models;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItem;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItemType;
import com.dorrovan.raymund.rvamobile.Base.API.FetchCallback;
import com.dorrovan.raymund.rvamobile.Base.API.OkHTTPGet;
import com.dorrovan.raymund.rvamobile.SupportingFiles.Constants;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.androidannotations.annotations.EBean;

@EBean
public class LivestreamFetcher {

    /**
     * Loads the livestream entry for one language and returns it as a Livestream AudioItem.
     * Network errors, and answers that do not parse (an error page), go to onFailure.
     */
    public void fetchLivestreamItem(int languageId, final FetchCallback<AudioItem> callback) {

        // For languageId 3 this is the base URL followed by "/languages/3".
        String url = Constants.APIBASEURL + "/languages/" + languageId;

        OkHTTPGet.request(url, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                // The status code is not checked here; a body that lacks the expected fields fails
                // in parsing below and is reported as a failure.
                String responseString = response.body().string();

                AudioItem item;
                try {
                    item = getAudioItemFrom(responseString);
                } catch (RuntimeException e) {
                    callback.onFailure(new IOException(e));
                    return;
                }

                callback.onSuccess(item);
            }
        });
    }

    /**
     * Throws a RuntimeException when the text is not a JSON object or lacks streamUrl or
     * greetings; fetchLivestreamItem relies on this to detect a bad answer.
     */
    AudioItem getAudioItemFrom(String jsonString) {
        JsonObject json = new Gson().fromJson(jsonString, JsonObject.class);

        // toString gives the value's JSON text with its quotes, so a value abc comes out as "abc",
        // and the replace strips the quotes off.
        String streamUrl = json.get("streamUrl").toString().replace("\"", "");
        String greetings = json.get("greetings").getAsString();

        AudioItem item = new AudioItem();
        item.realmSet$url(streamUrl);
        item.realmSet$title(greetings);
        item.realmSet$readableTitle(greetings);
        item.type = AudioItemType.Livestream;
        return item;
    }

}
