/*
 * Fetches a URL's body with an HTTP GET off the main thread and passes the text, or null, to a
 * listener on the main thread. doInBackground reads the body and releases the connection and
 * reader in its finally block; onPostExecute then calls the listener and logs.
 */
package com.sysabex.controller.api;

import android.os.AsyncTask;
import android.util.Log;

import com.sysabex.controller.api.manager.TLoggerManager;
import com.sysabex.tlogger.c;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownlaodUrlParserTask extends AsyncTask<Void, Void, String> {

    private final static String TAG = "DownlaodUrlParserTask";

    public interface ParseMp3UrlListener {

        /**
         * Receives the full response text, or null when the request failed or the body was empty.
         */
        void onParseMp3Completed(String url);

    }

    private String mUrl;

    private ParseMp3UrlListener mListener;

    public DownlaodUrlParserTask(String url, ParseMp3UrlListener l) {
        mUrl = url;
        mListener = l;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(mUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            // HttpURLConnection throws an IOException here for error statuses, so those land in
            // the catch and yield null.
            InputStream inputStream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();
            if (inputStream == null) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;

            while ((line = reader.readLine()) != null) {
                // readLine drops each line ending, so every line is rejoined with a single
                // newline: a body of a\r\nb comes back as a\nb\n.
                buffer.append(line + "\n");
            }

            // An empty body returns null rather than an empty string, so the listener sees the
            // same value as for a failure.
            if (buffer.length() == 0) {
                return null;
            }
            return buffer.toString();
        } catch (IOException e) {
            TLoggerManager.log(c.d.ERROR,TAG,"error -->",e,0);
            Log.e("DownloadUrlParserTask", "Error ", e);
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    TLoggerManager.log(c.d.ERROR,TAG,"Error closing stream -->",e,0);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        mListener.onParseMp3Completed(data);
        TLoggerManager.log(c.d.DEBUG,TAG,"DownlaodUrlParserTask onPostExecure with url "+mUrl + " with data"+data,null,0);
    }
}
