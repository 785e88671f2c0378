/*
 * Stand-in for the advisor's sign-in server, which can't be had here (tests only, no part of the
 * app): a loopback HTTP server answering logincheck.jsp, setuser.jsp and getPassword/<who>/<bid>
 * from the users it is given. The tests point the JVM's http.proxyHost and http.proxyPort at it, so
 * the app's own URLs reach it.
 */
package advisorhub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInServer implements HttpHandler {
    /** Each user is {user, password, bid, email}. */
    private final String[][] users;
    /** Each enquiry kept is {name, mobile, email}. */
    public final List<String[]> enquiries = new ArrayList<>();
    private final HttpServer server;

    public SignInServer(String[]... users) throws IOException {
        this.users = users;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        JSONObject reply = new JSONObject();
        try {
            if (path.endsWith("/hc/logincheck.jsp")) {
                String user = query.get("user");
                String[] known = find(user, query.get("bid"), false);
                boolean match = known != null && known[1].equals(query.get("password"));
                reply.put("flag", match ? "Y" : "N").put("uid", user == null ? "" : user).put("bid", query.get("bid"));
            } else if (path.endsWith("/hc/setuser.jsp")) {
                String name = query.get("name"), email = query.get("email");
                boolean complete = name != null && !name.isEmpty() && email != null && !email.isEmpty();
                if (complete) {
                    enquiries.add(new String[]{name, query.get("mobile"), email});
                }
                reply.put("flag", complete ? "Y" : "N");
            } else if (path.contains("/getPassword/")) {
                String[] parts = path.substring(path.indexOf("/getPassword/") + 13).split("/");
                String who = URLDecoder.decode(parts[0], "UTF-8");
                String[] user = find(who, parts.length > 1 ? parts[1] : null, true);
                reply.put("getPasswordResult", user == null ? "No user found for " + who
                        : "Your password has been sent to " + user[3]);
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The user of that bid named by user name, or by e-mail address too when byEmail is set. */
    private String[] find(String who, String bid, boolean byEmail) {
        for (String[] user : users) {
            if (user[2].equals(bid) && (user[0].equals(who) || (byEmail && user[3].equalsIgnoreCase(who)))) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, String> parse(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
