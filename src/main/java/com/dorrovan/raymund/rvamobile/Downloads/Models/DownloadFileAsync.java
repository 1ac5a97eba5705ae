/*
 * Downloads one URL on an AsyncTask background thread into a file under /sdcard named by
 * destinationName, reports percent progress, and then reports the saved path. doInBackground
 * streams the body in 1 KB chunks and publishes each percentage as a string, which
 * onProgressUpdate parses back to an int for the listener. On completion the OnPostExecuteListener
 * receives the path. If the task was cancelled, including after any exception, it receives null
 * instead. destinationName and both listeners must be set before execute().
 */
package com.dorrovan.raymund.rvamobile.Downloads.Models;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class DownloadFileAsync extends AsyncTask<String, String, String> {

    OnProgressUpdateListener onProgressUpdateListener;
    OnPostExecuteListener onPostExecuteListener;

    public String destinationName;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... aurl) {

        // Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, so the
        // listener gets null and nothing is saved.
        if (destinationName == null) {
            cancel(true);
        }
        int count;


        try {

            URL url = new URL(aurl[0]);
            URLConnection connection = url.openConnection();
            connection.connect();

            int lengthOfFile = connection.getContentLength();


            InputStream input = new BufferedInputStream(url.openStream(), 8192);

            OutputStream output = new FileOutputStream("/sdcard/" + destinationName);

            byte data[] = new byte[1024];

            long total = 0;


            while ((count = input.read(data)) != -1) {
                total += count;

                // The percentage is total*100/length computed as a long so large files do not
                // overflow. For example, 512000 bytes of 2048000 gives 25.
                publishProgress("" + (int) ((total * 100) / lengthOfFile));


                output.write(data, 0, count);
            }


            output.flush();


            output.close();
            input.close();
        } catch (Exception e) {
            // A failed download is logged and cancelled, so onCancelled reports a null path and
            // the missing or partial file is not saved.
            Log.e("Error: ", e.getMessage());
            cancel(false);
        }

        // The return value is unused, because onPostExecute rebuilds the path from
        // destinationName.
        return null;

    }

    @Override
    protected void onProgressUpdate(String... progress) {
        if (onProgressUpdateListener != null) {
            onProgressUpdateListener.onProgressUpdate(Integer.parseInt(progress[0]));
        }

    }

    @Override
    protected void onPostExecute(String unused) {
        String filePath = "/sdcard/" + destinationName;
        if (onPostExecuteListener != null) {
            onPostExecuteListener.onPostExecute(filePath);
        }
    }

    @Override
    protected void onCancelled(String unused) {
        // AsyncTask calls this instead of onPostExecute after any cancel: from DownloadManager,
        // from a missing name, or from a failed download.
        super.onCancelled(unused);
        if (onPostExecuteListener != null) {
            onPostExecuteListener.onPostExecute(null);
        }
    }


    //Listeners
    public void setOnProgressUpdateListener(OnProgressUpdateListener onProgressUpdateListener) {
        this.onProgressUpdateListener = onProgressUpdateListener;
    }

    public void setOnPostExecuteListener(OnPostExecuteListener onPostExecuteListener) {
        this.onPostExecuteListener = onPostExecuteListener;
    }

    //Public Methods
    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }


    //Interfaces
    public interface OnProgressUpdateListener {
        void onProgressUpdate(int progress);
    }

    public interface OnPostExecuteListener {
        void onPostExecute(String filePath);
    }
}
