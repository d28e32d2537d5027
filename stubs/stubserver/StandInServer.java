/*
 * Stand-in for the app's server, which can't be had here: one small JDK HttpServer with in-memory
 * state. It serves the gateway (POST requestCode + DES plainText, answered {"code","info","data"}),
 * the stored files, version.xml with its apk, and the GPS platform; the Qiniu form upload is on a
 * socket of its own. Each part of the app registers its request codes in its own *Api class.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class StandInServer {

    /** The DES key the app's DESUtil shares with this server. */
    static final String DES_KEY = "zzg#sysa";

    /** A request the handler refuses: its text is the reply's info, shown to the user. */
    public static class Refusal extends Exception {
        public Refusal(String info) {
            super(info);
        }
    }

    /** Answers one request code; the returned object is sent as the reply's data. */
    public interface Handler {
        Object handle(Call call) throws Refusal;
    }

    /** One gateway request: its code, its decoded JSON and the caller's session. */
    public class Call {
        public final String code;
        public final JSONObject req;
        final String[] session;

        Call(String code, JSONObject req, String[] session) {
            this.code = code;
            this.req = req;
            this.session = session;
        }

        public String str(String key) {
            return req.getString(key);
        }

        /** The logged-in user's record, or a refusal when the session has none. */
        public JSONObject user() throws Refusal {
            String userId = session[0] == null ? null : sessions.get(session[0]);
            JSONObject user = userId == null ? null : find("user", "userId", userId);
            if (user == null) {
                throw new Refusal("请先登录");
            }
            return user;
        }

        /** Starts a session for the user: the reply sets its cookie. */
        public void login(String userId) {
            session[0] = UUID.randomUUID().toString();
            sessions.put(session[0], userId);
            session[1] = "set";
        }

        public void logout() {
            if (session[0] != null) {
                sessions.remove(session[0]);
            }
            session[1] = "drop";
        }
    }

    private final HttpServer http;
    /**
     * The Qiniu upload host. The SDK takes a reply as Qiniu's only when it carries a header named
     * exactly "X-Reqid", which HttpServer can't send (it lower-cases a header name after its first
     * letter), so this answers on a plain socket.
     */
    private final ServerSocket uploads;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<String, List<JSONObject>>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, String> sms = new ConcurrentHashMap<String, String>();
    private final AtomicLong ids = new AtomicLong(1000);
    /** The catalogue data file: device types with children, brands, specs, dispute reasons. */
    public final JSONObject catalogue;

    public StandInServer(int port) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("catalogue.json");
        catalogue = in == null ? new JSONObject() : JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        uploads = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread uploading = new Thread(this::serveUploads, "stand-in upload host");
        uploading.setDaemon(true);
        uploading.start();
        AccountApi.register(this);
        MapApi.register(this);
        DeviceApi.register(this);
        OrderApi.register(this);
        WalletApi.register(this);
        http.start();
    }

    /**
     * Starts a stand-in server on a free local port, the same one again for each later start in this
     * JVM: the app reads its settings once, where they are defined.
     */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(Integer.getInteger("zzg.standInPort", 0));
        System.setProperty("zzg.standInPort", String.valueOf(server.http.getAddress().getPort()));
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.baseUrl() + ", uploads at " + server.uploadUrl());
    }

    public void stop() {
        http.stop(0);
        try {
            uploads.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String uploadUrl() {
        return "http://127.0.0.1:" + uploads.getLocalPort();
    }

    /** Points the app's settings (Java system properties) at this server. */
    public void pointAppHere() {
        System.setProperty("zzg.gateway", baseUrl() + "/saas/gateway.json");
        System.setProperty("zzg.versionUrl", baseUrl() + "/version.xml");
        System.setProperty("zzg.updateUrl", baseUrl() + "/zzg.apk");
        System.setProperty("zzg.qiniuHost", uploadUrl());
        System.setProperty("zzg.gpsUrl", baseUrl() + "/gps");
        System.setProperty("zzg.wxNotify", baseUrl() + "/wxpay/gateway.json");
    }

    public void on(String code, Handler handler) {
        handlers.put(code, handler);
    }

    // ---- state ----

    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<JSONObject>();
            tables.put(name, t);
        }
        return t;
    }

    public synchronized JSONObject find(String table, String field, Object value) {
        for (JSONObject row : table(table)) {
            if (value != null && value.toString().equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    /** Registers a user as 001004 would, for runs and tests that need one before the screens. */
    public synchronized JSONObject addUser(String mobi, String password, String userType) {
        return AccountApi.newUser(this, mobi, password, userType);
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Sends an "SMS": printed on the console and kept for lastSms. */
    public void sms(String mobile, String text) {
        System.out.println("[stand-in SMS to " + mobile + "] " + text);
        sms.put(mobile, text);
    }

    public String lastSms(String mobile) {
        return sms.get(mobile);
    }

    public byte[] file(String key) {
        return files.get(key);
    }

    /** The URL prefix that stored uploads are served from (an upload token's bucket). */
    public String fileBase() {
        return baseUrl() + "/files/";
    }

    /** A list result: {"rows":[…],"total":n} for the page asked (1-based page, rows a page). */
    public static JSONObject rows(List<?> all, int page, int size) {
        JSONObject o = new JSONObject();
        int from = Math.max(0, (page - 1) * size);
        o.put("rows", new JSONArray(new ArrayList<Object>(all.subList(Math.min(from, all.size()),
                Math.min(all.size(), from + size)))));
        o.put("total", all.size());
        return o;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.endsWith("gateway.json")) {
                gateway(ex, body);
            } else if (path.startsWith("/files/")) {
                byte[] f = files.get(path.substring("/files/".length()));
                reply(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, "application/octet-stream");
            } else if (path.equals("/version.xml")) {
                String xml = "<update><version>" + catalogue.getIntValue("version") + "</version><name>zzg.apk</name><url>"
                        + baseUrl() + "/zzg.apk</url></update>";
                reply(ex, 200, xml.getBytes(StandardCharsets.UTF_8), "text/xml");
            } else if (path.equals("/zzg.apk")) {
                reply(ex, 200, new byte[4096], "application/vnd.android.package-archive");
            } else if (path.startsWith("/gps")) {
                Object answer = MapApi.gps(this, query(ex.getRequestURI().getRawQuery()));
                reply(ex, 200, JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8), "application/json");
            } else {
                reply(ex, 404, new byte[0], "text/plain");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        } finally {
            ex.close();
        }
    }

    private void gateway(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
        String code = form.get("requestCode");
        String plain = form.get("plainText");
        String[] session = {cookie(ex), null};
        JSONObject answer = new JSONObject();
        try {
            Handler handler = handlers.get(code);
            if (handler == null) {
                throw new Refusal("未知请求 " + code);
            }
            JSONObject req = plain == null || plain.isEmpty() ? new JSONObject() : JSON.parseObject(des(plain, false));
            Object data;
            synchronized (this) {
                data = handler.handle(new Call(code, req == null ? new JSONObject() : req, session));
            }
            answer.put("code", 200);
            answer.put("info", "成功");
            answer.put("data", des(JSON.toJSONString(data == null ? new JSONObject() : data), true));
        } catch (Refusal r) {
            answer.put("code", 500);
            answer.put("info", r.getMessage());
        }
        if ("set".equals(session[1])) {
            ex.getResponseHeaders().add("Set-Cookie", "SID=" + session[0] + "; Path=/");
        } else if ("drop".equals(session[1])) {
            ex.getResponseHeaders().add("Set-Cookie", "SID=; Max-Age=0; Path=/");
        }
        reply(ex, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    /** Answers each upload connection: one request, read to its Content-Length, one reply. */
    private void serveUploads() {
        while (!uploads.isClosed()) {
            try (Socket s = uploads.accept()) {
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                OutputStream out = s.getOutputStream();
                Map<String, String> head = new HashMap<String, String>();
                for (String line; !(line = readLine(in)).isEmpty(); ) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        head.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                    }
                }
                if ("100-continue".equalsIgnoreCase(head.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = new byte[Integer.parseInt(head.get("content-length"))];
                in.readFully(body);
                byte[] answer = upload(head.get("content-type"), body);
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nX-Reqid: " + UUID.randomUUID()
                        + "\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.write(answer);
                out.flush();
            } catch (Exception e) {
                if (!uploads.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** Qiniu's form upload: fields token, key and file; answers {"key","hash"}. */
    private byte[] upload(String type, byte[] body) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<String, String>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int nameAt = part.indexOf("name=\"");
            int dataAt = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || dataAt < 0) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            parts.put(name, part.substring(dataAt + 4, part.length() - 2));
        }
        // The token field is never read, so an upload with any token, or none, is stored; Qiniu
        // refuses an upload whose token is missing or invalid.
        String key = new String(parts.get("key").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        files.put(key, parts.get("file").getBytes(StandardCharsets.ISO_8859_1));
        JSONObject answer = new JSONObject();
        answer.put("key", key);
        // Qiniu answers with the file's etag, a hash of its contents. This stub gives the file's
        // length in hex instead, so any two files of the same size get the same hash.
        answer.put("hash", Integer.toHexString(files.get(key).length));
        return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("SID") && !kv[1].isEmpty()) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        }
        return map;
    }

    private static void reply(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** DES (ECB, PKCS5) with the shared key; text is Base64. */
    static String des(String text, boolean encode) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(encode ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
            if (encode) {
                return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
