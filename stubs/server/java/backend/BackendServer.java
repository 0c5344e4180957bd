// Stand-in for the app's backend server and its object store (design.md, "Backend stand-in"):
// every app call is a form-encoded POST answered {"code","message","data"} from a store that
// earlier calls filled; uploads in the object store SDK's form are kept and served back.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    private static final Map<Integer, BackendServer> RUNNING = new HashMap<>();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int port;
    final Store store;
    final ObjectStore objects;
    private final Api api;
    private final HttpServer http;
    private final ServerSocket front;

    private BackendServer(int port) throws IOException {
        this.port = port;
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.objects = new ObjectStore(this);
        this.store = new Store(this);
        this.api = new Api(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        Thread accept = new Thread(this::accept, "backend-front");
        accept.setDaemon(true);
        accept.start();
    }

    /** A server that another class loader of this JVM (e.g. a Robolectric sandbox) started on the port. */
    private BackendServer(int port, Void started) {
        this.port = port;
        front = null;
        objects = null;
        store = null;
        api = null;
        http = null;
    }

    /**
     * The JDK's HttpServer refuses request targets that begin with "//" (400 "Bad request URI"),
     * which three of the app's calls send. The public port is this front: it collapses the
     * slashes of the request line and hands the connection to the HttpServer, one request per
     * connection.
     */
    private void accept() {
        while (true) {
            try {
                Socket client = front.accept();
                Thread t = new Thread(() -> forward(client), "backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void forward(Socket client) {
        try (Socket c = client; Socket inner = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0 && b != '\n') {
                line.write(b);
            }
            String[] parts = line.toString(StandardCharsets.ISO_8859_1).trim().split(" ");
            if (parts.length == 3) {
                int q = parts[1].indexOf('?');
                String path = q < 0 ? parts[1] : parts[1].substring(0, q);
                parts[1] = path.replaceAll("/{2,}", "/") + (q < 0 ? "" : parts[1].substring(q));
            }
            OutputStream toInner = inner.getOutputStream();
            toInner.write((String.join(" ", parts) + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(toInner);
                    inner.shutdownOutput();
                } catch (IOException ignored) {
                    // the exchange ended
                }
            }, "backend-up");
            up.setDaemon(true);
            up.start();
            inner.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
            // the client went away
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("[backend] listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server on the port the build gives tests (duoshisi.port), default 18080. */
    public static BackendServer start() {
        return start(Integer.getInteger("duoshisi.port", 18080));
    }

    /** Starts the server on the port, or returns the one already running there. */
    public static synchronized BackendServer start(int port) {
        BackendServer s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new BackendServer(port);
            } catch (BindException e) {
                s = new BackendServer(port, null);
                if (!"backend".equals(s.control("", ""))) {
                    throw new IllegalStateException("port " + port + " is taken", e);
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on port " + port, e);
            }
            RUNNING.put(port, s);
        }
        return s;
    }

    /** Forgets everything earlier calls stored and loads the seed again. */
    public void reset() {
        if (store == null) {
            control("reset", "");
        } else {
            store.reset();
            objects.reset();
        }
    }

    /** Moves the server's clock on by the minutes. */
    public void later(int minutes) {
        if (store == null) {
            control("later", String.valueOf(minutes));
        } else {
            store.later += minutes;
        }
    }

    /** The last verification code sent to this phone (the app gets it by SMS only). */
    public static synchronized String lastCode(String phone) {
        for (BackendServer s : RUNNING.values()) {
            String c = s.store == null ? s.control("code", phone) : s.store.codeOf(phone);
            if (c != null && !c.isEmpty()) {
                return c;
            }
        }
        return null;
    }

    /** Reaches the test hooks of the server on this port (the server of another class loader). */
    private String control(String what, String arg) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/backend/" + what).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(arg.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Test hooks: /backend/ names the server, /backend/reset resets it, /backend/later moves its clock, /backend/code gives a phone's code. */
    private void hook(HttpExchange ex, String what) throws IOException {
        String arg = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String reply = "backend";
        if (what.equals("reset")) {
            reset();
        } else if (what.equals("later")) {
            later(Integer.parseInt(arg));
        } else if (what.equals("code")) {
            reply = store.codeOf(arg) == null ? "" : store.codeOf(arg);
        }
        send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8), null);
    }

    /** The public prefix of stored files. */
    String imagesBase() {
        return System.getProperty("duoshisi.images", "http://127.0.0.1:" + port + "/img/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/img/") && ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod()))) {
                objects.serve(ex, URLDecoder.decode(path.substring(5), StandardCharsets.UTF_8));
            } else if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/backend/")) {
                hook(ex, path.substring(9));
            } else if ("POST".equals(ex.getRequestMethod()) && ObjectStore.isUpload(path)) {
                objects.upload(ex, path);
            } else if ("POST".equals(ex.getRequestMethod())) {
                call(ex, path.startsWith("/") ? path.substring(1) : path);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void call(HttpExchange ex, String path) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, params);
        }
        form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        Api.Answer a = api.call(path.toLowerCase(), params);
        if (a == null) {
            send(ex, 404, "text/plain", ("no call " + path).getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", a.code);
        body.put("message", a.message);
        body.put("data", a.data);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), null);
    }

    private static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body, Map<String, String> headers) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        if (headers != null) {
            headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
