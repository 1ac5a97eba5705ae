/*
 * Sends an asynchronous HTTP GET for a URL with OkHttp and hands the response or failure to the
 * caller's Callback.
 */
package com.dorrovan.raymund.rvamobile.Base.API;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

public class OkHTTPGet {

    public static void request(String url, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns at once, and OkHttp runs the callback later on one of its worker
        // threads, not on the caller's thread.
        client.newCall(request).enqueue(callback);

    }
}
