/*
 * Lazily builds one process-wide Volley request queue that uses no response cache and sends over
 * HttpURLConnection. The first time it builds the queue, it also installs a JVM-wide cookie
 * manager that accepts all cookies. Requests are added with a tag, a 125-second timeout and one
 * retry. They can be cancelled by tag, and cancelling does nothing before the queue exists.
 */
package com.sysabex.loginsdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class RequestHelper{
    private static final String TAG = "SysabexLoginSDKRequest";
    private RequestQueue queue;

    //singleton
    private static RequestHelper requestHelper;

    /**
     * Created on first call. Every caller shares this one instance and therefore one queue.
     */
    public static RequestHelper getRequestHelper() {
        if (null == requestHelper) {
            requestHelper = new RequestHelper();
        }
        return requestHelper;
    }

    /**
     * The context argument is not used to build the queue. The default CookieHandler set here
     * applies to every HttpURLConnection in the process, not only to this queue's requests.
     */
    public RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            CookieHandler.setDefault(new CookieManager(
                    null, CookiePolicy.ACCEPT_ALL));
            queue = new com.android.volley.RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }

        return queue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag, Context context) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

        // A timeout of 125000 ms, one retry and a backoff multiplier of 1. Volley grows the
        // timeout by timeout times multiplier, so the retry gets 125000 + 125000 = 250000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(125000, 1, 1));

        VolleyLog.d("Adding request to queue: %s", req.getUrl());

        getRequestQueue(context).add(req);
    }

    public <T> void addToRequestQueue(Request<T> req, Context context) {
        req.setTag(TAG);
        // Unlike the overload above, this one always uses the default tag and also turns off
        // per-request caching.
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(125000, 1, 1));

        getRequestQueue(context).add(req);
    }

    public void cancelPendingRequests() {
            cancelPendingRequests(TAG);
    }


    /**
     * After cancelling by tag, the second filter matches only requests carrying the same tag, so
     * requests with other tags are left in the queue.
     */
    public void cancelPendingRequests(final Object tag) {
        if (queue != null) {
            queue.cancelAll(tag);
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(final Request<?> request) {
                    // This is a reference comparison, so a request matches only if its tag is the
                    // very same object passed in, not merely an equal one.
                    return request.getTag() == tag;
                }
            });
        }
    }
}
