/*
 * Checks the global config request against an in-process HttpServer. The handler records the
 * method, address, content type and body of each call, and answers with the status and bytes that
 * the test sets beforehand. load runs one request and returns whichever listener's value arrived.
 * One successful answer is decoded into GlobalConfig and its request body and signed address are
 * checked. After that, a cut-short body must give ParseError and a 500 status must give
 * ServerError.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UtilsGlobalConfigTest {
    private HttpServer server;
    private final AtomicReference<String> method = new AtomicReference<>();
    private final AtomicReference<String> uri = new AtomicReference<>();
    private final AtomicReference<String> contentType = new AtomicReference<>();
    private final AtomicReference<byte[]> body = new AtomicReference<>();
    /**
     * These are set on the test thread and read on the server's thread, hence volatile.
     */
    private volatile int status;
    private volatile byte[] reply;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Lower-case hex of the SHA-256 digest, two digits per byte, to match the signature in the
     * address.
     */
    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Starts a load and idles the main looper until one of the listeners has been called. */
    private Object load() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        new GlobalConfigRequest(RuntimeEnvironment.getApplication()).loadGlobalConfig(result::set, result::set);
        // Tries up to 500 rounds of 10 ms, about five seconds, before giving up and returning
        // null.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void globalConfigIsPostedAsProtobufAndTheAnswerMapped() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication()); // as the app does at start
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            method.set(exchange.getRequestMethod());
            uri.set(exchange.getRequestURI().toString());
            contentType.set(exchange.getRequestHeaders().getFirst("Content-Type"));
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream is = exchange.getRequestBody()) {
                is.transferTo(in);
            }
            body.set(in.toByteArray());
            // A length of -1 tells HttpServer there is no body, whereas 0 would mean a chunked
            // reply of unknown length.
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
        RequestSigner.setHost("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort());
        RequestSigner.setSecret("s3");
        // Two increments make the operation count 2, which the request body must carry.
        OperationStats.getInstance().increment();
        OperationStats.getInstance().increment();
        AppSettings.getInstance().setSupportGroupPackages("com.a,com.b");

        status = 200;
        // Resp: status = 1 -> 7, content = 2 -> "on"
        reply = new byte[]{0x08, 0x07, 0x12, 0x02, 'o', 'n'};
        Object result = load();
        GlobalConfig config = (GlobalConfig) result;
        assertEquals(7, config.getStatus());
        assertEquals("on", config.getContent());
        assertEquals("POST", method.get());
        assertTrue(contentType.get().startsWith("application/x-protobuf"));
        // Req: operationCount = 1 -> 2, supportGroupPackages = 2 -> "com.a,com.b"
        byte[] expected = new byte[15];
        // Fifteen bytes: the tag and value for the count, then the tag, the length 11 and the
        // eleven characters of the packages.
        expected[0] = 0x08;
        expected[1] = 0x02;
        expected[2] = 0x12;
        expected[3] = 11;
        System.arraycopy("com.a,com.b".getBytes(StandardCharsets.US_ASCII), 0, expected, 4, 11);
        assertArrayEquals(expected, body.get());
        // The API path and the request path are hidden (blank): the request goes to the host's root.
        String time = uri.get().replaceAll("^/\\?t=(\\d+)&sign=.*$", "$1");
        assertEquals("/?t=" + time + "&sign=" + sha256("s3" + time), uri.get());

        status = 200;
        // The length byte announces five bytes of content but only one follows, so decoding fails.
        reply = new byte[]{0x12, 0x05, 'o'};
        assertTrue(load() instanceof ParseError);

        status = 500;
        reply = new byte[]{'n', 'o'};
        // A 500 reply reaches the error listener as a ServerError that keeps the status code.
        VolleyError error = (VolleyError) load();
        assertTrue(String.valueOf(error), error instanceof ServerError);
        assertEquals(500, error.networkResponse.statusCode);
    }
}
