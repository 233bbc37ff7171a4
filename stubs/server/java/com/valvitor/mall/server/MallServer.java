/*
 * Stand-in for the shop's server, which is not part of this project: a small working replacement on
 * the JDK's HttpServer, listening on 127.0.0.1 only. It keeps its data in memory, seeded from the
 * plain data files in stubs/server/data, and answers each endpoint the app calls by computing from
 * that data. Endpoints live in the *Api classes beside this one.
 */
package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MallServer {

    /** The setting that gives the port (0 = any free one). */
    public static final String PORT_SETTING = "mall.server.port";
    /** The setting that gives the folder of the data files. */
    public static final String DATA_SETTING = "mall.server.data";

    /** Status of a reply the app reads as "log in again". */
    public static final int TOKEN_EXPIRED = -100;

    /** An endpoint: computes the reply of one call (a JSON result, a Page, or a file's bytes). */
    public interface Endpoint {
        Object handle(Call call);
    }

    /** A refusal with the server's message; the reply's status is not 1. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(String msg) {
            this(0, msg);
        }

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A reply whose message is not the default one. */
    public static class Reply {
        final String msg;
        final Object result;

        public Reply(String msg, Object result) {
            this.msg = msg;
            this.result = result;
        }
    }

    /** A web page the app shows in its web screen: a plain HTML page under a title. */
    public static class Page {
        final String html;

        public Page(String title, String body) {
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3>" + body + "</body></html>";
        }
    }

    /** An uploaded file. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Upload(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** One request: its parameters, files and the server it reached. */
    public class Call {
        public final Map<String, List<String>> params;
        public final List<Upload> uploads;

        Call(Map<String, List<String>> params, List<Upload> uploads) {
            this.params = params;
            this.uploads = uploads;
        }

        public MallServer server() {
            return MallServer.this;
        }

        /** A parameter, or "" when it was not sent. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? "" : values.get(0);
        }

        public boolean has(String name) {
            return params.containsKey(name);
        }

        public List<String> list(String name) {
            List<String> values = params.get(name);
            return values == null ? Collections.<String>emptyList() : values;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A parameter that must be there, or the call fails with msg. */
        public String required(String name, String msg) {
            String value = param(name).trim();
            if (value.isEmpty()) {
                throw new Fail(msg);
            }
            return value;
        }

        /** The user whose user_id and token came with the call, or null. */
        public JsonObject user() {
            String token = param("token");
            if (token.isEmpty()) {
                return null;
            }
            for (JsonObject user : table("users")) {
                if (token.equals(str(user, "token")) && param("user_id").equals(str(user, "user_id"))) {
                    return user;
                }
            }
            return null;
        }

        /** The calling user; without a valid token the call fails as "log in again". */
        public JsonObject requireUser() {
            JsonObject user = user();
            if (user == null) {
                throw new Fail(TOKEN_EXPIRED, "请先登录");
            }
            return user;
        }
    }

    private final HttpServer http;
    /** Where the app connects: each connection is handed on to http (see relay). */
    private final ServerSocket front;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> log = new CopyOnWriteArrayList<>();

    public MallServer(int port, File dataDir) throws IOException {
        load(dataDir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        http.createContext("/", this::serve);
        UserApi.register(this);
        PersonApi.register(this);
        FindApi.register(this);
        BulkApi.register(this);
        AccountApi.register(this);
        ShellApi.register(this);
        HomeApi.register(this);
        GoodsAreaApi.register(this);
        LoginApi.register(this);
        ProfileApi.register(this);
        ReleaseApi.register(this);
        GroupApi.register(this);
    }

    /** Starts a server as the settings say: port (default 8090) and data folder. */
    public static MallServer start() throws IOException {
        MallServer server = new MallServer(Integer.getInteger(PORT_SETTING, 8090),
                new File(System.getProperty(DATA_SETTING, "stubs/server/data")));
        server.http.start();
        Thread accept = new Thread(server::accept, "shop server front");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        MallServer server = start();
        System.out.println("shop server stand-in on " + server.url());
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket app = front.accept();
                new Thread(() -> relay(app)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Hands one connection on to the HttpServer. Some of the app's addresses start the path with
     * "//" (e.g. "//index.php"), which the JDK's server reads as a host and answers 404; the
     * request line goes on with those slashes made one.
     */
    private void relay(Socket app) {
        try (Socket client = app; Socket back = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
                line.write(b);
            }
            OutputStream out = back.getOutputStream();
            out.write((new String(line.toByteArray(), StandardCharsets.ISO_8859_1).replaceFirst(" //+", " /") + "\n").getBytes(StandardCharsets.ISO_8859_1));
            Thread up = new Thread(() -> copy(in, out, back));
            up.start();
            copy(back.getInputStream(), client.getOutputStream(), client);
        } catch (IOException ignored) {
            // the app went away
        }
    }

    /** Copies until the end, then closes the socket written to. */
    private static void copy(InputStream in, OutputStream out, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        }
        try {
            to.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Adds an endpoint for index.php?c=controller&a=action (case does not matter). */
    public void on(String controller, String action, Endpoint endpoint) {
        endpoints.put(key(controller, action), endpoint);
    }

    /** The rows of a table (a live list: changes stay). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new CopyOnWriteArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row of a table whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** The next free number of a table's id field. */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonObject row : table(table)) {
            max = Math.max(max, row.has(field) ? row.get(field).getAsInt() : 0);
        }
        return max + 1;
    }

    /** Lines the server wrote to its log (also printed), e.g. the SMS codes it sent. */
    public List<String> log() {
        return log;
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[shop server] " + line);
    }

    /** Keeps an uploaded file and answers the address it is served at. */
    public String saveFile(Upload upload) {
        String name = "/uploads/" + UUID.randomUUID() + "-" + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, upload.data);
        return url() + name;
    }

    /** A served file (a path such as /files/logo.png), or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    /** A field's value as text ("" when absent). */
    public static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A new random token for a login. */
    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String key(String controller, String action) {
        return (controller.trim() + "/" + action.trim()).toLowerCase();
    }

    private void load(File dataDir) throws IOException {
        File[] dataFiles = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (dataFiles == null) {
            throw new IOException("no data folder at " + dataDir.getAbsolutePath());
        }
        for (File file : dataFiles) {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    table(entry.getKey()).add(row.getAsJsonObject());
                }
            }
        }
        File fileDir = new File(dataDir, "files");
        File[] seedFiles = fileDir.listFiles();
        if (seedFiles != null) {
            for (File file : seedFiles) {
                files.put("/files/" + file.getName(), Files.readAllBytes(file.toPath()));
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] file = files.get(path);
            if (file != null) {
                // The file's name goes with it; a HEAD call gets only the headers.
                exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + path.substring(path.lastIndexOf('/') + 1) + "\"");
                if ("HEAD".equals(exchange.getRequestMethod())) {
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length));
                    exchange.sendResponseHeaders(200, -1);
                    exchange.close();
                    return;
                }
                send(exchange, 200, "application/octet-stream", file);
                return;
            }
            Map<String, List<String>> params = new LinkedHashMap<>();
            List<Upload> uploads = new ArrayList<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, uploads);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Call call = new Call(params, uploads);
            log(exchange.getRequestMethod() + " " + call.param("c") + "/" + call.param("a"));
            JsonObject reply = new JsonObject();
            Endpoint endpoint = endpoints.get(key(call.param("c"), call.param("a")));
            if (endpoint == null) {
                send(exchange, 404, "text/plain", ("no such action: " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                Object result;
                synchronized (this) {
                    result = endpoint.handle(call);
                }
                if (result instanceof byte[]) {
                    send(exchange, 200, "application/octet-stream", (byte[]) result);
                    return;
                }
                if (result instanceof Page) {
                    send(exchange, 200, "text/html; charset=utf-8", ((Page) result).html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String msg = "成功";
                if (result instanceof Reply) {
                    msg = ((Reply) result).msg;
                    result = ((Reply) result).result;
                }
                reply.addProperty("status", 1);
                reply.addProperty("msg", msg);
                reply.add("result", result == null ? new com.google.gson.JsonPrimitive("") : result instanceof JsonElement
                        ? (JsonElement) result : new com.google.gson.JsonPrimitive(String.valueOf(result)));
            } catch (Fail fail) {
                reply.addProperty("status", fail.status);
                reply.addProperty("msg", fail.getMessage());
                reply.addProperty("result", "");
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // one request per connection: a client never reuses a connection the server has dropped
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void add(Map<String, List<String>> params, String name, String value) {
        List<String> values = params.get(name);
        if (values == null) {
            values = new ArrayList<>();
            params.put(name, values);
        }
        values.add(value);
    }

    private static void parseForm(String form, Map<String, List<String>> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            add(params, name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body into fields and files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, List<String>> params, List<Upload> uploads) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] data = new byte[next - 2 - (headerEnd + 4)];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName == null) {
                add(params, name, new String(data, StandardCharsets.UTF_8));
            } else {
                String contentType = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        contentType = line.substring(13).trim();
                    }
                }
                uploads.add(new Upload(name, fileName, contentType, data));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String attribute) {
        String marker = " " + attribute + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + attribute + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
