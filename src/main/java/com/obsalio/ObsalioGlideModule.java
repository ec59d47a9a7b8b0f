/*
 * Wraps each network response in a body that counts bytes as they are read and reports the running
 * total to a dispatcher. The dispatcher looks up a UIonProgressListener registered under the
 * request URL string by expect. It drops updates that stay inside the same granularity step and
 * posts the rest to the main thread. Updates arrive only while a listener is registered; it is
 * removed when the download completes, or earlier through forget.
 */
package com.obsalio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.c.d;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Intercepts Glide's network calls and reports the download progress of each of them,
 * so that a progress bar can be shown on the UI.
 */

@GlideModule
public class ObsalioGlideModule extends d {

    private final static long DISC_CACHE_SIZE = 1024 * 1024 * 10;

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);

        // A network interceptor sees each response as it arrives, so swapping its body here makes
        // every later read pass through the counting source.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        // A new dispatcher per response brings only its own main-thread Handler;
                        // listeners and progress steps live in static maps shared by all of them.
                        ResponseProgressListener listener = new DispatchingProgressListener();
                        return response.newBuilder()
                                .body(new OkHttpProgressResponseBody(request.url(), response.body(), listener))
                                .build();
                    }
                })
                .build();
        registry.b(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    /**
     * getGranualityPercentage gives the step, in percent, that progress must cross before the next
     * onProgress, with 0 meaning every read; onProgress runs on the main thread.
     */
    public interface UIonProgressListener {
        float getGranualityPercentage();

        void onProgress(long bytesRead, long expectedLength);
    }

    private static class OkHttpProgressResponseBody extends ResponseBody {
        private final HttpUrl url;
        private final ResponseBody responseBody;
        private final ResponseProgressListener progressListener;
        private BufferedSource bufferedSource;

        OkHttpProgressResponseBody(HttpUrl url, ResponseBody responseBody, ResponseProgressListener progressListener) {
            this.url = url;
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one counter instead of
            // wrapping the underlying source again with a fresh total.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    long fullLength = responseBody.contentLength();
                    // At end of stream the total becomes the declared length, which is -1 when
                    // unknown and is then the completion signal in update. With length 1000, reads
                    // of 400 and 600 report 400 then 1000, and that update removes the listener.
                    if (bytesRead == -1) { // this source is exhausted
                        totalBytesRead = fullLength;
                    } else {
                        totalBytesRead += bytesRead;
                    }
                    progressListener.update(url, totalBytesRead, fullLength);
                    return bytesRead;
                }
            };
        }
    }

    private static class DispatchingProgressListener implements ResponseProgressListener {
        /**
         * Keyed by URL string; WeakHashMap keeps an entry only while its key string is strongly
         * reachable elsewhere.
         */
        private static final WeakHashMap<String, UIonProgressListener> LISTENERS = new WeakHashMap<>();
        private static final WeakHashMap<String, Long> PROGRESSES = new WeakHashMap<>();
        private final Handler handler;

        DispatchingProgressListener() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        static synchronized void forget(String url) {
            LISTENERS.remove(url);
            PROGRESSES.remove(url);
        }

        static synchronized void expect(String url, UIonProgressListener listener) {
            LISTENERS.put(url, listener);
        }

        @Override
        public void update(HttpUrl url, final long bytesRead, final long contentLength) {
            String key = url.toString();
            final UIonProgressListener listener;
            final boolean dispatch;
            synchronized (DispatchingProgressListener.class) {
                listener = LISTENERS.get(key);
                if (listener == null) {
                    return;
                }
                // Complete when the known length is reached, or when the length is unknown and the
                // source reported -1; forgetting first clears the stored step, so the final call
                // always dispatches.
                if (contentLength == -1 ? bytesRead == -1 : contentLength <= bytesRead) {
                    forget(key);
                }
                dispatch = needsDispatch(key, bytesRead, contentLength, listener.getGranualityPercentage());
            }
            // Posted outside the lock with the listener captured above, so a forget after this
            // point doesn't cancel the queued call.
            if (dispatch) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(bytesRead, contentLength);
                    }
                });
            }
        }

        /**
         * Splits the percentage into granularity-sized steps and reports only when the step
         * changes. With granularity 5 and total 1000, 130 bytes is step 2, 140 still step 2
         * (false), and 150 step 3 (true). The zero-bytes check runs before the division.
         */
        private boolean needsDispatch(String key, long current, long total, float granularity) {
            if (granularity == 0 || current == 0 || total == current) {
                return true;
            }
            float percent = 100F * current / total;
            long currentProgress = (long) (percent / granularity);
            Long lastProgress = PROGRESSES.get(key);
            if (lastProgress == null || currentProgress != lastProgress) {
                PROGRESSES.put(key, currentProgress);
                return true;
            }
            return false;
        }
    }

    private interface ResponseProgressListener {
        void update(HttpUrl url, long bytesRead, long contentLength);
    }

    /**
     * Pass the same string as the request URL's toString() to expect before loading, and to forget
     * to stop updates early.
     */
    public static void forget(String url) {
        DispatchingProgressListener.forget(url);
    }

    public static void expect(String url, UIonProgressListener listener) {
        DispatchingProgressListener.expect(url, listener);
    }
}
