// Part of the web service replacement: people, follows, blocks, search and matching.
package stubs.webservice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import stubs.places.Places;

import static stubs.webservice.WebServiceServer.m;
import static stubs.webservice.WebServiceServer.ok;
import static stubs.webservice.WebServiceServer.on;

class People {
    @SuppressWarnings("unchecked")
    static void routes() {
        on("people/follow", q -> {
            Map<String, Object> u = q.db.get("users", q.a(0));
            if (u == null) return m("code", "INVALID_REQUEST");
            if (Store.set(q.me(), "_blocks").contains(q.a(0))) return m("code", "BLOCK");
            if (Store.set(u, "_blocks").contains(q.meId())) return m("code", "BLOCK_TARGET");
            follow(q, u, !Store.set(q.me(), "_following").contains(q.a(0)));
            return ok();
        });
        on("people/add_favorite people/remove_favorite", q -> {
            Map<String, Object> u = q.db.get("users", q.a(-1));
            if (u == null) return m("code", "INVALID_REQUEST");
            if (Store.set(u, "_blocks").contains(q.meId())) return m("code", "BLOCK_TARGET");
            follow(q, u, q.route.endsWith("add_favorite"));
            return ok();
        });
        on("people/followers people/following", q -> {
            Map<String, Object> u = q.db.get("users", q.a(0));
            if (u == null) return m("code", "INVALID_REQUEST");
            boolean followers = q.route.endsWith("followers");
            List<Object> all = users(q, Store.set(u, followers ? "_followers" : "_following"));
            Map<String, Object> r = paged(all, q.ai(1, 1), followers ? "ListFollower" : "ListFollowing");
            r.put("NumberOfFollower", Store.set(u, "_followers").size());
            r.put("NumberOfFollowing", Store.set(u, "_following").size());
            return r;
        });
        on("people/find", q -> {
            List<String> ids = new ArrayList<>();
            int gender = q.ai(4, 0);
            for (Map<String, Object> u : q.db.t("users").values()) {
                int age = age(u);
                if (u.get("UserID").equals(q.meId()) || Integer.valueOf(1).equals(u.get("Deactive"))) continue;
                if (gender != 0 && !String.valueOf(gender).equals(String.valueOf(u.get("Gender")))) continue;
                if (age >= 0 && (age < q.ai(5, 0) || age > q.ai(6, 200))) continue;
                if (!q.p("Lat").isEmpty() && km(q, u) > 50) continue;
                ids.add((String) u.get("UserID"));
            }
            List<Object> all = users(q, ids);
            for (Object u : all) {
                List<Object> pics = new ArrayList<>();
                for (Map<String, Object> p : q.db.t("posts").values()) {
                    if (p.get("FromUserID").equals(((Map<?, ?>) u).get("UserID")) && !"".equals(p.get("Image"))) pics.add(m("Photo", p.get("Image")));
                }
                ((Map<String, Object>) u).put("RecentPicture", pics);
            }
            Map<String, Object> page = paged(all, Math.max(1, q.ai(3, 1)), "ListUser");
            Map<String, Object> r = ok("results", page);
            r.put("ListFollow", page.get("ListUser"));
            r.put("TotalPage", page.get("TotalPage"));
            r.put("CurrentPage", page.get("CurrentPage"));
            return r;
        });
        on("people/block", q -> {
            if (q.db.get("users", q.a(0)) == null) return m("code", "FAIL");
            block(q, q.a(0));
            return ok();
        });
        on("people/block_anonymous", q -> {
            Map<String, Object> post = Feed.post(q.db, q.a(0));
            if (post == null) return m("code", "FAIL");
            block(q, (String) post.get("FromUserID"));
            return ok();
        });
        on("people/blocked", q -> {
            List<Object> out = new ArrayList<>();
            for (String id : Store.set(q.me(), "_blocks")) out.add(Users.out(q, q.db.get("users", id)));
            return ok("results", out);
        });
        on("people/ban", q -> {
            Map<String, Object> u = q.db.get("users", q.a(0));
            if (u == null) return m("code", "INVALID_REQUEST");
            u.put("IsBanned", 1);
            return ok();
        });
        on("people/search_tag activity/search_user", q -> {
            String key = q.p("Keyword").replace("@", "").toLowerCase();
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> u : q.db.t("users").values()) {
                if (String.valueOf(u.get("UserName")).toLowerCase().contains(key) && !u.get("UserID").equals(q.meId())) ids.add((String) u.get("UserID"));
            }
            return ok("ListUser", users(q, ids));
        });
        on("people/validate_matching", q -> {
            Map<String, Object> match = java.time.LocalDate.now().toString().equals(q.me().get("_matchDay")) ? q.db.get("users", q.me().get("_match")) : null;
            if (match == null) return ok();
            long left = java.time.Duration.between(java.time.LocalDateTime.now(), java.time.LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
            return m("code", "WAIT_FOR_NEXT_MATCH", "timeleft", left, "previous", Users.out(q, match));
        });
        on("people/matched_user_info", q -> {
            Map<String, Object> u = q.db.get("users", q.a(0));
            return u == null ? m("code", "INVALID_REQUEST") : ok("previous", Users.out(q, u));
        });
        on("people/matching", q -> {
            List<Map<String, Object>> best = new ArrayList<>();
            int gender = q.ai(0, 0);
            for (Map<String, Object> u : q.db.t("users").values()) {
                int age = age(u);
                if (gender != 0 && !String.valueOf(gender).equals(String.valueOf(u.get("Gender")))) continue;
                if (age >= 0 && (age < q.ai(1, 0) || age > q.ai(2, 200))) continue;
                if (score(q.me(), u) > 0 && u != q.me()) best.add(u);
            }
            best.sort((x, y) -> score(q.me(), y) - score(q.me(), x));
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> u : best) ids.add((String) u.get("UserID"));
            List<Object> all = users(q, ids);
            if (!all.isEmpty()) {
                q.me().put("_match", ((Map<?, ?>) all.get(0)).get("UserID"));
                q.me().put("_matchDay", java.time.LocalDate.now().toString());
            }
            return ok("results", paged(all, 1, "ListUser"));
        });
        on("people/question_matched", q -> {
            List<Object> out = new ArrayList<>();
            Map<String, Object> u = q.db.get("users", q.a(0));
            if (u != null) {
                for (Object t : tagNames(q.me())) if (tagNames(u).contains(t)) out.add(m("QuestionID", out.size() + 1, "Question", "Interest", "Answer", t));
            }
            return ok("results", out);
        });
    }

    /** Age in years from BirthDate (yyyy-MM-dd), or -1 when unknown. */
    static int age(Map<String, Object> u) {
        try {
            return java.time.Period.between(java.time.LocalDate.parse(String.valueOf(u.get("BirthDate"))), java.time.LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Distance in km between the searched point (Lat, Lon) and where u last was; far when unknown. */
    static double km(Req q, Map<String, Object> u) {
        return km(q.p("Lat"), q.p("Lon"), u);
    }

    /** Distance in km between (lat, lon) and where u last was; far when unknown. */
    static double km(Object lat, Object lon, Map<String, Object> u) {
        try {
            return Places.distanceKm(Double.parseDouble(String.valueOf(lat)), Double.parseDouble(String.valueOf(lon)),
                    Double.parseDouble(String.valueOf(u.get("Lat"))), Double.parseDouble(String.valueOf(u.get("Lon"))));
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }

    /** The profile fields (schema and values) that the profile screen shows and edits; each Key is the form field it sends back. */
    static List<Object> fields(Map<String, Object> u) {
        return WebServiceServer.l(m("ID", "1", "Type", "society", "Key", "Society", "Title", "Connections", "String_content", "", "Attributes", m("Is_show_follower", 1, "Is_show_following", 1)),
                m("ID", "2", "Type", "text", "Key", "AboutMe", "Title", "About me", "String_content", u.getOrDefault("AboutMe", ""), "Attributes", m("Placeholder", "About me", "Max_length", 300, "Multi_line", 1)),
                select("3", "Tag", "Interests", "tag", u.get("Tags"), "TagID"), select("4", "MajorIDs", "Major", "major", u.get("ListMajor"), "MajorID"),
                select("5", "CareerIDs", "Profession", "career", u.get("ListCareer"), "CareerID"), select("6", "SportsIDs", "Sports", "sport", u.get("ListSports"), "SportID"),
                select("7", "BusinessIDs", "Business", "business", u.get("ListBusiness"), "BusinessID"), select("8", "IntentIDs", "Looking for", "intent", u.get("ListIntent"), "IntentID"));
    }

    private static Map<String, Object> select(String id, String key, String title, String source, Object items, String idKey) {
        List<Object> content = new ArrayList<>();
        if (items instanceof List) for (Object i : (List<?>) items) content.add(m("ID", ((Map<?, ?>) i).get(idKey), "Name", ((Map<?, ?>) i).get("Name")));
        return m("ID", id, "Type", "selection", "Key", key, "Title", title, "Object_content", content, "Attributes", m("Map_source", source));
    }

    static void follow(Req q, Map<String, Object> u, boolean on) {
        String id = (String) u.get("UserID");
        if (on) {
            Store.set(q.me(), "_following").add(id);
            Store.set(u, "_followers").add(q.meId());
            Misc.notify(q, id, 15, null);
        } else {
            Store.set(q.me(), "_following").remove(id);
            Store.set(u, "_followers").remove(q.meId());
        }
    }

    static void block(Req q, String id) {
        if (!Store.set(q.me(), "_blocks").remove(id)) {
            Store.set(q.me(), "_blocks").add(id);
            Map<String, Object> u = q.db.get("users", id);
            follow(q, u, false);
            Store.set(u, "_following").remove(q.meId());
            Store.set(q.me(), "_followers").remove(id);
        }
    }

    /** Users (by id) as list entries for the caller, leaving out those the caller blocked or who blocked the caller; Keyword filters by name. */
    static List<Object> users(Req q, Collection<String> ids) {
        q.me();
        List<Object> out = new ArrayList<>();
        String key = q.p("Keyword").toLowerCase();
        for (String id : ids) {
            Map<String, Object> u = q.db.get("users", id);
            if (u == null || !String.valueOf(u.get("UserName")).toLowerCase().contains(key)) continue;
            Map<String, Object> o = Users.out(q, u);
            if (o.get("IsBlock").equals(0) && o.get("IsBlockTarget").equals(0)) out.add(o);
        }
        return out;
    }

    /** One page (20 a page) of all under key, with CurrentPage and TotalPage. */
    static Map<String, Object> paged(List<Object> all, int page, String key) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * 20);
        return ok(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + 20))), "CurrentPage", Math.max(1, page),
                "TotalPage", Math.max(1, (all.size() + 19) / 20));
    }

    static List<Object> tagNames(Map<String, Object> u) {
        List<Object> out = new ArrayList<>();
        Object tags = u.get("Tags");
        if (tags instanceof List) for (Object t : (List<?>) tags) out.add(((Map<?, ?>) t).get("Name"));
        return out;
    }

    static int score(Map<String, Object> a, Map<String, Object> b) {
        int n = 0;
        for (Object t : tagNames(a)) if (tagNames(b).contains(t)) n++;
        return n;
    }
}
