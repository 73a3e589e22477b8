/*
 * Builds one Retrofit instance when the class is loaded and uses it to turn service interfaces
 * into callable implementations. The shared OkHttp builder gets a 5 second connect timeout and 20
 * second read and write timeouts. The client is built from that builder, and responses are parsed
 * with Gson against the server base address.
 */
package orange.com.orangesports_library.http;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    private ServiceGenerator() {
    }

    public static ServiceGenerator getServiceInstance() {
        if (serviceInstance == null) {
            synchronized (ServiceGenerator.class) {
                if (serviceInstance == null)
                    serviceInstance = new ServiceGenerator();
            }
        }
        return serviceInstance;
    }

    private static ServiceGenerator serviceInstance = null;

    private static final int DEFAULT_TIMEOUT = 5;
    private static final int READ_TIME_OUT = 20;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final String BOUNDARY = "asdfaksjasdf";
    public static final MediaType MULTIPART = MediaType.parse("multipart/form-data;boundary=" + BOUNDARY + "; charset=utf-8");

    //gson解析工厂
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();

    /**
     * This changes the builder shared through OkHttp3Utils, so the same timeouts also apply to any
     * other client later built from it.
     */
    private static OkHttpClient.Builder httpClient = OkHttp3Utils.getOkHttpSingletonInstance()
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(READ_TIME_OUT, TimeUnit.SECONDS);


    private static Retrofit retrofit = new Retrofit
            .Builder()
            .baseUrl(UrisServerDefine.API_BASE_URL)
            .client(httpClient.build())
            .addConverterFactory(gsonConverterFactory)
            .build();


    /**
     * The method is static and backed by the class-level Retrofit, so callers need not obtain the
     * singleton first.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

}
