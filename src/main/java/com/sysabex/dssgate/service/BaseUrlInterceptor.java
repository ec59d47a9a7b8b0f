/*
 * OkHttp interceptor that swaps the scheme and authority of each request URL passing through it
 * for the base URL from BaseUrlProvider, keeping the path and query, then passes the rebuilt
 * request down the chain.
 */
package com.sysabex.dssgate.service;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.util.AppLog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {

    @NonNull
    private String rewriteUrl(String originalUrl) {
        try {
            URL url = new URL(originalUrl);
            String originalPrefix = url.getProtocol() + "://" + url.getAuthority();
            return originalUrl.replace(originalPrefix, BaseUrlProvider.getBaseUrl());
        } catch (MalformedURLException e) {
            AppLog.error(AppLog.getTag(), e.getMessage());
            // When the URL cannot be parsed, the request goes out unchanged.
            return originalUrl;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        String originalUrl = oldRequest.url().toString();

        Request newRequest = oldRequest.newBuilder()
                .url(rewriteUrl(originalUrl)).build();

        return chain.proceed(newRequest);
    }

}
