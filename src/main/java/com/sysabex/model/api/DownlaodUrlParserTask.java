/*
 * Fetches the body of a URL as text on a background thread and hands it to a ParseMp3UrlListener
 * on the main thread. doInBackground performs the GET and returns the text, or null on an empty
 * body or an IOException. onPostExecute then passes that result to the listener. The task starts
 * with execute(), and like any AsyncTask an instance runs only once.
 */
package com.sysabex.model.api;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.sysabex.model.api.manager.TLoggerManager;
import tlogger.FileLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownlaodUrlParserTask extends AsyncTask<Void, Void, String> {

	private String mUrl;
	private ParseMp3UrlListener mListener;

	private static final String TAG = "DownlaodUrlParserTask";

	public DownlaodUrlParserTask(String url, ParseMp3UrlListener listener) {
		this.mUrl = url;
		this.mListener = listener;
	}

	@Override
	protected String doInBackground(Void... params) {
		BufferedReader reader = null;

		// Receiving the response data from HTTP URL
		HttpURLConnection urlConnection = null;

		try {
			// Creating an http connection to communcate with url
			URL url = new URL(this.mUrl);

			// The FirebasePerfUrlConnection wrapper lets Firebase Performance Monitoring record
			// the request; the result is cast to HttpURLConnection so the request method can be
			// set.
			urlConnection = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

			urlConnection.setRequestMethod("GET");

			// Connecting to url
			urlConnection.connect();

			// An HTTP error status makes this throw IOException, which is logged below and becomes
			// a null result.
			InputStream stream = urlConnection.getInputStream();

			// Reading data from url
			StringBuffer sb = new StringBuffer();

			if (stream != null) {
				reader = new BufferedReader(new InputStreamReader(stream));

				String line = "";
				while ((line = reader.readLine()) != null) {
					// readLine strips line endings and this adds one \n after every line, so a
					// two-line body always ends with a newline and \r\n endings become \n.
					sb.append(line + "\n");
				}

				if (sb.length() == 0) {
					return null;
				}

				String responseData = sb.toString();

				return responseData;
			}

		} catch (IOException e) {
			TLoggerManager.log(FileLogger.Level.ERROR, TAG, "error -->", e, 0);
		} finally {
			// Disconnecting url connection
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			// Closing stream
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					TLoggerManager.log(FileLogger.Level.ERROR, TAG, "Error closing stream -->", e, 0);
				}
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Runs on the main thread even when result is null, so the listener must handle null, and
		// the listener given to the constructor must be non-null.
		this.mListener.onParseMp3Completed(result);

		TLoggerManager.log(FileLogger.Level.DEBUG, TAG,
				"DownlaodUrlParserTask onPostExecure with url " + mUrl + " with data" + result, null, 0);

	}

	public interface ParseMp3UrlListener {

		void onParseMp3Completed(String parsedData);
	}
}
