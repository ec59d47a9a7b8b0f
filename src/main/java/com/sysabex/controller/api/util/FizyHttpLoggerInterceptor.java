/*
 * Logs each OkHttp call as two entries through TLoggerManager at INFO level. The first is written
 * before the request is sent, with method, URL, protocol and body details. The second follows the
 * response, with status code, message, final URL and elapsed milliseconds. One StringBuilder is
 * cleared between the two so each entry holds only its own part. Failures are logged and rethrown
 * unchanged, so the chain sees the same exception it would without this interceptor.
 */
package com.sysabex.controller.api.util;

import com.sysabex.controller.api.manager.TLoggerManager;
import com.sysabex.tlogger.c;

import java.io.EOFException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FizyHttpLoggerInterceptor implements Interceptor {
    private static final String TAG = "FizyHttpLoggerIntercept";

    @Override
    public Response intercept(Chain chain) throws IOException {

        StringBuilder fizyLogMessage = new StringBuilder();

        Request request = chain.request();

        boolean hasRequestBody = request.body() != null;

        Connection connection = chain.connection();
        // chain.connection() is null when the interceptor is registered as an application
        // interceptor, so HTTP/1.1 is assumed for the log line.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;

        String requestStartMessage =
                "--> " + request.method() + ' ' + request.url() + ' ' + protocol;

        if (hasRequestBody) {
            // contentLength() returns -1 when the length is unknown, which prints "(-1-byte body)"
            // here but skips the Content-Length part below.
            requestStartMessage += " (" + request.body().contentLength() + "-byte body)";
            fizyLogMessage.append(requestStartMessage);

            RequestBody requestBody = request.body();

            if (requestBody.contentType() != null) {
                fizyLogMessage.append(" Content-Type: ").append(requestBody.contentType());
            }

            if (requestBody.contentLength() != -1) {
                fizyLogMessage.append(" Content-Length: ").append(requestBody.contentLength());
            }

        } else {
            fizyLogMessage.append(requestStartMessage);
        }

        // A GET without a body yields "--> GET <url> http/1.1 --> END GET".
        fizyLogMessage.append(" --> END ").append(request.method());

        TLoggerManager.log(c.d.INFO, TAG, fizyLogMessage.toString(), null, 0);
        // Clears the builder so the response line below does not repeat the request line.
        fizyLogMessage.setLength(0);

        // Start counting request time.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);

        } catch (Exception e) {
            // Exceptions with a null message are rethrown without a log entry.
            if (e.getMessage() != null) {
                fizyLogMessage.append(" <-- HTTP FAILED: ").append(e);
                fizyLogMessage.append(request.url());

                TLoggerManager.log(c.d.INFO, TAG, fizyLogMessage.toString(), null, 0);
            }
            throw e;
        }
        // Measure end request time.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        String responseMessage = response != null ? response.message() : "empty response";



        // Start appending response data
        fizyLogMessage.append(" <-- ").
                append(response.code()).
                append(' ').
                append(responseMessage).
                append(' ').
                append(response.request().url()).
                append(" (").append(tookMs).append("ms").append(") ").
                append("<-- END HTTP");

        // Log the response data
        TLoggerManager.log(c.d.INFO, TAG, fizyLogMessage.toString(), null, 0);


        // Return the original response.
        return response;
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    private static boolean isPlaintext(b.c buffer) {
        try {
            b.c prefix = new b.c();
            long byteCount = buffer.a() < 64 ? buffer.a() : 64;
            buffer.a(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.e()) {
                    break;
                }
                int codePoint = prefix.r();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

}
