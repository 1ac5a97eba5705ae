/*
 * Downloads the available languages from the API and parses the JSON reply into Language objects.
 * fetchLanguages builds the URL from the base constant and the route. A transport error or a
 * non-success status reaches the caller's onFailure, while a successful body is parsed and handed
 * to onSuccess.
 */
package com.dorrovan.raymund.rvamobile.Localisation.Models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrovan.raymund.rvamobile.Base.API.FetchCallback;
import com.dorrovan.raymund.rvamobile.Base.API.OkHTTPGet;
import com.dorrovan.raymund.rvamobile.SupportingFiles.Constants;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LanguageFetcher {

    public void fetchLanguages(final FetchCallback<ArrayList<Language>> callback) {
        String apiRoute = "/languages";
        OkHTTPGet.request(Constants.APIBASEURL + apiRoute, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    ArrayList<Language> languages = getLanguagesFromJSON(response.body().string());
                    callback.onSuccess(languages);
                } else {
                    // Closes the unread body so the connection is released before the failure is
                    // reported.
                    response.body().close();
                    callback.onFailure(new IOException(""));
                }
            }
        });
    }

    public ArrayList<Language> getLanguagesFromJSON(String json) {
        Gson gson = new Gson();
        // The anonymous subclass captures List<Language> so Gson knows the element type; Gson
        // builds an ArrayList for a List, which is what lets the result be returned as ArrayList.
        Type listType = new TypeToken<List<Language>>() {
        }.getType();
        return gson.fromJson(json, listType);
    }
}
