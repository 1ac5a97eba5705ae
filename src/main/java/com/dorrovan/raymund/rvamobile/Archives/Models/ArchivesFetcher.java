/*
 * Fetches archive items and category names from a remote listing service over HTTP GET and turns
 * the JSON replies into AudioItem or AudioCategory lists. Each fetch builds a URL, passes it to
 * OkHTTPGet with a callback, reads the whole body and parses it with one of two shared parsers.
 * Transport errors go straight to the caller's onFailure. Parse errors are wrapped in IOException,
 * so callers handle a single failure type. Results are delivered from the HTTP callback and are
 * not moved to any other thread here.
 */
package com.dorrovan.raymund.rvamobile.Archives.Models;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItem;
import com.dorrovan.raymund.rvamobile.Base.API.FetchCallback;
import com.dorrovan.raymund.rvamobile.Base.API.OkHTTPGet;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

@EBean
public class ArchivesFetcher {
    public void fetchRecentArchivesForLanguage(String language, final FetchCallback<ArrayList<AudioItem>> callback) {

        String url = "https://apps.audio-archive.example/recentFiles.php?language=" + language;

        OkHTTPGet.request(url, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The whole body is read into a string before parsing. An IOException from reading
                // it is thrown out of onResponse and is not passed to the caller's callback.
                String jsonString = response.body().string();
                ArrayList<AudioItem> archiveItems;
                try {
                    // Any RuntimeException while parsing, such as a missing key or a non-array
                    // result, is caught here. The return after onFailure ensures a response never
                    // triggers both callbacks.
                    archiveItems = getArchivesFromJSON(jsonString);
                } catch (RuntimeException e) {
                    // An error page, or a body without a result array, is a failed fetch.
                    callback.onFailure(new IOException(e));
                    return;
                }
                callback.onSuccess(archiveItems);
            }
        });
    }

    public void fetchAllArchivesForLanguage(String language, final FetchCallback<ArrayList<AudioItem>> callback) {

        String url = "https://apps.audio-archive.example/allFiles.php?language=" + language;

        OkHTTPGet.request(url, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String jsonString = response.body().string();
                ArrayList<AudioItem> archiveItems;
                try {
                    archiveItems = getArchivesFromJSON(jsonString);
                } catch (RuntimeException e) {
                    callback.onFailure(new IOException(e));
                    return;
                }
                callback.onSuccess(archiveItems);
            }
        });
    }

    /**
     * The same filelisting endpoint serves three levels. With only a language it returns
     * categories, adding a category returns subcategories, and adding a subcategory returns items.
     */
    public void fetchCategoriesForLanguage(String language, final FetchCallback<ArrayList<AudioCategory>> callback) {
        String url = "https://apps.audio-archive.example/filelisting.php?language=" + language;

        OkHTTPGet.request(url, new Callback() {
            @Override
            public void onFailure(Request request, IOException error) {
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String jsonString = response.body().string();
                ArrayList<AudioCategory> categories;
                try {
                    categories = getCategoriesFromJSON(jsonString);
                } catch (RuntimeException e) {
                    callback.onFailure(new IOException(e));
                    return;
                }
                callback.onSuccess(categories);
            }
        });
    }

    public void fetchSubCategoriesForLanguage(String language, String category, final FetchCallback<ArrayList<AudioCategory>> callback) {
        // Uri.encode keeps names with spaces or ampersands from breaking the query; for example,
        // "A & B" becomes "A%20%26%20B".
        String url = "https://apps.audio-archive.example/filelisting.php?language=" + language + "&category=" + Uri.encode(category);

        OkHTTPGet.request(url, new Callback() {
            @Override
            public void onFailure(Request request, IOException error) {
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String jsonString = response.body().string();
                ArrayList<AudioCategory> categories;
                try {
                    categories = getCategoriesFromJSON(jsonString);
                } catch (RuntimeException e) {
                    callback.onFailure(new IOException(e));
                    return;
                }
                callback.onSuccess(categories);

            }
        });
    }

    public void fetchArchivesForCategories(String language, String category, String subCategory, final FetchCallback<ArrayList<AudioItem>> callback) {
        String url = "https://apps.audio-archive.example/filelisting.php?language="
                + language + "&category=" + Uri.encode(category) + "&subcategory=" + Uri.encode(subCategory);

        OkHTTPGet.request(url, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String jsonString = response.body().string();
                ArrayList<AudioItem> items;
                try {
                    items = getArchivesFromJSON(jsonString);
                } catch (RuntimeException e) {
                    callback.onFailure(new IOException(e));
                    return;
                }
                callback.onSuccess(items);
            }
        });
    }

    /**
     * Expects an object whose "result" is an array. Each object element's "item" string becomes
     * one category name, and elements that are not objects are skipped. For example,
     * {"result":[{"item":"Talks"},"x"]} yields the single category Talks.
     */
    ArrayList<AudioCategory> getCategoriesFromJSON(String jsonString) {
        ArrayList<AudioCategory> categories = new ArrayList<>();

        // Parse json
        JsonObject jsonObject = new Gson().fromJson(jsonString, JsonObject.class);
        // "result" is serialised back to text and parsed again as an array. A missing "result" or
        // one that is not an array throws, which the callers report as a failure.
        String resultString = jsonObject.get("result").toString();

        JsonArray jsonArchiveList = new Gson().fromJson(resultString, JsonArray.class);
        for (JsonElement element : jsonArchiveList) {
            if (element.isJsonObject()) {
                JsonObject itemObject = element.getAsJsonObject();

                // An object element without "item" throws, so one bad element fails the whole list
                // rather than being skipped.
                String name = itemObject.get("item").getAsString();

                AudioCategory category = new AudioCategory();
                category.name = name;

                categories.add(category);
            }
        }


        return categories;
    }

    /**
     * This parser expects the same shape as the categories parser. Each object element must have
     * "item", "fileName" and "url", and the non-object elements are skipped.
     */
    ArrayList<AudioItem> getArchivesFromJSON(String jsonString) {
        ArrayList<AudioItem> archives = new ArrayList<>();

        JsonObject jsonObject = new Gson().fromJson(jsonString, JsonObject.class);
        String resultString = jsonObject.get("result").toString();

        JsonArray jsonArchiveList = new Gson().fromJson(resultString, JsonArray.class);
        for (JsonElement element : jsonArchiveList) {
            if (element.isJsonObject()) {
                JsonObject itemObject = element.getAsJsonObject();

                String readableTitle = itemObject.get("item").getAsString();
                String fileName = itemObject.get("fileName").getAsString();
                String url = itemObject.get("url").getAsString();

                AudioItem item = new AudioItem();
                item.realmSet$readableTitle(readableTitle);
                // The title holds the file name, and the adapter uses that title as the key for
                // each row's swipe state.
                item.realmSet$title(fileName);
                item.realmSet$url(url);

                archives.add(item);
            }
        }
        return archives;
    }
}
