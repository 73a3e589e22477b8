package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import orange.com.orangesports_library.http.OkHttp3Utils;

/**
 * Stand-in for the app's REST backend (a studio-management server of about 400 endpoints, not
 * rebuilt here). An okhttp3 MockWebServer answers a request for path P with the JSON file P.json
 * from a data folder when there is one (or with a reply a test set for P), and with {"status":0}
 * (success across the app) otherwise; a test can also make a path answer with an HTTP error or
 * late. It keeps every request it gets. The app's hosts are fixed in
 * its code; one application interceptor added to the app's shared OkHttp builder sends every
 * request here instead.
 */
public final class BackendStandIn implements Closeable {

    /** One request as the app sent it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Call(RecordedRequest r) {
            HttpUrl url = HttpUrl.parse("http://backend" + r.getPath());
            method = r.getMethod();
            path = pathOf(r.getPath());
            query = url == null || url.encodedQuery() == null ? "" : url.query();
            body = r.getBody().clone().readUtf8();
        }

        /** A form field or query parameter the app sent, URL-decoded; null when absent. */
        public String param(String name) {
            HttpUrl url = HttpUrl.parse("http://backend/?" + query + "&" + body);
            return url == null ? null : url.queryParameter(name);
        }

        @Override
        public String toString() {
            return method + " /" + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : "  " + body);
        }
    }

    /** Sends every request of the app to the running stand-in; added once, re-targeted per run. */
    static final class Redirect implements Interceptor {
        static volatile HttpUrl target;

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final Map<String, Integer> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> delays = new ConcurrentHashMap<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final File data;

    private BackendStandIn(File data) {
        this.data = data;
    }

    /** Starts the stand-in with the replies in folder data (may be null) and points the app at it. */
    public static BackendStandIn start(File data) throws IOException {
        final BackendStandIn backend = new BackendStandIn(data);
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Call call = new Call(request);
                backend.calls.add(call);
                return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                        .setResponseCode(backend.codes.getOrDefault(call.path, 200))
                        .setBodyDelay(backend.delays.getOrDefault(call.path, 0L), TimeUnit.MILLISECONDS)
                        .setBody(backend.replyFor(call));
            }
        });
        backend.server.start();
        Redirect.target = backend.server.url("/");
        List<Interceptor> interceptors = OkHttp3Utils.getOkHttpSingletonInstance().interceptors();
        boolean present = false;
        for (Interceptor i : interceptors) {
            present |= i instanceof Redirect;
        }
        if (!present) {
            interceptors.add(new Redirect());
        }
        return backend;
    }

    /**
     * Answers path (without a leading slash, e.g. "account/check") with json from now on. A path
     * with fields, e.g. "member/coupon?offset=0", answers only the requests that send those values
     * (a first page), and comes before the plain path.
     */
    public BackendStandIn reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    /** Answers path with the HTTP status code (e.g. 500, a server error) from now on. */
    public BackendStandIn status(String path, int code) {
        codes.put(path, code);
        return this;
    }

    /** Answers path a second late from now on, as over a slow network (Jobs.idle() does not wait that long). */
    public BackendStandIn late(String path) {
        delays.put(path, 1000L);
        return this;
    }

    /** The requests so far, in order. */
    public List<Call> calls() {
        return calls;
    }

    /** The last request for path, or null. */
    public Call last(String path) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        return null;
    }

    private String replyFor(Call call) {
        String path = call.path;
        for (Map.Entry<String, String> e : replies.entrySet()) {
            HttpUrl key = HttpUrl.parse("http://backend/" + e.getKey());
            boolean match = e.getKey().startsWith(path + "?");
            for (int i = 0; match && i < key.querySize(); i++) {
                match = key.queryParameterValue(i).equals(call.param(key.queryParameterName(i)));
            }
            if (match) {
                return e.getValue();
            }
        }
        String reply = replies.get(path);
        if (reply != null) {
            return reply;
        }
        if (data != null) {
            File file = new File(data, path + ".json");
            if (file.isFile()) {
                try {
                    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return "{\"status\":0}";
    }

    private static String pathOf(String requestPath) {
        String p = requestPath == null ? "" : requestPath;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    /**
     * Runs the main looper (Retrofit and Rx post their results there) and moves its clock on in
     * steps of 10 ms (timers and count-downs), until done holds, 20 s at most.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
