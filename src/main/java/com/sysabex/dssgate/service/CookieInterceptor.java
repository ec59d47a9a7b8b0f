package com.sysabex.dssgate.service;

import com.sysabex.dssgate.LoginSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Carries the gateway session: sends the cookies LoginSession keeps and stores every cookie a
 * response sets (LoginSession keeps only the newest DGSession cookie and shares them with the
 * WebView).
 */
public class CookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookieHeader = LoginSession.getCookieHeader();
        if (!cookieHeader.isEmpty()) {
            builder.header("Cookie", cookieHeader);
        }
        Response response = chain.proceed(builder.build());
        for (String setCookie : response.headers("Set-Cookie")) {
            // Only the name=value part is sent back.
            int end = setCookie.indexOf(';');
            LoginSession.getInstance().addCookie(end < 0 ? setCookie : setCookie.substring(0, end));
        }
        return response;
    }
}
