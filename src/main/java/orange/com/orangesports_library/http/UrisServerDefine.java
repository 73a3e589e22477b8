/*
 * Holds the server base address that ServiceGenerator passes to Retrofit.
 */
package orange.com.orangesports_library.http;

/**
 * @description: 服务地址
 */
public class UrisServerDefine {
    public final static String API_BASE_URL = "http://app.sportsapp.example/";
}
