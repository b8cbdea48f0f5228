// Part of the web service replacement: one request (path arguments, query/form/multipart/JSON fields, files, caller).
package stubs.webservice;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
    final Store db;
    final List<String> args = new ArrayList<>();
    final Map<String, List<String>> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    String route = "";
    Map<String, Object> user;

    /** Thrown by a handler to answer with this code alone. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code) {
            super(code, null, false, false);
            this.code = code;
        }
    }

    Req(Store db, HttpExchange x, List<String> segs) throws IOException {
        this.db = db;
        String q = x.getRequestURI().getRawQuery();
        if (q != null) form(q);
        byte[] data = readAll(x.getRequestBody());
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(data, type.substring(type.indexOf("boundary=") + 9).replaceAll(";.*", "").replace("\"", ""));
        } else if (data.length > 0) {
            String text = new String(data, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                Object body = Json.parse(text);
                if (body instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) body).entrySet()) {
                        if (!(e.getValue() instanceof Map) && !(e.getValue() instanceof List)) put(e.getKey().toString(), String.valueOf(e.getValue()));
                    }
                }
            } else {
                form(text);
            }
        }
        for (String s : segs) {
            Map<String, Object> u = user == null ? db.userByToken(s) : null;
            if (u != null) user = u;
            else args.add(s);
        }
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            String k = e.getKey().toLowerCase();
            if (user == null && (k.contains("token") || k.contains("session"))) user = db.userByToken(e.getValue().get(0));
        }
    }

    private void form(String s) throws IOException {
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private void put(String k, String v) {
        params.computeIfAbsent(k.replace("[]", ""), n -> new ArrayList<>()).add(v);
    }

    private void multipart(byte[] data, String boundary) {
        String all = new String(data, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String h = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = attr(h, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String key = name.replace("[]", "") + (files.containsKey(name.replace("[]", "")) ? files.size() : "");
            if (attr(h, "filename") != null) {
                files.put(key, bytes);
                fileTypes.put(key, attr(h, "filename").toLowerCase().endsWith(".mp4") ? ".mp4" : ".jpg");
            } else {
                put(name, text(bytes));
            }
        }
    }

    /** UTF-8 text, or ISO-8859-1 (what a text part without a charset is sent in) when it is not valid UTF-8. */
    private static String text(byte[] b) {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(b)).toString();
        } catch (java.nio.charset.CharacterCodingException e) {
            return new String(b, StandardCharsets.ISO_8859_1);
        }
    }

    private static String attr(String h, String a) {
        int i = h.indexOf(" " + a + "=\"");
        if (i < 0) i = h.indexOf(";" + a + "=\"");
        if (i < 0) return null;
        i += a.length() + 3;
        return h.substring(i, h.indexOf('"', i));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A field from the query, form, multipart or JSON body; "" when absent. */
    String p(String name) {
        List<String> v = params.get(name);
        return v == null ? "" : v.get(0);
    }

    /** Every value of a repeated field (Tag[] and the like), or a comma list. */
    List<String> ps(String name) {
        List<String> v = params.get(name);
        List<String> out = new ArrayList<>();
        if (v != null) {
            for (String s : v) for (String t : s.split(",")) if (!t.trim().isEmpty()) out.add(t.trim());
        }
        return out;
    }

    int pi(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Path argument i after the route (the caller's token left out), -1 for the last; "" when absent. */
    String a(int i) {
        if (i < 0) i += args.size();
        return i >= 0 && i < args.size() ? args.get(i) : "";
    }

    int ai(int i, int def) {
        try {
            return Integer.parseInt(a(i).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Field name, else path argument i. */
    String pa(String name, int i) {
        String v = p(name);
        return v.isEmpty() ? a(i) : v;
    }

    /** The signed-in caller; answers INVALID_TOKEN when the request has no known token. */
    Map<String, Object> me() {
        if (user == null) throw new Fail("INVALID_TOKEN");
        return user;
    }

    String meId() {
        return (String) me().get("UserID");
    }

    String file(String name) {
        byte[] b = files.get(name);
        return b == null ? null : db.saveFile(b, fileTypes.getOrDefault(name, ".jpg"));
    }
}
