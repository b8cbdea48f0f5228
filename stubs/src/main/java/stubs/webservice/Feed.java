// Part of the web service replacement: feed, posts (status, picture, video, poll), likes, comments, hashtags and topics.
package stubs.webservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.webservice.WebServiceServer.l;
import static stubs.webservice.WebServiceServer.m;
import static stubs.webservice.WebServiceServer.ok;
import static stubs.webservice.WebServiceServer.on;

class Feed {
    static final int PAGE = 20;

    static void routes() {
        on("activity/post_status", q -> {
            Map<String, Object> p = post(q, 1, q.p("ProfileStatus"));
            if (!"OK".equals(p.get("code"))) return p;
            Map<String, Object> row = q.db.get("posts", p.get("ActivityID"));
            Matcher youtube = Pattern.compile("https?://(?:www\\.|m\\.)?(?:youtu\\.be/|youtube\\.com/watch\\?v=)([\\w-]+)\\S*").matcher(text(row));
            if (youtube.find()) {
                row.putAll(m("Type", 31, "VideoSource", "youtube", "VideoID", youtube.group(1), "VideoURL", youtube.group(), "VideoThumbnail", q.db.fileBase + "0.jpg"));
            }
            return p;
        });
        on("activity/post_picture", q -> {
            String video = q.file("Video"), photo = q.file("Photo");
            Map<String, Object> p = post(q, video == null ? 27 : 31, q.p("PictureCaption"));
            if (!"OK".equals(p.get("code"))) return p;
            Map<String, Object> row = q.db.get("posts", p.get("ActivityID"));
            row.put("Image", photo == null ? "" : photo);
            if (video != null) {
                row.put("VideoURL", video);
                row.put("VideoSource", "upload");
                row.put("VideoThumbnail", photo == null ? q.db.fileBase + "0.jpg" : photo);
            }
            return p;
        });
        on("activity/add_poll", q -> {
            Object data = Json.parse(q.p("PollData").isEmpty() ? "{}" : q.p("PollData"));
            Map<?, ?> d = data instanceof Map ? (Map<?, ?>) data : m();
            Object text = d.containsKey("Content") ? d.get("Content") : d.get("Question");
            Map<String, Object> p = post(q, 33, text instanceof String ? (String) text : Json.write(text));
            if (!"OK".equals(p.get("code"))) return p;
            List<Object> answers = new ArrayList<>();
            Object given = d.containsKey("Answer") ? d.get("Answer") : d.get("Answers");
            for (Object a : given instanceof List ? (List<?>) given : l()) {
                Object c = a instanceof Map ? ((Map<?, ?>) a).get("Content") : a;
                answers.add(m("PollAnswerID", String.valueOf(answers.size() + 1), "Content", String.valueOf(c), "_votes", 0));
            }
            q.db.get("posts", p.get("ActivityID")).put("Poll", m("PollQuestionID", p.get("ActivityID"), "Content", message(String.valueOf(text)),
                    "UserID", q.meId(), "IsAnswerPoll", 0, "NumberOfAnswer", 0, "Answer", answers));
            return p;
        });
        on("activity/answer_poll", q -> {
            Map<String, Object> post = post(q.db, q.a(0));
            if (post == null || post.get("Poll") == null) return m("code", "INVALID_REQUEST");
            @SuppressWarnings("unchecked") Map<String, Object> poll = (Map<String, Object>) post.get("Poll");
            if (Store.set(post, "_voted").add(q.meId())) {
                for (Object a : (List<?>) poll.get("Answer")) {
                    @SuppressWarnings("unchecked") Map<String, Object> ans = (Map<String, Object>) a;
                    if (ans.get("PollAnswerID").equals(q.a(1))) ans.put("_votes", (Integer) ans.get("_votes") + 1);
                }
                poll.put("NumberOfAnswer", Store.set(post, "_voted").size());
                Misc.notify(q, (String) post.get("FromUserID"), 21, post);
            }
            return ok("Poll", card(q, post).get("Poll"));
        });
        on("activity/stream", q -> {
            String tag = q.p("HashTag"), topic = q.p("TopicID"), cate = q.p("CateID");
            int tab = q.ai(1, 0);
            boolean following = tab == 3;
            Comparator<Map<String, Object>> order = tab == 1 ? Comparator.comparingDouble(c -> km(q, c))
                    : tab == 2 ? Comparator.comparingInt(c -> -(Integer) c.get("Like") - (Integer) c.get("Comment")) : null;
            Map<String, Object> r = page(q, q.ai(0, 1), p -> p.get("GroupID").toString().isEmpty() && (tag.isEmpty() || hasTag(p, tag))
                    && (!following || Store.set(q.me(), "_following").contains(p.get("FromUserID")) && !Boolean.TRUE.equals(p.get("IsAnonymous")))
                    && (tab == 7 ? q.db.get("topics", p.get("TopicID")) != null && Store.set(q.db.get("topics", p.get("TopicID")), "_fans").contains(q.meId())
                            : topic.isEmpty() || topic.equals(p.get("TopicID")))
                    && (tab != 1 || km(q, p) < Double.MAX_VALUE)
                    && (cate.isEmpty() || q.db.get("topics", p.get("TopicID")) != null && cate.equals(q.db.get("topics", p.get("TopicID")).get("CateID"))),
                    order, "ListTrending", trending(q.db));
            Map<String, Object> t = q.db.get("topics", topic);
            if (t != null && q.ai(0, 1) == 1) {
                // the app reads the topic and its moderator from a type-32 first card, which it keeps out of the list
                Map<String, Object> info = Misc.topic(q, t), owner = q.db.t("users").getOrDefault(t.get("UserID"), m("UserName", "", "Avatar", ""));
                List<Object> cards = l(m("Type", 32, "TopicID", t.get("TopicID"), "TopicName", t.get("TopicName"), "FromUserID", t.get("UserID"),
                        "FromUserName", owner.get("UserName"), "Avatar", owner.get("Avatar"), "Message", t.getOrDefault("Desc", ""), "Photo", info.get("Photo"), "Photo100", info.get("Photo100")));
                cards.addAll((List<?>) r.get("Activities"));
                r.put("Activities", cards);
            }
            return r;
        });
        on("activity/social_media", q -> page(q, q.ai(0, 1), p -> false));
        on("activity/stream_hashtag", q -> page(q, 1, p -> hasTag(p, q.p("HashTag")), "Radius", 0));
        on("activity/search_interest", q -> ok("IsHaveTag", trending(q.db).stream().anyMatch(t -> t.get("HashTag").equals(q.p("Keyword").replace("#", "").toLowerCase())) ? 1 : 0));
        on("activity/user_posts", q -> page(q, Math.max(1, q.ai(2, 1)), p -> p.get("FromUserID").equals(q.a(0)) && !Boolean.TRUE.equals(p.get("IsAnonymous"))));
        on("activity/profile_posts", q -> page(q, 1, p -> p.get("FromUserID").equals(q.a(0)) && !Boolean.TRUE.equals(p.get("IsAnonymous"))
                && (q.ai(1, 0) == 0 || !"".equals(p.get("Image")) || p.get("VideoURL") != null) && (q.ai(2, 0) <= 0 || Long.parseLong((String) p.get("ActivityID")) < q.ai(2, 0))));
        on("group/posts", q -> page(q, 1, p -> q.a(0).equals(p.get("GroupID")) && (q.ai(1, 0) <= 0 || Long.parseLong((String) p.get("ActivityID")) < q.ai(1, 0))));
        on("activity/detail activity/social_media_detail", q -> {
            Map<String, Object> post = post(q.db, q.a(0));
            if (post == null) return m("code", "INVALID_REQUEST");
            Map<String, Object> c = card(q, post);
            c.put("ListComment", comments(q, post));
            return ok("Activity", c);
        });
        on("activity/view", q -> {
            Map<String, Object> post = post(q.db, q.a(0));
            return post == null ? m("code", "INVALID_REQUEST") : ok("Activity", m("ActivityID", post.get("ActivityID"), "Message", text(post), "Image", post.get("Image")));
        });
        on("activity/comments", q -> {
            Map<String, Object> post = post(q.db, q.a(0));
            return post == null ? m("code", "INVALID_REQUEST") : ok("ListComment", comments(q, post));
        });
        on("activity/like activity/like_social_media", q -> {
            Map<String, Object> post = post(q.db, q.a(0));
            if (post == null) return m("code", "INVALID_REQUEST");
            if (!Store.set(post, "_likes").remove(q.meId())) {
                Store.set(post, "_likes").add(q.meId());
                Misc.notify(q, (String) post.get("FromUserID"), 13, post);
            }
            Map<String, Object> last = latestLike(q.db, post);
            return ok("NumberOfLike", Store.set(post, "_likes").size(), "LatestLikeUserID", last.get("UserID"), "LatestLikeUserName", last.get("UserName"));
        });
        on("activity/like_comment", q -> {
            Map<String, Object> c = q.db.get("comments", q.a(0));
            if (c == null) return m("code", "INVALID_REQUEST");
            if (!Store.set(c, "_likes").remove(q.meId())) {
                Store.set(c, "_likes").add(q.meId());
                Misc.notify(q, (String) c.get("UserID"), 17, post(q.db, (String) c.get("_post")));
            }
            return ok("NumberOfLike", Store.set(c, "_likes").size());
        });
        on("activity/comment activity/comment_social_media", q -> {
            Map<String, Object> post = post(q.db, q.a(0));
            if (post == null) return m("code", "INVALID_REQUEST");
            Map<String, Object> me = q.me();
            Map<String, Object> c = q.db.add("comments", "ID", "CommentID", null, "_post", post.get("ActivityID"), "UserID", me.get("UserID"),
                    "Content", q.p("Content"), "Mention", q.p("Mention"), "IsAnonymous", "1".equals(q.p("IsAnonymous")) ? 1 : 0, "CreatedDate", Store.now());
            c.put("CommentID", c.get("ID"));
            Misc.notify(q, (String) post.get("FromUserID"), 9, post);
            return ok("comment", comment(q, c));
        });
        on("activity/delete", q -> remove(q, "posts", post(q.db, q.a(0)), "FromUserID"));
        on("activity/delete_comment", q -> remove(q, "comments", q.db.get("comments", q.a(0)), "UserID"));
        on("activity/list_user_like activity/list_user_like_comment", q -> {
            Map<String, Object> row = post(q.db, q.a(0));
            if (row == null) row = q.db.get("comments", q.a(0));
            List<Object> out = new ArrayList<>();
            if (row != null) for (String id : Store.set(row, "_likes")) out.add(Users.brief(q.db.get("users", id)));
            return ok("likes", out);
        });
        on("activity/flag activity/report", q -> {
            Map<String, Object> post = post(q.db, q.a(0));
            if (post == null) post = q.db.get("comments", q.a(0));
            if (post == null) return m("code", "INVALID_REQUEST");
            return Store.set(post, "_flags").add(q.meId()) ? ok() : m("code", "FLAG_ADDED");
        });
        on("activity/stop_notification", q -> {
            Map<String, Object> post = post(q.db, q.a(0));
            if (post != null && !Store.set(post, "_muted").remove(q.meId())) Store.set(post, "_muted").add(q.meId());
            return ok();
        });
        on("activity/share", q -> {
            Map<String, Object> post = post(q.db, q.a(0));
            if (post == null) return m("code", "INVALID_REQUEST");
            return Store.set(post, "_shares").add(q.meId()) ? ok() : m("code", "SHARED");
        });
        on("activity/close_announcement_card activity/close_mode_card activity/mark_comment", q -> {
            q.me().put("_closed" + q.a(0), q.a(1));
            return ok();
        });
        on("activity/search_hashtag", q -> {
            List<Object> tags = new ArrayList<>();
            for (Map<String, Object> t : trending(q.db)) {
                String name = (String) t.get("HashTag");
                if (name.toLowerCase().contains(q.p("Keyword").replace("#", "").toLowerCase())) tags.add(m("TagID", name, "Name", name, "HashTag", name));
            }
            return ok("ListTag", tags, "results", tags, "ListHashTag", tags);
        });
        on("hashtag/trending hashtag/onboarding hashtag/top_trending", q -> ok("ListTrending", trending(q.db)));
    }

    static Map<String, Object> post(Store db, String id) {
        for (Map<String, Object> p : db.t("posts").values()) if (id.equals(p.get("ActivityID")) || id.equals(p.get("RefID"))) return p;
        return null;
    }

    static Map<String, Object> post(Req q, int type, String text) {
        Map<String, Object> me = q.me();
        String group = q.p("GroupID").equals("0") ? "" : q.p("GroupID");
        Map<String, Object> g = q.db.get("groups", group);
        if (!group.isEmpty() && (g == null || !Store.set(g, "_members").contains(q.meId()))) return m("code", "INVALID_GROUP");
        Map<String, Object> p = q.db.add("posts", "ActivityID", "Type", type, "FromUserID", me.get("UserID"), "Message", message(text),
                "Image", "", "CreatedDate", Store.now(), "TopicID", q.p("TopicID"), "GroupID", group,
                "IsAnonymous", "1".equals(q.p("IsAnonymous")), "Lat", q.p("Lat"), "Lon", q.p("Lon"), "FanPage", q.p("FanPage"));
        p.put("RefID", p.get("ActivityID"));
        return ok("ActivityID", p.get("ActivityID"), "RefID", p.get("ActivityID"));
    }

    /** The status JSON ({"message":...,"message_tags":[...]}) the app reads, from what it sent. */
    static String message(String text) {
        if (text.trim().startsWith("{")) return text;
        return Json.write(m("message", text, "message_tags", l()));
    }

    static String text(Map<String, Object> post) {
        return field(post, "message", post.get("Message").toString());
    }

    /** A field of the status JSON that the app sent as the post's message, else def. */
    static String field(Map<String, Object> post, String key, String def) {
        try {
            Object v = ((Map<?, ?>) Json.parse(post.get("Message").toString())).get(key);
            return v == null ? def : String.valueOf(v);
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean hasTag(Map<String, Object> post, String tag) {
        return tags(text(post)).contains(tag.replace("#", "").toLowerCase());
    }

    static List<String> tags(String text) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("#(\\w+)").matcher(text);
        while (m.find()) out.add(m.group(1).toLowerCase());
        return out;
    }

    /** Hashtags by use, most used first. */
    static List<Map<String, Object>> trending(Store db) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Map<String, Object> p : db.t("posts").values()) for (String t : tags(text(p))) count.merge(t, 1, Integer::sum);
        List<Map.Entry<String, Integer>> e = new ArrayList<>(count.entrySet());
        e.sort((a, b) -> b.getValue() - a.getValue());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> x : e) out.add(m("HashTag", x.getKey(), "Count", x.getValue()));
        return out;
    }

    /** Distance in km from the caller's stored location to where the post was made, else where its author last was. */
    static double km(Req q, Map<String, Object> p) {
        Map<String, Object> at = String.valueOf(p.get("Lat")).matches("null|") ? q.db.get("users", p.get("FromUserID")) : p;
        return People.km(q.me().get("Lat"), q.me().get("Lon"), at);
    }

    /** One page of the caller's visible posts matching keep, newest first, as "Activities". */
    static Map<String, Object> page(Req q, int page, Predicate<Map<String, Object>> keep, Object... extra) {
        return page(q, page, keep, null, extra);
    }

    /** The same, with the cards in order when given (newest first among equals). */
    static Map<String, Object> page(Req q, int page, Predicate<Map<String, Object>> keep, Comparator<Map<String, Object>> order, Object... extra) {
        q.me();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> p : q.db.t("posts").values()) {
            Map<String, Object> c = card(q, p);
            if (keep.test(p) && c.get("IsBlock").equals(0) && c.get("IsBlockTarget").equals(0)) all.add(c);
        }
        Collections.reverse(all);
        if (order != null) all.sort(order);
        int from = Math.min(all.size(), (page - 1) * PAGE);
        Map<String, Object> r = ok(extra);
        r.put("Page", page);
        r.put("TotalPage", Math.max(1, (all.size() + PAGE - 1) / PAGE));
        r.put("Activities", all.subList(from, Math.min(all.size(), from + PAGE)));
        return r;
    }

    /** A post as a feed card for the caller. */
    static Map<String, Object> card(Req q, Map<String, Object> p) {
        Map<String, Object> r = new LinkedHashMap<>(p);
        Map<String, Object> author = q.db.get("users", p.get("FromUserID"));
        boolean anon = Boolean.TRUE.equals(p.get("IsAnonymous"));
        r.put("FromUserName", anon ? "Anonymous" : author.get("UserName"));
        r.put("Avatar", anon ? "" : author.get("Avatar"));
        for (String k : new String[] {"BirthDate", "Gender", "FacebookID", "NeighborhoodID", "NeighborhoodName", "IsVendor"}) r.put(k, author.get(k));
        r.put("IsAnonymous", anon ? "1" : "0");
        r.put("Mention", field(p, "mention", null));
        r.put("Like", Store.set(p, "_likes").size());
        r.put("IsLike", Store.set(p, "_likes").contains(q.meId()) ? 1 : 0);
        List<Object> cs = comments(q, p);
        r.put("Comment", cs.size());
        r.put("IsComment", cs.isEmpty() ? 0 : 1);
        r.put("LatestComment", cs.isEmpty() ? m() : cs.get(cs.size() - 1));
        r.put("LatestLike", latestLike(q.db, p));
        r.put("IsReported", Store.set(p, "_flags").contains(q.meId()) ? 1 : 0);
        r.put("IsStopReceiveNotify", Store.set(p, "_muted").contains(q.meId()) ? 1 : 0);
        r.put("IsFavorite", Store.set(q.me(), "_following").contains(p.get("FromUserID")) ? 1 : 0);
        r.put("IsBlock", Store.set(q.me(), "_blocks").contains(p.get("FromUserID")) ? 1 : 0);
        r.put("IsBlockTarget", Store.set(author, "_blocks").contains(q.meId()) ? 1 : 0);
        r.put("Tags", author.getOrDefault("Tags", l()));
        Map<String, Object> topic = q.db.get("topics", p.get("TopicID"));
        if (topic != null) r.put("TopicName", topic.get("TopicName"));
        Map<String, Object> event = q.db.get("events", p.get("EventID"));
        if (event != null) Groups.event(q, event).forEach(r::putIfAbsent);
        Map<String, Object> group = q.db.get("groups", p.get("GroupID"));
        if (group != null) r.put("GroupName", group.get("GroupName"));
        if (p.get("Poll") != null) {
            @SuppressWarnings("unchecked") Map<String, Object> poll = new LinkedHashMap<>((Map<String, Object>) p.get("Poll"));
            poll.put("IsAnswerPoll", Store.set(p, "_voted").contains(q.meId()) ? 1 : 0);
            List<Object> answers = new ArrayList<>();
            for (Object a : (List<?>) poll.get("Answer")) {
                @SuppressWarnings("unchecked") Map<String, Object> ans = new LinkedHashMap<>((Map<String, Object>) a);
                ans.put("Percent", String.valueOf((Integer) ans.get("_votes") * 100 / Math.max(1, Store.set(p, "_voted").size())));
                answers.add(ans);
            }
            poll.put("Answer", answers);
            r.put("Poll", poll);
        }
        return r;
    }

    static Map<String, Object> latestLike(Store db, Map<String, Object> post) {
        String last = null;
        for (String id : Store.set(post, "_likes")) last = id;
        return last == null ? m() : Users.brief(db.get("users", last));
    }

    static List<Object> comments(Req q, Map<String, Object> post) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : q.db.t("comments").values()) {
            if (c.get("_post").equals(post.get("ActivityID"))) out.add(comment(q, c));
        }
        return out;
    }

    static Map<String, Object> comment(Req q, Map<String, Object> c) {
        Map<String, Object> r = new LinkedHashMap<>(c);
        Map<String, Object> u = q.db.get("users", c.get("UserID"));
        boolean anon = Integer.valueOf(1).equals(c.get("IsAnonymous"));
        r.put("UserName", anon ? "Anonymous" : u.get("UserName"));
        r.put("Avatar", anon ? "" : u.get("Avatar"));
        r.put("BirthDate", u.get("BirthDate"));
        r.put("NumberOfLike", Store.set(c, "_likes").size());
        r.put("IsLike", q.user != null && Store.set(c, "_likes").contains(q.meId()) ? 1 : 0);
        return r;
    }

    /** Deletes a row the caller owns (or whose post the caller owns, for a comment). */
    static Map<String, Object> remove(Req q, String table, Map<String, Object> row, String owner) {
        if (row == null) return m("code", "INVALID_REQUEST");
        Map<String, Object> post = row.containsKey("_post") ? post(q.db, (String) row.get("_post")) : null;
        if (!q.meId().equals(row.get(owner)) && (post == null || !q.meId().equals(post.get("FromUserID")))) return m("code", "ACCESS_DENIED");
        q.db.t(table).remove(row.get("_id"));
        if (table.equals("posts")) q.db.t("comments").values().removeIf(c -> c.get("_post").equals(row.get("ActivityID")));
        return ok();
    }
}
