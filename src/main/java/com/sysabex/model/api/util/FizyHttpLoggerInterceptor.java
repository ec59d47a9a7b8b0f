/*
 * Logs each HTTP call that passes through an OkHttp chain as two one-line info messages under one
 * tag. The first is a request line with method, URL, protocol and body details, written before the
 * call goes on. The second is either the status, final URL and elapsed milliseconds, or the
 * failure. One StringBuilder is reused within a call and cleared between the two messages, so each
 * message holds only its own part. Exceptions from the rest of the chain are rethrown after
 * logging, so callers see the same failure.
 */
package com.sysabex.model.api.util;

import app.logging.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FizyHttpLoggerInterceptor implements Interceptor {
    private static final String TAG = "FizyHttpLoggerIntercept";
    /**
     * Receives every message through info(TAG, text); it is set once in the constructor and used
     * for all calls.
     */
    private Logger logger;

    public FizyHttpLoggerInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        Request request = chain.request();
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // When the chain has no connection, as happens for an application interceptor, HTTP/1.1 is
        // printed as a default.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
        if (hasRequestBody) {
            // An unknown length shows up here as "(-1-byte body)", while the Content-Length part
            // below is left out for -1.
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        stringBuilder.append(requestStartMessage);


        if (hasRequestBody) {
            if (requestBody.contentType() != null) {
                stringBuilder.append(" Content-Type: ").append(requestBody.contentType());
            }
            if (requestBody.contentLength() != -1) {
                stringBuilder.append(" Content-Length: ").append(requestBody.contentLength());
            }
        }

        stringBuilder.append(" --> END ").append(request.method());

        logger.info(TAG, stringBuilder.toString());
        // Clears the request text so that the response or failure message starts empty.
        stringBuilder.setLength(0);

        Response response;
        long startNs = System.nanoTime();
        // Timing covers only chain.proceed, so the logging itself is not counted in tookMs.
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // The failure line is logged only when the exception has a message, but the exception
            // is rethrown in every case.
            if (e.getMessage() != null) {
                stringBuilder.append(" <-- HTTP FAILED: ").append(e).append(request.url());
                logger.info(TAG, stringBuilder.toString());
            }
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        String message = response.message();
        stringBuilder.append(" <-- ")
                .append(response.code())
                .append(' ')
                .append(message)
                .append(' ')
                .append(response.request().url())
                .append(" (").append(tookMs).append("ms")
                .append(") ")
                .append("<-- END HTTP");
        logger.info(TAG, stringBuilder.toString());
        return response;
    }


}
