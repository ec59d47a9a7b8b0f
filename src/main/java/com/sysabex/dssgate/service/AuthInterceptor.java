package com.sysabex.dssgate.service;

import com.sysabex.dssgate.LoginSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Identifies the client to the gateway: every request names the app it signs in for and the
 * language the texts come back in.
 */
public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        LoginSession session = LoginSession.getInstance();
        Request.Builder builder = chain.request().newBuilder()
                .header("Accept-Language", session.getLanguage().toLowerCase(java.util.Locale.ENGLISH));
        if (session.getAppId() != null) {
            builder.header("X-App-Id", String.valueOf(session.getAppId()));
        }
        return chain.proceed(builder.build());
    }
}
