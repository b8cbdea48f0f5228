// Part of the web service replacement: users and registration (settings, sign-up, login, passwords, profile, catalogues).
package stubs.webservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.webservice.WebServiceServer.m;
import static stubs.webservice.WebServiceServer.ok;
import static stubs.webservice.WebServiceServer.on;

class Users {
    static final String[] NOTICES = {"AllowSendGiftNotice", "AllowRevealNotice", "AllowChatNotice", "AllowAnomotionNotice",
            "AllowCommentActivityNotice", "AllowLikeActivityNotice", "AllowFollowNotice", "AllowAnswerPollNotice", "AllowGoingEventNotice"};
    /** Catalogue fields sent as id lists and the user list each fills. */
    static final String[][] ID_LISTS = {{"TagIDs", "Tags", "tags"}, {"MajorIDs", "ListMajor", "majors"}, {"CareerIDs", "ListCareer", "careers"},
            {"IntentIDs", "ListIntent", "intents"}, {"BusinessIDs", "ListBusiness", "business"}, {"SportsIDs", "ListSports", "sports"}};

    static void routes() {
        on("setting/get_setting", q -> ok("results", q.db.get("config", "settings")));
        on("user/register", Users::register);
        on("user/login", q -> {
            Map<String, Object> u = find(q.db, q.p("UserName"));
            if (u == null || !q.p("Password").equals(u.get("_pw"))) return m("code", "FAIL");
            return session(q, u);
        });
        on("user/login_facebook user/login_linkedin", q -> {
            String key = q.p("FacebookID").isEmpty() ? "LinkedinID" : "FacebookID";
            for (Map<String, Object> u : q.db.t("users").values()) {
                if (!q.p(key).isEmpty() && q.p(key).equals(u.get(key))) return session(q, u);
            }
            return m("code", "NOT_REGISTER");
        });
        on("user/login_trial", q -> {
            for (Map<String, Object> u : q.db.t("users").values()) {
                if (q.a(0).equals(u.get("_device"))) return session(q, u);
            }
            return m("code", "NOT_REGISTER");
        });
        on("user/logout", q -> {
            q.me();
            q.db.tokens.values().removeIf(id -> id.equals(q.meId()));
            return ok();
        });
        on("user/check_exist", q -> {
            String bad = taken(q.db, q.p("Email"), q.p("UserName"), null);
            return bad != null ? m("code", bad) : ok();
        });
        on("user/validate_email", q -> {
            String email = q.p("Email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return m("code", "INVALID_EMAIL");
            if (find(q.db, email) != null) return m("code", "EMAIL_EXISTED");
            q.db.sendCode(email, 4);
            return ok();
        });
        on("user/verify_email_code user/verify_email_code_loggedin", q -> {
            String email = q.p("Email").isEmpty() && q.user != null ? (String) q.user.get("Email") : q.p("Email");
            if (!q.db.checkCode(email, q.p("EmailCode"))) return m("code", "INVALID_CODE");
            if (q.user != null) q.user.put("IsEmailVerify", "1");
            else q.db.verifiedEmails.add(email.toLowerCase());
            return ok();
        });
        on("user/check_email_verification_status", q -> ok("IsEmailVerify", q.me().get("IsEmailVerify"), "NeedVerify", 0));
        on("user/update_email", q -> {
            String bad = taken(q.db, q.p("Email"), null, q.me());
            if (bad != null) return m("code", bad);
            q.me().put("Email", q.p("Email"));
            return ok();
        });
        on("user/reset_password", q -> {
            Map<String, Object> u = find(q.db, q.p("Email"));
            if (u == null) return m("code", "INVALID_EMAIL");
            if (u.get("_pw") == null) return m("code", "FB_ACCOUNT");
            u.put("_pw", md5(q.db.sendCode(q.p("Email"), 8)));
            return ok();
        });
        on("user/change_password", q -> {
            if (!q.p("OldPassword").equals(q.me().get("_pw"))) return m("code", "PASSWORD_NOT_MATCH");
            q.me().put("_pw", q.p("NewPassword"));
            return ok();
        });
        on("user/check_password", q -> q.p("Password").equals(q.me().get("_pw")) ? ok() : m("code", "NOT_MATCH"));
        on("user/deactivate", q -> {
            if (!q.p("Password").equals(q.me().get("_pw"))) return m("code", "NOT_MATCH");
            q.me().put("Deactive", 1);
            q.db.tokens.values().removeIf(id -> id.equals(q.meId()));
            return ok();
        });
        on("user/update user/update_social", q -> {
            String bad = taken(q.db, q.p("Email"), q.p("UserName"), q.me());
            if (bad != null) return m("code", bad);
            apply(q, q.me());
            Map<String, Object> r = out(q, q.me());
            r.put("token", q.p("token").isEmpty() ? token(q) : q.p("token"));
            r.put("Fields", People.fields(q.me()));
            return withResults(r);
        });
        on("user/detail user/get_user_info", q -> {
            Map<String, Object> u = q.db.get("users", q.pa("UserID", 0));
            if (u == null) u = q.me();
            if (Store.set(u, "_blocks").contains(q.meId())) return m("code", "BLOCK_TARGET");
            Map<String, Object> r = out(q, u);
            r.put("Fields", People.fields(u));
            return withResults(r);
        });
        on("user/update_location", q -> {
            Map<String, Object> u = q.me();
            u.put("Lat", q.a(0));
            u.put("Lon", q.a(1));
            for (String k : new String[] {"City", "State", "Country"}) if (!q.p(k).isEmpty()) u.put(k, q.p(k));
            return ok("NeighborhoodID", u.get("NeighborhoodID"), "NeighborhoodName", u.get("NeighborhoodName"));
        });
        on("user/update_privacy", q -> {
            for (String k : NOTICES) if (!q.p(k).isEmpty()) q.me().put(k, q.pi(k, 1));
            if (!q.p("OnlyShowCountry").isEmpty()) q.me().put("OnlyShowCountry", q.p("OnlyShowCountry").matches("1|(?i)true"));
            return ok("NeighborhoodName", q.me().get("NeighborhoodName"));
        });
        on("user/register_device", q -> {
            q.me().put("_device", q.p("DeviceID"));
            return ok();
        });
        on("gcm/gcm_server_php/register.php", q -> {
            Map<String, Object> u = find(q.db, q.p("email"));
            if (u != null) u.put("_gcm", q.p("regId"));
            return u == null ? m("code", "INVALID_REQUEST") : ok();
        });
        on("setting/check_version", q -> m("code", q.a(0).matches("\\d+(\\.\\d+)*") ? "OK" : "INVALID_REQUEST"));
        on("activity/skip_mode", q -> {
            Map<String, Object> u = q.db.add("users", "UserID", "UserName", "guest" + q.db.t("users").size(), "TSViewerAccount", 1);
            return session(q, u);
        });
        on("user/validate_promo_code user/verify_think_space_code", q -> {
            String code = q.p("PromoCode").isEmpty() ? q.p("TSCode") : q.p("PromoCode");
            return q.db.get("config", "codes").containsKey(code) ? ok("results", m("Code", code)) : m("code", "INVALID_CODE");
        });
        on("user/list_interests", q -> ok("ListInterests", q.db.catalog("interests")));
        on("user/list_major", q -> ok("ListMajor", q.db.catalog("majors")));
        on("user/list_career", q -> ok("ListCareer", q.db.catalog("careers")));
        on("user/list_intents", q -> ok("ListIntent", q.db.catalog("intents")));
        on("user/list_business", q -> ok("ListBusiness", q.db.catalog("business")));
        on("user/list_sports", q -> ok("ListSports", q.db.catalog("sports")));
        on("user/list_avatar", q -> ok("ListAvatar", q.db.catalog("avatars")));
        on("user/get_user_type_list", q -> ok("user_type_list", q.db.catalog("userTypes")));
    }

    static Map<String, Object> register(Req q) {
        String bad = taken(q.db, q.p("Email"), q.p("UserName"), null);
        if (bad != null) return m("code", bad);
        Map<String, Object> u = q.db.add("users", "UserID", "CreatedDate", Store.now(), "IsEmailVerify", q.db.verifiedEmails.contains(q.p("Email").toLowerCase()) ? "1" : "0", "IsVerify", 1, "Gender", "0", "Avatar", "", "Point", "0", "Tags", new ArrayList<>());
        for (String k : NOTICES) u.put(k, 1);
        apply(q, u);
        if (!u.containsKey("UserName")) {
            String name = q.p("Email").replaceAll("@.*", "");
            u.put("UserName", taken(q.db, null, name, u) == null ? name : name + u.get("UserID"));
        }
        return session(q, u);
    }

    /** Copies the sent profile fields into u: plain fields, catalogue id lists and pictures. */
    static void apply(Req q, Map<String, Object> u) {
        for (Map.Entry<String, List<String>> e : q.params.entrySet()) {
            String k = e.getKey();
            if (k.equals("Password")) u.put("_pw", e.getValue().get(0));
            else if (!k.matches("_.*|UserID|(?i)token|Tag|(Tag|Major|Career|Intent|Business|Sports)IDs")) u.put(k, e.getValue().get(e.getValue().size() - 1));
        }
        for (String[] f : ID_LISTS) {
            if (q.params.containsKey(f[0])) u.put(f[1], pick(q.db, f[2], q.ps(f[0])));
        }
        if (q.params.containsKey("Tag")) {
            List<Object> tags = new ArrayList<>();
            for (String name : q.ps("Tag")) tags.add(m("TagID", name, "Name", name));
            u.put("Tags", tags);
        }
        String[][] pics = {{"Photo", "Avatar"}, {"FullPhoto", "FullPhoto"}, {"CoverPicture", "CoverPicture"}};
        for (String[] p : pics) {
            String url = q.file(p[0]);
            if (url != null) u.put(p[1], url);
        }
        if (!q.p("Photo").isEmpty() && !q.files.containsKey("Photo")) {
            for (Object a : (List<?>) q.db.catalog("avatars")) {
                Map<?, ?> av = (Map<?, ?>) a;
                String link = String.valueOf(av.get("Avatar"));
                if (q.p("Photo").equals(link.substring(link.lastIndexOf('/') + 1))) u.put("Avatar", link);
            }
        }
        u.remove("Photo");
    }

    /** Catalogue entries (flattening nested lists) whose first id-like field is among ids. */
    static List<Object> pick(Store db, String catalog, List<String> ids) {
        List<Object> out = new ArrayList<>();
        collect(db.catalog(catalog), ids, out);
        return out;
    }

    private static void collect(Object o, List<String> ids, List<Object> out) {
        if (o instanceof List) {
            for (Object x : (List<?>) o) collect(x, ids, out);
        } else if (o instanceof Map) {
            Map<?, ?> e = (Map<?, ?>) o;
            for (Object v : e.values()) if (v instanceof List) collect(v, ids, out);
            String id = String.valueOf(e.values().iterator().next());
            for (Map.Entry<?, ?> f : e.entrySet()) if (f.getKey().toString().matches("(Tag|Major|Career|Intent|Business|Sport)I[Dd]")) id = String.valueOf(f.getValue());
            if (ids.contains(id)) out.add(e);
        }
    }

    /** The app sends passwords as the MD5 hex of what the user typed, so a mailed password is kept the same way. */
    static String md5(String s) throws Exception {
        return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    /** The code for an email or user name already held by another user, else null. */
    static String taken(Store db, String email, String name, Map<String, Object> self) {
        for (Map<String, Object> u : db.t("users").values()) {
            if (u == self) continue;
            if (email != null && !email.isEmpty() && email.equalsIgnoreCase(String.valueOf(u.get("Email")))) return "EMAIL_EXISTED";
            if (name != null && !name.isEmpty() && name.equalsIgnoreCase(String.valueOf(u.get("UserName")))) return "USERNAME_EXISTED";
        }
        return null;
    }

    static Map<String, Object> find(Store db, String nameOrEmail) {
        for (Map<String, Object> u : db.t("users").values()) {
            if (nameOrEmail.equalsIgnoreCase(String.valueOf(u.get("UserName"))) || nameOrEmail.equalsIgnoreCase(String.valueOf(u.get("Email")))) return u;
        }
        return null;
    }

    /** Signs u in: a new token and the user's fields at the top level (and under results). */
    static Map<String, Object> session(Req q, Map<String, Object> u) {
        if (Integer.valueOf(1).equals(u.get("Deactive"))) return m("code", "DEACTIVE");
        if (Integer.valueOf(1).equals(u.get("IsBanned"))) return m("code", "BANNED");
        q.user = u;
        Map<String, Object> r = out(q, u);
        r.put("token", q.db.newToken((String) u.get("UserID")));
        return withResults(r);
    }

    static String token(Req q) {
        for (Map.Entry<String, String> e : q.db.tokens.entrySet()) if (e.getValue().equals(q.meId())) return e.getKey();
        return "";
    }

    static Map<String, Object> withResults(Map<String, Object> r) {
        Map<String, Object> o = ok();
        o.putAll(r);
        o.put("results", r);
        return o;
    }

    /** u as others see it, with counts and the caller's relation to it. */
    static Map<String, Object> out(Req q, Map<String, Object> u) {
        Map<String, Object> r = m();
        r.putAll(u);
        r.put("NumberOfFollower", Store.set(u, "_followers").size());
        r.put("NumberOfFollowing", Store.set(u, "_following").size());
        if (q.user != null) {
            r.put("IsFavorite", Store.set(q.user, "_following").contains(u.get("UserID")) ? 1 : 0);
            r.put("IsBlock", Store.set(q.user, "_blocks").contains(u.get("UserID")) ? 1 : 0);
            r.put("IsBlockTarget", Store.set(u, "_blocks").contains(q.user.get("UserID")) ? 1 : 0);
        }
        return r;
    }

    /** The short form of a user that lists and posts carry. */
    static Map<String, Object> brief(Map<String, Object> u) {
        Map<String, Object> r = m();
        for (String k : new String[] {"UserID", "UserName", "Avatar", "Gender", "BirthDate", "FacebookID", "NeighborhoodID", "NeighborhoodName", "ProfileStatus"}) {
            r.put(k, u.getOrDefault(k, k.equals("Gender") ? "0" : ""));
        }
        r.put("Tags", u.getOrDefault("Tags", new ArrayList<>()));
        return r;
    }
}
