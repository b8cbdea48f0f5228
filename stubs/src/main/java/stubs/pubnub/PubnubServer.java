// Replacement for the PubNub service the app's pubnub-android 3.7.4 client talks to: relays publish to long-poll
// subscribe by timetoken, and answers time, history, presence (here_now, leave, heartbeat, state) over plain HTTP.
package stubs.pubnub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PubnubServer {
    /** How long a subscribe waits for a message before answering with none. */
    static final long POLL_MILLIS = 10000;

    private static class Message {
        final long tt;
        final String channel;
        final String json;

        Message(long tt, String channel, String json) {
            this.tt = tt;
            this.channel = channel;
            this.json = json;
        }
    }

    private final List<Message> mMessages = new ArrayList<>();
    private final Map<String, Set<String>> mPresence = new HashMap<>();
    private long mLast;
    private HttpServer mHttp;

    public static PubnubServer start(int port) throws IOException {
        PubnubServer s = new PubnubServer();
        s.mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.mHttp.createContext("/", s::serve);
        s.mHttp.setExecutor(Executors.newCachedThreadPool());
        s.mHttp.start();
        return s;
    }

    public int getPort() {
        return mHttp.getAddress().getPort();
    }

    public void stop() {
        mHttp.stop(0);
        ((ExecutorService) mHttp.getExecutor()).shutdownNow();
    }

    private synchronized long nextToken() {
        mLast = Math.max(mLast + 1, System.currentTimeMillis() * 10000);
        return mLast;
    }

    private void serve(HttpExchange x) throws IOException {
        String body;
        try {
            String[] p = x.getRequestURI().getRawPath().substring(1).split("/");
            for (int i = 0; i < p.length; i++) p[i] = URLDecoder.decode(p[i].replace("+", "%2B"), "UTF-8");
            Map<String, String> q = query(x.getRequestURI().getRawQuery());
            if (p[0].equals("time")) {
                body = "[" + nextToken() + "]";
            } else if (p[0].equals("publish")) {
                // The keys and signature in the path are ignored, where the real service checks
                // them and rejects unknown keys.
                body = "[1,\"Sent\",\"" + publish(p[4], p[6]) + "\"]";
            } else if (p[0].equals("subscribe")) {
                List<String> channels = Arrays.asList(p[2].split(","));
                present(q.get("uuid"), channels, true);
                body = subscribe(channels, Long.parseLong(p[4]));
            } else if (p.length > 1 && p[1].equals("history")) {
                body = history(p[5], q);
            } else if (p.length > 1 && p[1].equals("presence")) {
                body = presence(p, q);
            } else {
                // Every other path, such as an Access Manager grant, gets success with an empty
                // payload, where the real service checks the request's signature and applies the
                // grant.
                body = "{\"status\":200,\"message\":\"OK\",\"service\":\"Access Manager\",\"payload\":{}}";
            }
        } catch (InterruptedException e) {
            body = "[[],\"0\"]";
        } catch (Exception e) {
            body = "{\"status\":400,\"error\":true,\"message\":\"" + e + "\"}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "text/javascript; charset=UTF-8");
        x.sendResponseHeaders(200, out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private long publish(String channel, String json) {
        long tt;
        synchronized (mMessages) {
            tt = nextToken();
            mMessages.add(new Message(tt, channel, json));
            mMessages.notifyAll();
        }
        return tt;
    }

    /** Messages on channels after timetoken tt, waiting for some when none are there; timetoken 0 answers at once. */
    private String subscribe(List<String> channels, long tt) throws InterruptedException {
        if (tt == 0) return "[[],\"" + nextToken() + "\"]";
        // A subscribe with no new message is held for 10 seconds here, where the real service
        // holds one for minutes before answering with none.
        long until = System.currentTimeMillis() + POLL_MILLIS;
        synchronized (mMessages) {
            while (true) {
                StringBuilder msgs = new StringBuilder(), chans = new StringBuilder();
                long last = tt;
                for (Message m : mMessages) {
                    if (m.tt > tt && channels.contains(m.channel)) {
                        msgs.append(msgs.length() == 0 ? "" : ",").append(m.json);
                        chans.append(chans.length() == 0 ? "" : ",").append(m.channel);
                        last = m.tt;
                    }
                }
                long left = until - System.currentTimeMillis();
                if (msgs.length() > 0 || left <= 0) {
                    return "[[" + msgs + "],\"" + last + "\",\"" + chans + "\"]";
                }
                mMessages.wait(left);
            }
        }
    }

    /** [[messages], start, end] of a channel; start/end bound the timetokens (with reverse and no end, start is the lower bound), count limits, reverse takes oldest first. */
    private String history(String channel, Map<String, String> q) {
        long start = Long.parseLong(q.getOrDefault("start", "-1")), end = Long.parseLong(q.getOrDefault("end", "-1"));
        int count = Integer.parseInt(q.getOrDefault("count", "100"));
        boolean reverse = "true".equals(q.get("reverse")), after = reverse && end < 0;
        List<Message> found = new ArrayList<>();
        synchronized (mMessages) {
            for (Message m : mMessages) {
                if (m.channel.equals(channel) && (start < 0 || (after ? m.tt > start : m.tt < start)) && (end < 0 || m.tt >= end)) found.add(m);
            }
        }
        if (found.size() > count) found = reverse ? found.subList(0, count) : found.subList(found.size() - count, found.size());
        StringBuilder b = new StringBuilder("[[");
        for (Message m : found) b.append(b.length() > 2 ? "," : "").append(m.json);
        long first = found.isEmpty() ? 0 : found.get(0).tt, last = found.isEmpty() ? 0 : found.get(found.size() - 1).tt;
        return b.append("],").append(first).append(',').append(last).append(']').toString();
    }

    private String presence(String[] p, Map<String, String> q) {
        String action = p.length > 6 ? p[6] : "";
        if (p.length > 5 && !action.isEmpty()) {
            present(q.get("uuid"), Arrays.asList(p[5].split(",")), !action.equals("leave"));
            return "{\"status\":200,\"message\":\"OK\",\"action\":\"" + action + "\",\"service\":\"Presence\",\"payload\":{}}";
        }
        List<String> channels = p.length > 5 ? Arrays.asList(p[5].split(",")) : new ArrayList<>(mPresence.keySet());
        StringBuilder b = new StringBuilder();
        int total = 0;
        synchronized (mPresence) {
            for (String c : channels) {
                Set<String> ids = mPresence.getOrDefault(c, new LinkedHashSet<>());
                total += ids.size();
                b.append(b.length() == 0 ? "" : ",").append('"').append(c).append("\":{\"uuids\":").append(list(ids)).append(",\"occupancy\":").append(ids.size()).append('}');
                if (channels.size() == 1) return "{\"status\":200,\"message\":\"OK\",\"service\":\"Presence\",\"uuids\":" + list(ids) + ",\"occupancy\":" + ids.size() + "}";
            }
        }
        return "{\"status\":200,\"message\":\"OK\",\"service\":\"Presence\",\"payload\":{\"channels\":{" + b + "},\"total_channels\":" + channels.size()
                + ",\"total_occupancy\":" + total + "}}";
    }

    /**
     * Only the uuid sets change. Unlike the real service, no join or leave event is sent on the
     * channel's -pnpres channel, and a uuid is never timed out after its heartbeats stop.
     */
    private void present(String uuid, List<String> channels, boolean in) {
        if (uuid == null) return;
        synchronized (mPresence) {
            for (String c : channels) {
                if (in) mPresence.computeIfAbsent(c, k -> new LinkedHashSet<>()).add(uuid);
                else mPresence.getOrDefault(c, new LinkedHashSet<>()).remove(uuid);
            }
        }
    }

    private static String list(Set<String> ids) {
        StringBuilder b = new StringBuilder("[");
        for (String id : ids) b.append(b.length() > 1 ? "," : "").append('"').append(id.replace("\"", "")).append('"');
        return b.append(']').toString();
    }

    public static void main(String[] args) throws IOException {
        PubnubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("127.0.0.1:" + s.getPort());
    }
}
