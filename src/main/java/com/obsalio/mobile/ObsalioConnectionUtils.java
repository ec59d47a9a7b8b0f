package com.obsalio.mobile;

import android.net.Uri;

import com.obsalio.mobile.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is for posting or getting data from the server.
 * 
 */
public class ObsalioConnectionUtils {

	/**
	 * Default read (socket) timeout for HttpsURLConnection
	 */
	private static int SOCKET_TIMEOUT = 50000;
	
	/**
	 * Default connection timeout for HttpsURLConnection
	 */
    private static int CONNECTION_TIMEOUT = 15000;
    
    /**
     * Connection manager timeout, updated together with the connection timeout
     */
    private static long CONN_MGR_TIMEOUT = 15000;
    
    static String makeGetRequest(String url, Map<String, String> params) throws ObsalioException{
    	Obsalio.checkApiKey();
    	if(params == null){
    		params = new HashMap<String, String>();
    	}
    	Uri.Builder builder = Uri.parse(url).buildUpon()
    			.appendQueryParameter("sdk", "android")
    			.appendQueryParameter("sdkVersion", "2.9.11")
    			.appendQueryParameter("iid", Obsalio.getInstallationID())
    			.appendQueryParameter("sid", Session.getSessionId());
    	
    	
    	// Caller parameters go after sdk, sdkVersion, iid and sid, and Uri.Builder appends rather
    	// than replaces. For example, {page: "2"} gives
    	// ...?sdk=android&sdkVersion=2.9.11&iid=..&sid=..&page=2, and a caller key "sid" would add
    	// a second sid.
    	if(params != null && params.size() != 0){
			Iterator<String> keys = params.keySet().iterator();
			String curKey = null;
			
			while(keys.hasNext()){
				curKey = keys.next();
				builder.appendQueryParameter(curKey, params.get(curKey));
			}
    	}
    	
    	try {
			ObsalioResponse response = ObsalioConnectionUtils.get(builder.build().toString());
			int statusCode = response.statusCode;
			String content = response.responseContent;
			if (statusCode == HttpURLConnection.HTTP_OK && content == null)
				throw new IOException("Failed to read response body.");
			
	    	checkServerMessage(content, statusCode);
	    	
	    	// Callers never get null; a missing body becomes "".
	    	return content == null ? "" : content;
		} catch (IOException e) {
			throw new ObsalioException(ObsalioException.ErrorCode.EC_IO_EXCEPTION, "IO Exception occurred when posting request.");
		} catch(ObsalioException ex){
			throw ex;
		} catch (Exception e) {
			//Probably network operation on a main thread.
			throw new ObsalioRuntimeException("Exception occurred while executing your request. Probably Obsalio api call code is written on a main thread. Network operations must work on background threads on Android SDK version 3.1 or higher.", e);
		}
    } 
    
    /**
	 * Makes a get request to server
	 * 
	 * @param url
	 * @return
	 * @throws IOException
	 */
	static ObsalioResponse get(String url) throws IOException {
		return http("GET", url, null);
	}

	/**
	 * Makes a post request to server
	 * 
	 * @param url
	 * @param body
	 * @return
	 * @throws IOException
	 */
	static ObsalioResponse post(String url, String body) throws IOException {
		return http("POST", url, body);
	}

	/**
	 * Makes a delete request to server
	 * 
	 * @param url
	 * @param body
	 * @return
	 * @throws IOException
	 */
	static ObsalioResponse delete(String url, String body) throws IOException {
		return http("DELETE", url, body);
	}

	/**
	 * Only HTTPS works here: a plain http URL makes the cast below throw ClassCastException, which
	 * makeGetRequest turns into a ObsalioRuntimeException.
	 */
	private static ObsalioResponse http(String type, String url, String body) throws IOException {
		Logging.debug("ObsalioConnectionUtils", "Request sent\nURL: " + url + "\nMethod: " + type + "\nBody: " + body);

		HttpsURLConnection conn = null;

		try {
			conn = (HttpsURLConnection) new URL(url).openConnection();
			conn.setDoOutput(body != null);
			conn.setDoInput(true);

			conn.setConnectTimeout(CONNECTION_TIMEOUT);
			conn.setReadTimeout(SOCKET_TIMEOUT);
			conn.setRequestMethod(type);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			conn.setRequestProperty("X-obsalio-api-key", Obsalio.getSecurityToken(Obsalio.getContext()));
			conn.setRequestProperty("X-obsalio-sdk", "android");
			conn.setRequestProperty("X-obsalio-sdk-version", "2.9.11");

			if (body != null) {

				OutputStream out = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
				writer.write(body);
				writer.flush();
				writer.close();
				out.close();
			}

			conn.connect();

			int responseCode = conn.getResponseCode();
			String responseContent = null;

			// Any status but 200 is read from the error stream, which can be null, so
			// responseContent may be null.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				// Status OK.
				responseContent = getResponseContent(conn.getInputStream());
			} else {
				// Bad request.
				responseContent = getResponseContent(conn.getErrorStream());
			}

			Logging.debug("ObsalioConnectionUtils", "Response received with\nStatus: " + responseCode + "\nBody: " + responseContent);

			return new ObsalioResponse(responseCode, responseContent);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Reads the content input stream.
	 * 
	 * @param stream
	 * @return
	 */
	private static String getResponseContent(InputStream stream) {

		// Returns null for a null stream or a read failure, and "" for an empty stream. Lines are
		// joined without separators, so "a\nb" becomes "ab".
		String result = null;
		// Create response string
		if (stream != null) {
			result = "";
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "utf8"));
				String line = null;
				// Fetch the content as a string
				while ((line = reader.readLine()) != null) {
					result += line;
				}
				stream.close();
			} catch (Exception e) {
				Logging.error("parse", "Error is: " + e);
				result = null;
			}
		}

		return result;
	}
	
	/**
	 * Plain holder; responseContent may be null, as described in http().
	 */
	static class ObsalioResponse{
		int statusCode;
		String responseContent;
		
		ObsalioResponse(int statusCode, String responseContent){
			this.statusCode = statusCode;
			this.responseContent = responseContent;
		}
	}
	
	/**
	 * Errors are raised only when the body is non-blank. A blank body raises nothing, whatever the
	 * status; an unparsable body raises only for a status other than 200. 400 and 500 use the server "message" if present. 200 fails
	 * only for codes 5001 and 5003. Any other status, such as 404, fails with the status in the
	 * text.
	 */
	private static void checkServerMessage(String content, int statusCode) throws ObsalioException{
		
		JSONObject jsonObj = null;
		String message = null;
		String errorCode = null;
		
		if(StringUtils.isNotBlank(content)){
			try{
				jsonObj = new JSONObject(content);
				
				if(statusCode == HttpURLConnection.HTTP_BAD_REQUEST || statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR){
					if(jsonObj.has("message")){
						message = jsonObj.getString("message");
						throw new ObsalioException(ObsalioException.ErrorCode.EC_HTTP_PROTOCOL_EXCEPTION, message);
					}else{
						throw new ObsalioException(ObsalioException.ErrorCode.EC_HTTP_PROTOCOL_EXCEPTION, "Http exception occurred with HTTP Code : " + statusCode);
					}
				}else if(statusCode == HttpURLConnection.HTTP_OK){
					if(jsonObj.has("code") && jsonObj.has("message")){
						errorCode = jsonObj.getString("code");
						message = jsonObj.getString("message");
						
						if(errorCode.equals("5001")){
							throw new ObsalioException(ObsalioException.ErrorCode.EC_LIMIT_EXCEEDED, message);
						}else if(errorCode.equals("5003")){
							throw new ObsalioException(ObsalioException.ErrorCode.EC_LIMIT_EXCEEDED, message);
						}
					}
				}else{
					throw new ObsalioException(ObsalioException.ErrorCode.EC_HTTP_PROTOCOL_EXCEPTION, "Http exception occurred with HTTP Code : " + statusCode);
				}
			}catch(JSONException ex){
				Logging.error("ObsalioConnectionUtils", "Can not read message", ex);
				if(statusCode != HttpURLConnection.HTTP_OK){
					throw new ObsalioException(ObsalioException.ErrorCode.EC_HTTP_PROTOCOL_EXCEPTION, "Http exception occurred with HTTP Code : " + statusCode);
				}
			}
		}
	}

    /**
	 * Sets the connection timeout for HttpsURLConnection
	 * 
	 * @param timeout
	 */
	public static void setConnectionTimeout(long timeout) {
		// Values of 5000 ms or less are ignored and the previous timeout stays.
		if (timeout > 5000) {
			CONN_MGR_TIMEOUT = timeout;
			CONNECTION_TIMEOUT = (int)timeout;
		}
	}

	/**
	 * Sets the read timeout(socket timeout) for HttpsURLConnection
	 * 
	 * @param timeout
	 */
	public static void setReadTimeout(int timeout) {
		// Values of 10000 ms or less are ignored.
		if (timeout > 10000) {
			SOCKET_TIMEOUT = timeout;
		}
	}

}
