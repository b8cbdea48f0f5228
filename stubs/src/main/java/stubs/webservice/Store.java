// Part of the web service replacement: the in-memory store (tables of rows, tokens, uploaded files).
package stubs.webservice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class Store {
    final Map<String, Map<String, Map<String, Object>>> tables = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Set<String> verifiedEmails = new LinkedHashSet<>();
    final List<byte[]> files = new ArrayList<>();
    String fileBase = "";
    private long mSeq = 100;

    Map<String, Map<String, Object>> t(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    Map<String, Object> get(String table, Object id) {
        return id == null ? null : t(table).get(id.toString());
    }

    /** A seeded list (interests, majors, stickers, ...). */
    Object catalog(String name) {
        return get("catalog", name).get("list");
    }

    /** Adds a row whose id (a fresh number) goes under idKey; kv are more key/value pairs. */
    Map<String, Object> add(String table, String idKey, Object... kv) {
        String id = String.valueOf(++mSeq);
        Map<String, Object> row = WebServiceServer.m(idKey, id);
        row.put("_id", id);
        for (int i = 0; i + 1 < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        t(table).put(id, row);
        return row;
    }

    /** Sends a fresh code to an email address or phone (kept here, as a mail or SMS would carry it) and returns it. */
    String sendCode(String to, int digits) {
        String code = String.format("%0" + digits + "d", new java.util.Random().nextInt((int) Math.pow(10, digits)));
        codes.put(to.toLowerCase(), code);
        return code;
    }

    boolean checkCode(String to, String code) {
        return !code.isEmpty() && code.equals(codes.get(to.toLowerCase()));
    }

    String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        tokens.put(token, userId);
        return token;
    }

    Map<String, Object> userByToken(String token) {
        return token == null ? null : get("users", tokens.get(token.toUpperCase()));
    }

    String saveFile(byte[] data) {
        return saveFile(data, ".jpg");
    }

    /** Keeps an uploaded file; its link, ending in ext (".jpg", ".mp4"), by which it is served with its type. */
    String saveFile(byte[] data, String ext) {
        files.add(data);
        return fileBase + (files.size() - 1) + ext;
    }

    @SuppressWarnings("unchecked")
    static Set<String> set(Map<String, Object> row, String key) {
        return (Set<String>) row.computeIfAbsent(key, k -> new LinkedHashSet<String>());
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> row, String key) {
        return (List<Object>) row.computeIfAbsent(key, k -> new ArrayList<Object>());
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }
}
