/*
 * Tests OkHttpUtils' form POST against a JDK HttpServer bound to a free local port. The server
 * echoes the request body and answers 500 on /fail. post sends the form, waits for the client's
 * dispatcher to finish, and then runs the main looper, so the callback's result and thread can be
 * read from fields. JUnit creates a new instance for each test, so these fields start out null or
 * false every time.
 */
package com.dallabex.duoshisi.utile.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {
    private HttpServer server;
    private String base;
    /**
     * Set only by onResponse, so it stays null when the request fails.
     */
    private String body;
    /**
     * Set only by onError, so it stays null when the request succeeds.
     */
    private Exception error;
    /**
     * True when the callback that ran last was on the main looper's thread.
     */
    private boolean onMain;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which base then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes the request body; /fail answers 500
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream is = exchange.getRequestBody()) {
                is.transferTo(in);
            }
            byte[] reply = in.toByteArray();
            // Only the /fail path gets a 500; every other path gets a 200, and both echo the body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void post(String url) throws InterruptedException {
        OkHttpUtils.post().url(url).addParams("user_phone", "138 0000").addParams("token", "a&b").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        onMain = Looper.myLooper() == Looper.getMainLooper();
                        error = e;
                    }

                    @Override
                    public void onResponse(String response) {
                        onMain = Looper.myLooper() == Looper.getMainLooper();
                        body = response;
                    }
                });
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Polls for at most 500 × 10 ms, about 5 seconds, until no calls are running.
        for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        // Idling the main looper runs any callback posted there; without this step body and error
        // would stay unset.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsTheFormAndAnswersOnTheMainThread() throws Exception {
        post(base + "index/user/login");
        assertNull(error);
        // Shows the form encoding: the space in "138 0000" becomes %20 and the & in "a&b" becomes
        // %26.
        assertEquals("user_phone=138%200000&token=a%26b", body);
        assertTrue(onMain);
    }

    @Test
    public void serverErrorReachesOnError() throws Exception {
        post(base + "fail");
        assertNull(body);
        assertNotNull(error);
        assertTrue(onMain);
    }

    @Test
    public void refusedConnectionReachesOnError() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a port with no listener, so the POST
        // to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        post("http://127.0.0.1:" + port + "/");
        assertNull(body);
        assertNotNull(error);
        assertTrue(onMain);
    }
}
