// Stand-in for the app's backend, written for tests and local runs: an HTTP server on 127.0.0.1
// that keeps its state in memory, plus the few calls tests use to read its outbox and set up users.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {

    private static final String JSON = "application/json; charset=UTF-8";

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Backend backend;
    private volatile boolean down;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend = new Backend(url());
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backendServer = new BackendServer(port);
        backendServer.server.start();
        return backendServer;
    }

    /** "http://127.0.0.1:port", the value to point the app's endpoint at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** While down, every call is answered 503, as by a server out of service. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** Every code and link sent so far, oldest first. */
    public List<Mail> outbox() {
        synchronized (backend) {
            return new ArrayList<>(backend.outbox);
        }
    }

    /** The newest verification code sent to, or asked for with, a username, email or phone. */
    public String lastCodeFor(String usernameEmailOrPhone) {
        synchronized (backend) {
            return backend.lastCodeFor(usernameEmailOrPhone);
        }
    }

    /** The newest confirmation link (email check, account deletion); GET it to confirm. */
    public String lastLinkFor(String usernameOrEmail) {
        synchronized (backend) {
            return backend.lastLinkFor(usernameOrEmail);
        }
    }

    /** Adds a user in the in_app stage, with a verified phone when one is given; returns its user token. */
    public String createUser(String username, String displayName, String email, String phone) {
        synchronized (backend) {
            return backend.createUser(username, displayName, email, phone);
        }
    }

    /** An access token for a new device signed in as that user, to call the server as them. */
    public String accessTokenFor(String userToken) {
        synchronized (backend) {
            return backend.accessTokenFor(userToken);
        }
    }

    /** The push id that the device with that access token last sent, or null. */
    public String pushTokenOf(String accessToken) {
        synchronized (backend) {
            Backend.Device device = backend.knownDevice(accessToken);
            return device == null ? null : device.pushToken;
        }
    }

    /** The track lines that the device with that access token has sent so far. */
    public List<String> tracksOf(String accessToken) {
        synchronized (backend) {
            Backend.Device device = backend.knownDevice(accessToken);
            return device == null ? new ArrayList<>() : new ArrayList<>(device.tracks);
        }
    }

    /** The message that /device/show sends from now on (as settings.message); a null title clears it. */
    public void setMessage(String title, String body, String button, String url, boolean mandatory) {
        synchronized (backend) {
            backend.message = title == null ? null
                    : Backend.obj("title", title, "body", body, "button", button, "url", url, "mandatory", mandatory);
        }
    }

    /** Each of the two users adds the other. */
    public void makeFriends(String userTokenA, String userTokenB) {
        synchronized (backend) {
            backend.makeFriends(userTokenA, userTokenB);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            boolean get = exchange.getRequestMethod().equals("GET");
            int status = 200;
            String type = JSON;
            byte[] out;
            try {
                if (down) {
                    throw new ApiError(503, Backend.SERVER_FAILURE, "out of service");
                }
                synchronized (backend) {
                    if (get && path.startsWith("/media/")) {
                        out = backend.media(path.substring("/media/".length()));
                        type = "application/octet-stream";
                    } else if (get && path.startsWith("/profile/")) {
                        out = backend.profilePicture(path.substring("/profile/".length()));
                        type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(out));
                    } else if (get && path.startsWith("/confirm/")) {
                        backend.confirm(path.substring("/confirm/".length()));
                        out = "Confirmed.\n".getBytes(UTF_8);
                        type = "text/plain; charset=UTF-8";
                    } else {
                        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI(),
                                exchange.getRequestHeaders(), body);
                        out = gson.toJson(backend.handle(request)).getBytes(UTF_8);
                    }
                }
            } catch (ApiError e) {
                status = e.status;
                out = error(e.code, e.getMessage());
            } catch (IllegalArgumentException | JsonParseException e) {
                status = 400;
                out = error(Backend.BAD_REQUEST, "bad request: " + e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out = error(Backend.SERVER_FAILURE, "server failure: " + e);
            }
            System.out.println(exchange.getRequestMethod() + " " + path + " -> " + status);
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    private byte[] error(int code, String text) {
        return gson.toJson(Backend.obj("error", Backend.obj("code", code, "text", text))).getBytes(UTF_8);
    }

    /** Runs the server on the port given (default 0, a free one) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        BackendServer backendServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening on " + backendServer.url());
    }
}
