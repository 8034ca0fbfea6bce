package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telravik.tool.network.response.IResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests of the app's web service over HTTP and hands the answer to an IResponse on the main thread.
 * The service answers {"code":0,"msg":..,"data":..}; data is parsed into the IResponse's type argument.
 * Any other code, an HTTP error status (code = the status) or no answer (code {@value #CODE_NETWORK}) ends in
 * onFailure(code, msg).
 * The service's address is the system property {@value #BASE_URL_PROPERTY} (default {@value #DEFAULT_BASE_URL}).
 */
public final class HttpClient {
    public static final String BASE_URL_PROPERTY = "weather.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765";
    /** onFailure code when the service cannot be reached or its answer cannot be read. */
    public static final String CODE_NETWORK = "-1";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private HttpClient() {
    }

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static Call newCall(RequestFactory.Request request) {
        return new Call(request);
    }

    public static Call execute(RequestFactory.Request request) {
        return new Call(request);
    }

    public static final class Call {
        private final RequestFactory.Request request;

        Call(RequestFactory.Request request) {
            this.request = request;
        }

        public <T> void enqueue(final IResponse<T> response) {
            final Type type = dataType(response.getClass());
            EXECUTOR.execute(() -> {
                String code;
                String msg;
                T data = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
                    connection.setConnectTimeout(10_000);
                    connection.setReadTimeout(10_000);
                    try {
                        int status = connection.getResponseCode();
                        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                        String text = in == null ? "" : read(in);
                        JSONObject body = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
                        code = status < 400 && body.containsKey("code") ? body.getString("code") : String.valueOf(status);
                        msg = body.containsKey("msg") ? body.getString("msg") : connection.getResponseMessage();
                        if ("0".equals(code)) {
                            data = body.getObject("data", type);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    code = CODE_NETWORK;
                    msg = String.valueOf(e);
                }
                final String failCode = code;
                final String failMsg = msg;
                final T result = data;
                if ("0".equals(code)) {
                    MainThreadExecutor.post(() -> response.onSuccess(result));
                } else {
                    MainThreadExecutor.post(() -> response.onFailure(failCode, failMsg));
                }
            });
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** T of the IResponse<T> that the callback's class (or a superclass) implements; Object when not a concrete type. */
    private static Type dataType(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == IResponse.class) {
                    Type data = ((ParameterizedType) t).getActualTypeArguments()[0];
                    return data instanceof Class || data instanceof ParameterizedType ? data : Object.class;
                }
            }
        }
        return Object.class;
    }
}
