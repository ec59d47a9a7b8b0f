/*
 * Supplies Gson instances for the model layer. getGson lazily builds one cached instance with
 * complex map keys enabled and a custom reader for ApiResponse, while the deprecated getGsonCompat
 * returns GsonProvider's instance instead. The ApiResponse adapter reads only the error code from
 * a response and skips every other value.
 */
package com.sysabex.model.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sysabex.model.api.ApiResponse;

import java.io.IOException;

public class ModelUtils {
    public static boolean forceAdapters = false;
    /**
     * Selects the mock backend in ApiService (ServerUtils.getMockBaseUrl(), a server on this
     * machine). On by default, so no run calls a production host.
     */
    public static boolean debugLogging = true;
    private static Gson gsonInstance;

    @Deprecated
    public static Gson getGsonCompat() {
        return GsonProvider.getGson();
    }

    public static Gson getGson() {
        // Built on the first call; every later call returns the same instance.
        if (gsonInstance == null) {
            gsonInstance = new GsonBuilder()
                .enableComplexMapKeySerialization()
                // Model api
                .registerTypeAdapter(ApiResponse.class, new ApiResponseTypeAdapter())
                .create();
        }

        return gsonInstance;
    }

    static class ApiResponseTypeAdapter extends BaseTypeAdapter<ApiResponse> {

        @Override
        public void write(JsonWriter out, ApiResponse value) throws IOException {
        }

        @Override
        public ApiResponse read(JsonReader in) throws IOException {
            // Example: reading {"error":{"code":401,"message":"m"},"data":[1]} gives an
            // ApiResponse whose error has code 401, with message and data skipped; a null or
            // absent error leaves no error set.
            ApiResponse value = new ApiResponse<>();

            in.beginObject();
            while (in.hasNext()) {
                String key = in.nextName();
                switch (key) {
                    case "error":
                        if (hasValue(in)) {
                            com.sysabex.controller.api.Error error = new com.sysabex.controller.api.Error();
                            // Once error is non-null it must be an object; any other type, such as
                            // a string, makes beginObject throw IllegalStateException.
                            in.beginObject();
                            while (in.hasNext()) {
                                String errKey = in.nextName();
                                switch (errKey) {
                                    case "code":
                                        error.setCode(in.nextInt());
                                        break;
                                    default:
                                        in.skipValue();
                                }
                            }
                            in.endObject();
                            value.setError(error);
                        } else
                            in.skipValue();
                        break;
                    default:
                        in.skipValue();
                }
            }
            in.endObject();

            return value;
        }
    }


    abstract static class BaseTypeAdapter<T> extends TypeAdapter<T> {

        /**
         * Peeks without consuming the token, so the caller must still read or skip the value.
         */
        protected boolean hasValue(JsonReader in) throws IOException {
            return in.peek() != JsonToken.NULL;
        }
    }
}
