package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's API server (a host that can't be had). A small HTTP server that the app
 * reaches through the JVM's proxy setting: it routes by the last two path segments
 * ("app/login.php") whatever the host and scheme, holds its data in memory loaded from the seed files in
 * stubs/seed/, checks the token, and computes each answer from the request and that data.
 * Run it alone with {@code main(port)}; tests start it in-process with {@link #shared()}.
 */
public class ApiServer {

    /** An endpoint: computes the answer of one call. */
    public interface Route {
        JsonObject answer(Call call);
    }

    /** One request as the endpoint sees it. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        /** The member the token belongs to (null on the open routes). */
        public String memid;

        Call(String path, Map<String, String> params, Map<String, String> headers) {
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        /** A form parameter, "" when absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private static ApiServer shared;

    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public JsonObject data;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, Boolean> open = new HashMap<String, Boolean>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final File seedDir;
    private final Tls tls = new Tls();
    private ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "api-stub");
        t.setDaemon(true);
        return t;
    });
    public boolean log;

    public ApiServer(File seedDir) {
        this.seedDir = seedDir;
        reset();
        new AccountRoutes(this);
        new MeRoutes(this);
        new CourseRoutes(this);
        new BranchRoutes(this);
        new PartyRoutes(this);
        new StudyRoutes(this);
        new DjylRoutes(this);
        new HomeRoutes(this);
    }

    /** The server of this JVM, started on a free port, with the proxy setting pointing at it. */
    public static synchronized ApiServer shared() {
        if (shared == null) {
            shared = new ApiServer(new File(System.getProperty("stub.seed", "stubs/seed")));
            shared.start(0);
        }
        shared.useAsProxy();
        return shared;
    }

    /** Loads the seed data again and forgets every token. */
    public synchronized void reset() {
        data = new JsonObject();
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no seed data in " + seedDir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File file : files) {
            try {
                JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                    data.add(entry.getKey(), entry.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        tokens.clear();
    }

    /** An endpoint that needs a known token. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** An endpoint that needs no token. */
    public void openRoute(String path, Route route) {
        routes.put(path, route);
        open.put(path, true);
    }

    public int start(int port) {
        try {
            serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pool.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return serverSocket.getLocalPort();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Points the JVM's http proxy setting at this server, so the app's URLs reach it as written. */
    public void useAsProxy() {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
        tls.trust();
    }

    // ---- data helpers for the routes

    public static JsonObject ok(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returncode", "0");
        answer.addProperty("returnmsg", msg);
        return answer;
    }

    public static JsonObject ok() {
        return ok("成功");
    }

    public static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returncode", "-1");
        answer.addProperty("returnmsg", msg);
        return answer;
    }

    public JsonArray array(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The element of the array under key whose field equals value, or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement element : array(key)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    public static String str(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    /** The id after the largest one under field in the array under key. */
    public int nextId(String key, String field) {
        int id = 0;
        for (JsonElement element : array(key)) {
            id = Math.max(id, Integer.parseInt(str(element.getAsJsonObject(), field)));
        }
        return id + 1;
    }

    /** A new object with the given fields of from ("" for an absent one). */
    public static JsonObject copy(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            to.addProperty(field, str(from, field));
        }
        return to;
    }

    /** The items of the page asked ("1" the first), size items a page. */
    public static JsonArray page(JsonArray items, String page, int size) {
        int number = page.isEmpty() ? 1 : Integer.parseInt(page);
        JsonArray result = new JsonArray();
        for (int i = (number - 1) * size; i >= 0 && i < items.size() && i < number * size; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    public synchronized String issueToken(String memid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, memid);
        return token;
    }

    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    public synchronized boolean knows(String token) {
        return tokens.containsKey(token);
    }

    // ---- HTTP

    /** Connections being answered now: the start shows a screen once there are none for a while. */
    public final AtomicInteger serving = new AtomicInteger();

    private void serve(Socket socket) {
        serving.incrementAndGet();
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = readHeaders(in);
            // A real proxy relays the tunnel's bytes to the named host. Here they end in this
            // server, which reads them as the TLS client's own requests, so nothing goes out.
            if (requestLine.startsWith("CONNECT ")) {
                // https through the proxy: the tunnel is answered here, with a certificate for the host
                String host = requestLine.split(" ")[1].split(":")[0];
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                SSLSocket tls = (SSLSocket) this.tls.context(host).getSocketFactory().createSocket(s, host, s.getPort(), true);
                tls.setUseClientMode(false);
                in = tls.getInputStream();
                requestLine = readLine(in);
                headers = readHeaders(in);
                handle(requestLine, headers, in, tls.getOutputStream());
            } else {
                handle(requestLine, headers, in, s.getOutputStream());
            }
        } catch (Exception e) {
            if (log) {
                e.printStackTrace();
            }
        } finally {
            serving.decrementAndGet();
        }
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<String, String>();
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private void handle(String requestLine, Map<String, String> headers, InputStream in, OutputStream out) throws IOException {
        // Only a Content-Length body is read. A chunked request body, which an HTTP/1.1 server
        // must accept, is not read here, so its form fields never reach the params.
        int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
        byte[] body = new byte[length];
        for (int read = 0; read < length; ) {
            int n = in.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        URI uri = URI.create(requestLine.split(" ")[1]);
        Map<String, String> params = new HashMap<String, String>();
        parseForm(uri.getRawQuery(), params);
        parseForm(new String(body, StandardCharsets.UTF_8), params);
        JsonObject answer = answer(uri.getPath(), params, headers);
        respond(out, answer == null ? 404 : 200, answer == null ? "" : answer.toString());
    }

    /** Routes one call: the token checked, then the endpoint's answer; null for an unknown path. */
    public synchronized JsonObject answer(String path, Map<String, String> params, Map<String, String> headers) {
        String[] segments = path.split("/");
        String key = segments.length >= 2 ? segments[segments.length - 2] + "/" + segments[segments.length - 1] : path;
        Route route = routes.get(key);
        JsonObject answer;
        if (route == null) {
            answer = null;
        } else {
            Call call = new Call(key, params, headers);
            String token = params.containsKey("token") ? params.get("token") : headers.get("token");
            if (!open.containsKey(key) && !tokens.containsKey(token)) {
                answer = new JsonObject();
                answer.addProperty("returncode", "-99");
                answer.addProperty("returnmsg", "登录已失效，请重新登录");
            } else {
                call.memid = tokens.get(token);
                answer = route.answer(call);
            }
        }
        if (log) {
            System.out.println("[api] " + key + " " + params + " -> " + (answer == null ? "404" : str(answer, "returncode") + " " + str(answer, "returnmsg")));
        }
        return answer;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private static void respond(OutputStream out, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Only 200 and 404 are ever sent, and every answer closes the connection. An HTTP/1.1
        // server keeps a connection open by default.
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(new File(System.getProperty("stub.seed", "stubs/seed")));
        server.log = true;
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8899);
        System.out.println("API stand-in on 127.0.0.1:" + port + " (use it as the http and https proxy; https trust store "
                + server.tls.trustStore + ", password changeit)");
        Thread.currentThread().join();
    }
}
