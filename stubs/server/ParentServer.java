/*
 * Stand-in for the parent server, which commands the children's devices and can't be had here.
 * A small HTTP server on 127.0.0.1: it keeps its state in memory, seeded from a data file
 * (accounts, their periods and limits, the latest version and the update file), and answers the
 * app's requests in the JSON shape the app reads, {"result":{"success":...}}.
 *
 * Start: java stubs/server/ParentServer.java PORT [DATA_FILE]
 * then point the app at it: -Dparent.server=http://127.0.0.1:PORT/ -Dparent.download=http://127.0.0.1:PORT/plat/
 */
package parentstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class ParentServer {

    /** An order placed through interface/doneorder; nothing pays, so it stays unpaid. */
    public static class Order {
        public final String id, user, product;
        public final boolean paid = false;

        Order(String id, String user, String product) {
            this.id = id;
            this.user = user;
            this.product = product;
        }
    }

    /** user -> {password, end of term (yyyy-MM-dd)} */
    public final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    /** per user: the server-set periods (stime), the parent's limit (schtime), the switch (kg), the own periods (time) */
    public final Map<String, String> stime = new ConcurrentHashMap<>(), schtime = new ConcurrentHashMap<>(),
            kg = new ConcurrentHashMap<>(), time = new ConcurrentHashMap<>();
    /** the latest version's fields */
    public final Properties version = new Properties();
    public final List<Order> orders = new ArrayList<>();
    private final File updateFile;
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 1 ? args[1] : "stubs/server/parent-server.properties");
        start(Integer.parseInt(args[0]), data);
        System.out.println("parent server stand-in on http://127.0.0.1:" + args[0] + "/");
    }

    public static ParentServer start(int port, File data) throws IOException {
        return new ParentServer(port, data);
    }

    private ParentServer(int port, File data) throws IOException {
        Properties seed = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
            seed.load(in);
        }
        for (String key : seed.stringPropertyNames()) {
            String name = key.substring(key.indexOf('.') + 1), value = seed.getProperty(key);
            switch (key.substring(0, key.indexOf('.'))) {
                case "account": accounts.put(name, value.split(",")); break;
                case "stime": stime.put(name, value); break;
                case "schtime": schtime.put(name, value); break;
                case "kg": kg.put(name, value); break;
                case "time": time.put(name, value); break;
                case "version": version.setProperty(name, value); break;
                default: break;
            }
        }
        updateFile = new File(data.getParentFile(), seed.getProperty("update.file"));
        version.setProperty("apkname", updateFile.getName());

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/parent/login.html", ex -> answer(ex, login(form(ex))));
        http.createContext("/parent/timeinterface.html", ex -> answer(ex, times(form(ex))));
        http.createContext("/parent/command.html", ex -> answer(ex, command(form(ex))));
        http.createContext("/interface/version", ex -> answer(ex, json("1", version)));
        http.createContext("/interface/doneorder", ex -> answer(ex, order(form(ex))));
        http.createContext("/interface/cardchange", ex -> answer(ex, json("0", Map.of())));
        http.createContext("/plat/" + updateFile.getName(), this::download);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** "1" for the right password within the term, "2" for an ended term, "0" otherwise */
    private String login(Map<String, String> form) {
        String[] account = accounts.get(String.valueOf(form.get("uid")));
        if (account == null || !account[0].equals(form.get("pwd"))) {
            return json("0", Map.of());
        }
        boolean ended = LocalDate.parse(account[1]).isBefore(LocalDate.now());
        return json(ended ? "2" : "1", Map.of());
    }

    private String times(Map<String, String> form) {
        String id = form.get("id");
        if (!accounts.containsKey(String.valueOf(id))) {
            return json("0", Map.of());
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("kg", kg.getOrDefault(id, "0"));
        fields.put("schtime", schtime.getOrDefault(id, ""));
        fields.put("stime", stime.getOrDefault(id, ""));
        fields.put("time", time.getOrDefault(id, ""));
        return json("1", fields);
    }

    /** dwkg keeps para as the switch; gxdwjz keeps the periods of para (joined with ",") as the own periods */
    private String command(Map<String, String> form) {
        String id = form.get("id"), para = form.getOrDefault("para", "");
        if (!accounts.containsKey(String.valueOf(id))) {
            return json("0", Map.of());
        }
        if ("dwkg".equals(form.get("type"))) {
            kg.put(id, para);
        } else if ("gxdwjz".equals(form.get("type"))) {
            time.put(id, String.join(";", para.isEmpty() ? new String[0] : para.split(",")));
        } else {
            return json("0", Map.of());
        }
        return json("1", Map.of());
    }

    private String order(Map<String, String> form) {
        String user = form.get("userid");
        if (!accounts.containsKey(String.valueOf(user))) {
            return json("0", Map.of());
        }
        synchronized (orders) {
            Order order = new Order(String.valueOf(orders.size() + 1), user, form.get("product"));
            orders.add(order);
            return json("1", Map.of("orderid", order.id));
        }
    }

    private void download(HttpExchange ex) throws IOException {
        byte[] body = Files.readAllBytes(updateFile.toPath());
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** the form fields of a POST body, or of the query of a GET */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String raw = "POST".equals(ex.getRequestMethod())
                ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : ex.getRequestURI().getRawQuery();
        Map<String, String> form = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String json(String success, Map<?, ?> fields) {
        StringBuilder sb = new StringBuilder("{\"result\":{\"success\":\"").append(success).append('"');
        for (Map.Entry<?, ?> field : fields.entrySet()) {
            sb.append(",\"").append(field.getKey()).append("\":\"")
                    .append(String.valueOf(field.getValue()).replace("\\", "\\\\").replace("\"", "\\\""))
                    .append('"');
        }
        return sb.append("}}").toString();
    }

    private static void answer(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
