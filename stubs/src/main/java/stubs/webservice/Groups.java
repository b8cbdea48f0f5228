// Part of the web service replacement: groups (categories, create, edit, members, invitations, join) and events.
package stubs.webservice;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubs.webservice.WebServiceServer.l;
import static stubs.webservice.WebServiceServer.m;
import static stubs.webservice.WebServiceServer.ok;
import static stubs.webservice.WebServiceServer.on;

class Groups {
    static final String[] EVENT_FIELDS = {"EventName", "EventDesc", "EventLocation", "Address", "City", "State", "EventDate", "EventEndDate", "EventLat", "EventLong", "IsShowProfile"};

    static void routes() {
        on("group/categories", q -> ok("results", q.db.catalog("groupCategories")));
        on("group/check", q -> {
            for (Map<String, Object> g : q.db.t("groups").values()) {
                if (g.get("GroupName").toString().equalsIgnoreCase(q.p("GroupName"))) return m("code", "GROUP_EXISTED", "results", out(q, g));
            }
            return ok();
        });
        on("group/create group/edit", q -> {
            Map<String, Object> g = q.route.endsWith("create") ? null : q.db.get("groups", q.p("GroupID"));
            if (g == null && !q.route.endsWith("create")) return m("code", "INVALID_REQUEST");
            for (Map<String, Object> o : q.db.t("groups").values()) {
                if (o != g && o.get("GroupName").toString().equalsIgnoreCase(q.p("GroupName"))) return m("code", "GROUP_EXISTED");
            }
            if (g == null) {
                g = q.db.add("groups", "GroupID", "UserID", q.meId(), "Code", String.valueOf(100000 + q.db.t("groups").size()), "CreatedDate", Store.now());
                Store.set(g, "_members").add(q.meId());
            }
            for (String k : new String[] {"GroupName", "Desc"}) g.put(k, q.p(k));
            g.put("IsPrivate", q.pi("IsPrivate", 0));
            g.put("GroupCategory", Users.pick(q.db, "groupCategories", q.ps("CateIDs")));
            String photo = q.file("Photo");
            if (photo != null) g.put("Photo", photo);
            for (String id : q.ps("InviteUserIDs")) invite(q, g, id);
            return ok("results", out(q, g));
        });
        on("group/delete", q -> {
            Map<String, Object> g = q.db.get("groups", q.a(0));
            if (g == null || !q.meId().equals(g.get("UserID"))) return m("code", "ACCESS_DENIED");
            q.db.t("groups").remove(g.get("_id"));
            return ok();
        });
        on("group/detail", q -> {
            Map<String, Object> g = q.db.get("groups", q.a(0));
            if (g == null) return m("code", "INVALID_REQUEST");
            return visible(q, g) ? ok("results", out(q, g)) : m("code", "NOT_ALLOW_ACCESS_GROUP");
        });
        on("group/join", q -> {
            Map<String, Object> g = q.db.get("groups", q.a(0));
            if (g == null || !visible(q, g)) return m("code", "NOT_ALLOW_ACCESS_GROUP");
            Store.set(g, "_invited").remove(q.meId());
            if (!Store.set(g, "_members").remove(q.meId())) Store.set(g, "_members").add(q.meId());
            return ok();
        });
        on("group/join_by_code", q -> {
            for (Map<String, Object> g : q.db.t("groups").values()) {
                if (q.p("Code").equals(g.get("Code"))) {
                    Store.set(g, "_members").add(q.meId());
                    return ok("results", out(q, g));
                }
            }
            return m("code", "INVALID_CODE");
        });
        on("group/delete_invitation", q -> {
            Map<String, Object> g = q.db.get("groups", q.a(0));
            if (g == null) return m("code", "NOT_ALLOW_ACCESS_GROUP");
            Store.set(g, "_invited").remove(q.meId());
            return ok();
        });
        on("group/invite", q -> {
            Map<String, Object> g = q.db.get("groups", q.p("GroupID"));
            if (g == null) return m("code", "INVALID_REQUEST");
            for (String id : q.ps("InviteUserIDs")) invite(q, g, id);
            for (Map<String, Object> u : q.db.t("users").values()) {
                if (q.ps("Emails").contains(u.get("Email")) || q.ps("Phones").contains(u.get("Phone"))) invite(q, g, (String) u.get("UserID"));
            }
            return ok();
        });
        on("group/remove_member", q -> {
            Map<String, Object> g = q.db.get("groups", q.a(0));
            if (g == null || !q.meId().equals(g.get("UserID")) && !q.meId().equals(q.a(1))) return m("code", "ACCESS_DENIED");
            Store.set(g, "_members").remove(q.a(1));
            return ok();
        });
        on("group/members", q -> {
            Map<String, Object> g = q.db.get("groups", q.a(0));
            if (g == null) return m("code", "INVALID_REQUEST");
            Map<String, Object> r = People.paged(People.users(q, Store.set(g, "_members")), q.ai(1, 1), "ListMember");
            r.put("results", r.get("ListMember"));
            r.put("TotalMember", Store.set(g, "_members").size());
            return r;
        });
        on("group/is_join_any", q -> ok("IsJoinAnyGroup", q.db.t("groups").values().stream().anyMatch(g -> Store.set(g, "_members").contains(q.meId())) ? 1 : 0));
        on("group/my", q -> list(q, q.ai(0, 1), g -> Store.set(g, "_members").contains(q.meId()), null));
        on("group/public group/search", q -> list(q, q.ai(-1, 1), g -> g.get("IsPrivate").equals(0)
                && g.get("GroupName").toString().toLowerCase().contains(q.p("Keyword").toLowerCase()),
                q.a(0).equals("2") ? (a, b) -> a.get("GroupName").toString().compareToIgnoreCase(b.get("GroupName").toString()) : null));
        on("group/popular", q -> list(q, q.ai(0, 1), g -> g.get("IsPrivate").equals(0), (a, b) -> (Integer) b.get("TotalMember") - (Integer) a.get("TotalMember")));
        on("group/invitations", q -> list(q, q.ai(0, 1), g -> Store.set(g, "_invited").contains(q.meId()), null));

        on("event/create event/edit", q -> {
            Map<String, Object> e = q.route.endsWith("create") ? null : q.db.get("events", q.a(0));
            if (e == null && !q.route.endsWith("create")) return m("code", "INVALID_REQUEST");
            if (e == null) e = q.db.add("events", "EventID", "UserID", q.meId(), "IsOfficial", 0, "_topic", q.p("TopicID"));
            else if (!q.meId().equals(e.get("UserID"))) return m("code", "ACCESS_DENIED");
            Object data = q.p("EventData").isEmpty() ? null : Json.parse(q.p("EventData"));
            for (String k : EVENT_FIELDS) {
                String v = data instanceof Map && ((Map<?, ?>) data).containsKey(k) ? String.valueOf(((Map<?, ?>) data).get(k)) : q.p(k);
                if (!v.isEmpty()) e.put(k, k.startsWith("EventDate") || k.startsWith("EventEnd") ? (Object) Long.valueOf(v.replaceAll("\\..*", ""))
                        : k.equals("EventLat") || k.equals("EventLong") ? (Object) Double.valueOf(v) : k.equals("IsShowProfile") ? (Object) Integer.valueOf(v) : v);
            }
            String photo = q.file("EventPhoto");
            if (photo != null) e.put("EventPhoto", photo);
            if (q.route.endsWith("create")) {
                Store.set(e, "_going").add(q.meId());
                Map<String, Object> p = Feed.post(q, 34, String.valueOf(e.get("EventName")));
                Feed.post(q.db, (String) p.get("ActivityID")).put("EventID", e.get("EventID"));
            }
            return ok("results", event(q, e));
        });
        on("event/delete", q -> {
            Map<String, Object> e = q.db.get("events", q.a(0));
            if (e == null || !q.meId().equals(e.get("UserID"))) return m("code", "ACCESS_DENIED");
            q.db.t("events").remove(e.get("_id"));
            q.db.t("posts").values().removeIf(p -> e.get("EventID").equals(p.get("EventID")));
            return ok();
        });
        on("event/detail", q -> {
            Map<String, Object> e = q.db.get("events", q.a(0));
            return e == null ? m("code", "INVALID_REQUEST") : ok("results", event(q, e));
        });
        on("event/going", q -> {
            Map<String, Object> e = q.db.get("events", q.a(0));
            if (e == null) return m("code", "INVALID_REQUEST");
            if ("1".equals(q.a(1)) && Store.set(e, "_going").add(q.meId())) Misc.notify(q, (String) e.get("UserID"), 23, e);
            else Store.set(e, "_going").remove(q.meId());
            return ok("results", event(q, e));
        });
        on("event/users_going", q -> {
            Map<String, Object> e = q.db.get("events", q.a(0));
            return e == null ? m("code", "INVALID_REQUEST") : ok("results", People.users(q, Store.set(e, "_going")));
        });
        on("event/list", q -> {
            List<Object> all = new ArrayList<>();
            String key = q.p("Keyword").toLowerCase();
            for (Map<String, Object> e : q.db.t("events").values()) {
                if (String.valueOf(e.get("EventName")).toLowerCase().contains(key) && (q.pi("IsOfficial", 0) == 0 || e.get("IsOfficial").equals(1))) all.add(event(q, e));
            }
            Map<String, Object> r = People.paged(all, q.ai(0, 1), "results");
            return r;
        });
    }

    static void invite(Req q, Map<String, Object> g, String id) {
        if (q.db.get("users", id) != null && !Store.set(g, "_members").contains(id) && Store.set(g, "_invited").add(id)) {
            Store.set(g, "_inviter").add(id + ":" + q.meId());
            Misc.notify(q, id, 22, g);
        }
    }

    static boolean visible(Req q, Map<String, Object> g) {
        return g.get("IsPrivate").equals(0) || Store.set(g, "_members").contains(q.meId()) || Store.set(g, "_invited").contains(q.meId());
    }

    /** One page of the groups that keep, in order when order is given. */
    static Map<String, Object> list(Req q, int page, Predicate<Map<String, Object>> keep, Comparator<Map<String, Object>> order) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> g : q.db.t("groups").values()) if (keep.test(g)) all.add(out(q, g));
        if (order != null) all.sort(order);
        return People.paged(new ArrayList<>(all), page, "results");
    }

    static Map<String, Object> out(Req q, Map<String, Object> g) {
        Map<String, Object> r = m();
        r.putAll(g);
        r.put("TotalMember", Store.set(g, "_members").size());
        r.put("IsGroupMember", Store.set(g, "_members").contains(q.meId()) ? 1 : 0);
        Map<String, Object> owner = q.db.get("users", g.get("UserID"));
        r.put("SenderID", owner.get("UserID"));
        r.put("SenderName", owner.get("UserName"));
        r.put("SenderAvatar", owner.get("Avatar"));
        r.put("InvitedDate", g.get("CreatedDate"));
        r.put("LastModified", g.get("CreatedDate"));
        r.put("NumberOfNewPost", q.db.t("posts").values().stream().filter(p -> g.get("GroupID").equals(p.get("GroupID"))).count());
        r.putIfAbsent("GroupCategory", l());
        return r;
    }

    static Map<String, Object> event(Req q, Map<String, Object> e) {
        Map<String, Object> r = m();
        r.putAll(e);
        Map<String, Object> owner = q.db.get("users", e.get("UserID"));
        r.put("UserName", owner.get("UserName"));
        r.put("FromUserName", owner.get("UserName"));
        r.put("Avatar", owner.get("Avatar"));
        r.put("AmIGoing", Store.set(e, "_going").contains(q.meId()));
        r.put("NumberIamGoing", Store.set(e, "_going").size());
        return r;
    }
}
