/*
 * Lazily creates one shared OkHttpClient.Builder with double-checked locking; the volatile field
 * makes the builder visible to other threads once it is set.
 */
package orange.com.orangesports_library.http;

import okhttp3.OkHttpClient;

public class OkHttp3Utils {
    private static volatile OkHttpClient.Builder okHttpClientBuilder = null;

    /**
     * 获取单例OkHttpClient.Buider构造
     */
    public static OkHttpClient.Builder getOkHttpSingletonInstance() {
        if (okHttpClientBuilder == null) {
            synchronized (OkHttpClient.class) {
                if (okHttpClientBuilder == null) {
                    okHttpClientBuilder = new OkHttpClient.Builder();
                }
            }
        }
        // Every caller gets the same builder, so settings that one caller applies are seen by all.
        return okHttpClientBuilder;
    }
}
