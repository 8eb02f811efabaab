/*
 * Tests HttpUtils by sending its requests to a local JDK HttpServer, which records the method,
 * headers and body of the latest request and replies with fixed JSON. The path picks the reply:
 * /bad returns text that is not JSON, /slow waits until the latch is released, and any other path
 * returns ANSWER. Each request gets a fresh BeanCallback from callback(), which clears result and
 * error so Backend.await can poll for whichever one the callback sets. The multipart tests read
 * the part names out of the recorded body with a regex.
 */
package com.lorrorel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrorel.app.model.Question2;
import com.lorrorel.app.service.BeanCallback;
import com.lorrorel.app.service.HttpUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/** HttpUtils' requests as they reach a small recording server, and BeanCallback's parsing. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    /**
     * A status, a message and a one-item data list; the item's id "7" is what the first test reads
     * back through Question2.
     */
    private static final String ANSWER = "{\"status\":200,\"msg\":\"ok\",\"data\":[{\"id\":\"7\"}]}";
    private HttpServer server;
    private String base;
    /**
     * Keeps /slow handlers waiting until tearDown counts it down, so the cancelled request is
     * still in flight when cancel runs.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * volatile because the server's handler thread writes these fields while the test thread polls
     * them.
     */
    private volatile String method, body;
    private volatile Headers headers;
    private Object result;
    private Exception error;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            // These are recorded before the handler waits on /slow, so method is already set while
            // that request hangs.
            body = read(ex.getRequestBody());
            if (ex.getRequestURI().getPath().equals("/slow")) {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            }
            // The declared length is the exact byte count of the reply, so the client reads a
            // complete body.
            byte[] out = (ex.getRequestURI().getPath().equals("/bad") ? "oops" : ANSWER).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Releases waiting /slow handlers before stopping; stop(0) does not wait for exchanges
        // still open.
        release.countDown();
        server.stop(0);
    }

    @Test
    public void getUrlAddsCacheHeaderOnlyWhenAskedAndBeanCallbackReadsTheAnswer() {
        // Without the flag no Cache-Control header is sent. With true, HttpUtils asks for
        // max-stale of 2419200 seconds, which is 28 days.
        HttpUtils.getUrl(base + "/a", callback());
        Backend.await(() -> result != null);
        assertEquals("GET", method);
        assertNull(headers.getFirst("Cache-Control"));
        assertEquals("7", ((Question2) result).getData().get(0).getId());

        HttpUtils.getUrl(base + "/a", true, callback());
        Backend.await(() -> result != null);
        assertEquals("public, max-stale=2419200", headers.getFirst("Cache-Control"));

        // A reply that is not JSON must reach onError and leave result null.
        HttpUtils.getUrl(base + "/bad", callback());
        Backend.await(() -> error != null);
        assertNull(result);
    }

    @Test
    public void postFilesSendPartsUnderTheBuiltNames() throws Exception {
        // Each file gets its own temporary directory, so the file names stay exactly as given.
        File a = file("a.txt", "AAA"), b = file("b.txt", "BBB"), c = file("c.png", "CCC");
        // File parts take the given name plus a number starting at 1, so one file is sent as img1
        // after the json part.
        HttpUtils.postFile(base + "/f", "json", "{}", "img", a, callback());
        assertParts("json", "img1");
        assertTrue(body.contains("filename=\"a.txt\"") && body.contains("AAA"));
        HttpUtils.postFileList(base + "/f", "json", "{}", "img", Arrays.asList(a, b), callback());
        assertParts("json", "img1", "img2");
        // The expected order puts head, unnumbered, right after json, with the two img files
        // numbered 2 and 3.
        HttpUtils.postFiles(base + "/f", "json", "{}", "img", Arrays.asList(a, b), "head", Arrays.asList(c), callback());
        assertParts("json", "head", "img2", "img3");
        assertTrue(body.contains("filename=\"c.png\"") && body.contains("CCC"));
    }

    @Test
    public void postFormSendsJson() {
        HttpUtils.postForm(base + "/j", "{\"a\":1}", callback());
        Backend.await(() -> result != null);
        assertEquals("application/json; charset=utf-8", headers.getFirst("Content-Type"));
        assertEquals("{\"a\":1}", body);
    }

    @Test
    public void cancelStopsTheLastRequest() {
        // Once method is recorded, the /slow request is in flight; cancel must then end it through
        // onError.
        HttpUtils.getUrl(base + "/slow", callback());
        Backend.await(() -> method != null);
        HttpUtils.cancel();
        Backend.await(() -> error != null);
        assertNull(result);
    }

    /**
     * Waits for the response first so body belongs to this request. The \b before name= stops
     * filename= from matching, so only the part names are collected, in order.
     */
    private void assertParts(String... names) {
        Backend.await(() -> result != null);
        List<String> got = new ArrayList<>();
        Matcher m = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(body);
        while (m.find()) got.add(m.group(1));
        assertEquals(Arrays.asList(names), got);
    }

    private BeanCallback<Question2> callback() {
        // Cleared before each request so that a value left from the previous request cannot
        // satisfy the next await.
        result = null;
        error = null;
        return new BeanCallback<Question2>() {
            @Override
            public Class<Question2> toType(String json) {
                // The same type for any JSON.
                return Question2.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                error = e;
            }

            @Override
            public void onResponse(Question2 response) {
                result = response;
            }
        };
    }

    private static File file(String name, String text) throws Exception {
        File f = new File(Files.createTempDirectory("up").toFile(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4 KB chunks until read reports no more bytes, then decodes the whole body as
        // UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
