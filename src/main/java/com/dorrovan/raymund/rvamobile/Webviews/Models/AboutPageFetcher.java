package com.dorrovan.raymund.rvamobile.Webviews.Models;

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

import org.androidannotations.annotations.EBean;

@EBean
public class AboutPageFetcher {

    public void fetchAboutPageURL(int id, final FetchCallback<String> callback) {
        String url = "https://host.example/about/" + id;
        OkHTTPGet.request(url, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // The body can be read only once, so it is parsed straight into the URL passed on.
                // An error page, or an entry without a webpage, is a failed fetch.
                String url;
                try {
                    url = getURLFromJSON(response.body().string());
                } catch (RuntimeException e) {
                    callback.onFailure(new IOException(e));
                    return;
                }
                callback.onSuccess(url);
            }
        });
    }

    // Returns the "webpage" field of the first array entry, or "" if the array is empty.
    String getURLFromJSON(String string){
        JsonArray jsonArray = new Gson().fromJson(string,JsonArray.class);

        // The loop returns on its first pass, so any later entries are ignored.
        for (JsonElement jsonElement : jsonArray) {
            JsonObject object =  jsonElement.getAsJsonObject();
            return object.get("webpage").getAsString();
        }

        return "";
    }
}
