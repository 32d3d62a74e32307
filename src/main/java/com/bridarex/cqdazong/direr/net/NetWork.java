/*
 * Builds one shared OkHttp client and Retrofit instance when the class loads, and hands out typed
 * API proxies from them. Every call is logged with full bodies and limited to five seconds each
 * for connecting, writing and reading. Calls are adapted to RxJava, and bodies are converted by
 * the custom JsonConverterFactory. postData builds the JSON envelope carrying a method name and
 * its parameters.
 */
package com.bridarex.cqdazong.direr.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class NetWork {
    /**
     * BODY level logs headers and complete request and response bodies, so large payloads are held
     * in memory and written to the log.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient
            .Builder().addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .writeTimeout(5000, TimeUnit.MILLISECONDS)
            .readTimeout(5000, TimeUnit.MILLISECONDS)
            .build();

    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://api.example:9000/")
            .client(okHttpClient)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            //自定义工厂方法
            .addConverterFactory(JsonConverterFactory.create())
                .build();

    /**
     * Retrofit returns a proxy implementing the annotated interface; every proxy shares the same
     * client, base URL and converters.
     */
    public static <T> T createApi(final Class<T> service) {
        return retrofit.create(service);
    }



    /**
     * Puts params under the given method name beside fixed sys and key entries; with a null params
     * org.json drops the params key, and on a JSONException the trace is printed and null
     * returned, so callers must check for null.
     */
    public static JSONObject postData(String method,JSONObject params){
        JSONObject jsonson=new JSONObject();
        try {
            jsonson.put("sys", "dsapp_android");
            jsonson.put("key", "YOUR_APP_KEY");
            jsonson.put("method", method);
            jsonson.put("params", params);
            return jsonson;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
