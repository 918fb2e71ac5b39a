/*
 * Runs the library's HTTP helpers against a com.sun.net.httpserver server that starts before each
 * test on a free loopback port. One handler records every request in a blocking queue and answers
 * with whatever the reply field holds at that moment. A test therefore sets reply first, makes a
 * call, then takes the recorded request to check what was sent. Helpers that call fixed hosts
 * reach the same server through the JVM HTTP proxy properties, which stopServer clears again.
 */
package com.renvibex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.renvibex.utils.request.AndroidRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The HTTP helpers against a server that the test runs on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    /** What the server was sent: method, path, query, one header, body. */
    static class Seen {
        String method, path, query, header, body;
    }

    private HttpServer server;
    /**
     * The handler thread fills this queue and the test drains it; take() blocks until a request
     * arrives, and poll with a timeout bounds the wait for background sends.
     */
    private final LinkedBlockingQueue<Seen> seen = new LinkedBlockingQueue<Seen>();
    /**
     * The handler reads this at request time, so a test changes it before the call it affects; the
     * default has two lines to show how each helper joins lines.
     */
    private String reply = "ok\nline2";
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for any free port, which base then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            Seen request = new Seen();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            // The raw query keeps its percent escapes, so the test can see how a space was sent.
            request.query = exchange.getRequestURI().getRawQuery();
            request.header = exchange.getRequestHeaders().getFirst("X-Test");
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                request.body = body.toString("UTF-8");
            }
            // The request is queued before the response is written, so by the time a helper has
            // its answer the record is already there and take() does not wait.
            seen.add(request);
            byte[] out = reply.getBytes("UTF-8");
            // Any request to /fail gets status 500 with the usual body, so a helper's result on
            // failure can be checked against a non-empty body.
            exchange.sendResponseHeaders(request.path.equals("/fail") ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing these stops the proxy set by one test from sending a later test's requests to
        // this stopped server's port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Points the hosts that the library names at this machine's server. */
    private void proxyToServer() {
        // Plain HTTP connections honour these system properties, so a request to any host arrives
        // here with a full URL, and the handler still reads only its path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Test
    public void requestGetsWithQueryAndHeadersPostsAFormAndGivesEmptyOnFailure() throws Exception {
        AndroidRequest get = new AndroidRequest(base + "/items");
        get.addParameter("q", "a b");
        get.addHeader("X-Test", "yes");
        // get() ends every line with \n, the last one included, while post() below joins lines
        // with \r, so the same reply comes back in two forms.
        assertEquals("ok\nline2\n", get.get());
        Seen request = seen.take();
        assertEquals("GET", request.method);
        // A space in a parameter must go out as %20, not as +.
        assertEquals("q=a%20b", request.query);
        assertEquals("yes", request.header);

        AndroidRequest post = new AndroidRequest(base + "/items");
        post.addParameter("k", "v");
        assertEquals("ok\rline2\r", post.post());
        request = seen.take();
        assertEquals("POST", request.method);
        assertEquals("k=v", request.body);

        // Both a 500 status and a malformed URL give an empty string rather than an exception.
        assertEquals("", new AndroidRequest(base + "/fail").get());
        assertEquals("", new AndroidRequest("not a url").post());
    }

    @Test
    public void httpRequestPostsAFormAndReadsTheAnswerWithSax() throws Exception {
        reply = "<answer><item>one</item><item>two</item></answer>";
        AndroidHTTPRequest request = new AndroidHTTPRequest(base + "/form");
        request.addParam("name", "a&b é");
        request.execute();
        final List<String> items = new ArrayList<String>();
        boolean parsed = request.read(new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                if (qName.equals("item") || localName.equals("item")) items.add("item");
            }
        });
        request.clean();
        assertTrue(parsed);
        assertEquals(2, items.size());
        Seen seenRequest = seen.take();
        assertEquals("POST", seenRequest.method);
        // The body is URL-decoded before the comparison, so the check holds for whatever escaping
        // the helper uses, as long as decoding gives the original pair back.
        assertEquals("name=a&b é", URLDecoder.decode(seenRequest.body, "UTF-8"));

        // An unclosed root element makes read() return false instead of throwing.
        reply = "<answer><item>one</item>";
        AndroidHTTPRequest cut = new AndroidHTTPRequest(base + "/form");
        cut.execute();
        assertFalse(cut.read(new DefaultHandler()));
    }

    /** Records the download callbacks in order. */
    static class Progress implements AndroidInternet.OnDownloadUpdateListener {
        final List<String> calls = new ArrayList<String>();

        public void downloadBegin() {
            calls.add("begin");
        }

        public void downloadProgress(int progress, int total) {
            calls.add(progress + "/" + total);
        }

        public void downloadEnd() {
            calls.add("end");
        }

        public void downloadError(Exception e) {
            calls.add("error");
        }
    }

    @Test
    public void internetTellsAvailabilityAndDownloadsJsonAndFilesWithProgress() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric starts with an active network; clearing it through the shadow makes
        // isAvailable report none.
        assertTrue(AndroidInternet.isAvailable(app));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(AndroidInternet.isAvailable(app));

        reply = "{\"a\":1}";
        Progress json = new Progress();
        assertEquals("{\"a\":1}", AndroidInternet.downloadJSON(base + "/data.json", json));
        // The seven-byte reply fits in one read, so exactly one progress call appears, 7 of 7,
        // between begin and end.
        assertEquals(List.of("begin", "7/7", "end"), json.calls);
        // One byte before them puts a two-byte character across each 1024-byte read.
        reply = "\"" + "é".repeat(1500) + "\"";
        // That is 1 + 3000 + 1 = 3002 bytes; the first 1024-byte read stops inside the 512th é, so
        // the result matches only if the bytes are decoded after being joined.
        assertEquals(reply, AndroidInternet.downloadJSON(base + "/long.json", new Progress()));
        reply = "{\"a\":1}";
        Progress broken = new Progress();
        // Nothing listens on port 1, so the connection fails: the result is null and the listener
        // hears only error, with no begin.
        assertNull(AndroidInternet.downloadJSON("http://127.0.0.1:1/none", broken));
        assertEquals(List.of("error"), broken.calls);

        Progress file = new Progress();
        AndroidInternet.downloadFile(base + "/file.bin", "downloads/file.bin", file);
        assertEquals(List.of("begin", "7/7", "end"), file.calls);
        // The target path is taken under the external storage directory, and the file holds the
        // raw reply bytes.
        assertEquals("{\"a\":1}", new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "downloads/file.bin").toPath()), "UTF-8"));
    }

    @Test
    public void suggestionsSendOnlyARealMessageAndCountOnlyAnAnswerOfOne() throws Exception {
        proxyToServer();
        // A message of only spaces is refused before any request is made, which the empty queue
        // confirms.
        assertFalse(AndroidSuggestions.send("15", "Model", "org.example", "1.0", "   "));
        assertTrue(seen.isEmpty());

        // The answer is trimmed before it is compared with 1, so surrounding spaces and a newline
        // still count, while 0 counts as failure.
        reply = " 1 \n";
        assertTrue(AndroidSuggestions.send("15", "Model", "org.example", "1.0", "more levels"));
        Seen request = seen.take();
        assertEquals("/common/suggestions.php", request.path);
        // The message travels in the query string, with a space escaped as %20.
        assertTrue(request.query.contains("message=more%20levels"));
        reply = "0";
        assertFalse(AndroidSuggestions.send("15", "Model", "org.example", "1.0", "again"));
    }

    @Test
    public void errorReportIsPostedInTheBackgroundAndSendReturnsAtOnce() throws Exception {
        proxyToServer();
        // send returns false at once and the report is posted later from another thread; poll
        // waits up to ten seconds, and a null from a timeout fails at the path check.
        assertFalse(AndroidError.send("org.example", "1.0", new IllegalStateException("broken")));
        Seen request = seen.poll(10, TimeUnit.SECONDS);
        assertEquals("/common/bugs.php", request.path);
        assertTrue(request.body.contains("message=broken"));
        // The body must carry a stacktrace field that contains <br> markers.
        assertTrue(request.body.contains("stacktrace=") && request.body.contains("<br>"));
    }
}
