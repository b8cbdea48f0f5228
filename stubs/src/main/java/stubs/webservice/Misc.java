// Part of the web service replacement: app settings and catalogues (seed), notifications, topics, invites, points,
// phone verification, modules and articles, membership, contact matching and seating chart (seating.tsv beside this
// class); the stand-ins for reverse geocoding (over stubs.places.Places) and the URL shortener.
package stubs.webservice;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import stubs.places.Places;

import static stubs.webservice.WebServiceServer.l;
import static stubs.webservice.WebServiceServer.m;
import static stubs.webservice.WebServiceServer.ok;
import static stubs.webservice.WebServiceServer.on;

class Misc {
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @SuppressWarnings("unchecked")
    static void routes() {
        on("notification/history", q -> {
            List<Object> all = new ArrayList<>();
            for (Object n : Store.list(q.me(), "_notes")) all.add(0, new java.util.LinkedHashMap<>((Map<String, Object>) n));
            Map<String, Object> r = People.paged(all, q.ai(1, 1), "NotificationHistory");
            long unseen = all.stream().filter(n -> ((Map<?, ?>) n).get("UnView").equals(1)).count();
            r.put("NewNotificationsNumber", unseen);
            r.put("Page", r.get("CurrentPage"));
            for (Object n : Store.list(q.me(), "_notes")) ((Map<String, Object>) n).put("UnView", 0);
            return r;
        });
        on("notification/reduce", q -> {
            for (Object n : Store.list(q.me(), "_notes")) ((Map<String, Object>) n).put("UnView", 0);
            return ok();
        });
        on("topic/categories", q -> {
            List<Object> cats = new ArrayList<>();
            for (Object c : (List<?>) q.db.catalog("topicCategories")) {
                Map<String, Object> r = m();
                r.putAll((Map<String, Object>) c);
                r.put("ListTopic", topics(q, t -> t.get("CateID").equals(r.get("CateID"))));
                r.put("TotalTopic", ((List<?>) r.get("ListTopic")).size());
                cats.add(r);
            }
            return ok("results", m("ListCategory", cats));
        });
        on("topic/list_by_category", q -> People.paged(topics(q, t -> t.get("CateID").equals(q.a(0))), q.ai(1, 1), "results"));
        on("topic/list_favorite", q -> People.paged(topics(q, t -> Store.set(t, "_fans").contains(q.meId())), q.ai(0, 1), "results"));
        on("topic/search activity/search_topic", q -> People.paged(topics(q, t -> t.get("TopicName").toString().toLowerCase().contains(q.p("Keyword").toLowerCase())
                && (q.p("CateID").isEmpty() || q.p("CateID").equals(t.get("CateID")))), q.ai(0, 1), "results"));
        on("topic/info", q -> {
            Map<String, Object> t = q.db.get("topics", q.a(0));
            return t == null ? m("code", "FAIL") : ok("results", topic(q, t));
        });
        on("topic/add topic/edit", q -> {
            Map<String, Object> t = q.route.endsWith("add") ? null : q.db.get("topics", q.p("TopicID"));
            if (t == null && q.route.endsWith("edit")) return m("code", "INVALID_REQUEST");
            for (Map<String, Object> o : q.db.t("topics").values()) {
                if (o != t && o.get("TopicName").toString().equalsIgnoreCase(q.p("TopicName"))) return m("code", "TOPIC_EXISTED");
            }
            if (t == null) t = q.db.add("topics", "TopicID", "UserID", q.meId());
            for (String k : new String[] {"TopicName", "Desc", "CateID"}) if (!q.p(k).isEmpty()) t.put(k, q.p(k));
            String photo = q.file("Photo");
            if (photo != null) t.put("Photo", photo);
            return ok("results", topic(q, t), "TopicID", t.get("TopicID"));
        });
        on("topic/delete", q -> {
            Map<String, Object> t = q.db.get("topics", q.a(0));
            if (t == null || !q.meId().equals(t.get("UserID"))) return m("code", "FAIL");
            q.db.t("topics").remove(t.get("_id"));
            return ok();
        });
        on("topic/add_favourite", q -> {
            Map<String, Object> t = q.db.get("topics", q.a(0));
            if (t == null) return m("code", "FAIL");
            if (!Store.set(t, "_fans").remove(q.meId())) Store.set(t, "_fans").add(q.meId());
            return ok();
        });
        on("user/notify_invite_email user/notify_invite_twitter user/point_share_facebook user/update_share_facebook", q -> {
            q.me().put("Point", String.valueOf(Integer.parseInt(String.valueOf(q.me().getOrDefault("Point", "0"))) + 10));
            return ok();
        });
        on("user/send_contacts user/send_facebook_ids", q -> {
            Store.list(q.me(), "InvitedContacts").addAll(q.ps(q.params.containsKey("PhoneNumbers") ? "PhoneNumbers" : "FacebookIDs"));
            return ok();
        });
        on("user/total_point user/week_point", q -> ok("result", l(m("Week", q.a(0), "Type", 1, "Name", "Points", "Point", q.me().getOrDefault("Point", "0"), "Message", ""))));
        on("user/send_verification_code", q -> {
            if (!q.p("Phone").matches("\\+?[0-9 ()-]{6,}")) return m("code", "INVALID_PHONE");
            q.me().put("Phone", q.p("Phone"));
            q.db.sendCode(q.p("Phone"), 4);
            return ok();
        });
        on("user/send_verify_code", q -> {
            if (!q.db.checkCode(String.valueOf(q.me().get("Phone")), q.p("Code"))) return m("code", "INVALID_CODE");
            q.me().put("IsVerify", 1);
            return ok();
        });
        on("user/check_verification_status", q -> m("code", Integer.valueOf(1).equals(q.me().get("IsVerify")) ? "VERIFIED" : "UNVERIFIED"));
        on("setting/get_import_user", q -> {
            Map<String, Object> u = Users.find(q.db, q.p("Email"));
            return u == null ? ok() : ok("results", Users.brief(u));
        });
        on("setting/seating_chart", q -> {
            String chart = q.db.fileBase + "0.jpg";
            return ok("Tier1", chart, "Tier2", chart, "Tier3", chart, "data", q.db.catalog("seating"));
        });
        on("module/module_list", q -> ok("results", q.db.catalog("modules"), "data", q.db.catalog("modules")));
        on("module/article_list module/article_membership_list", q -> {
            List<Object> all = new ArrayList<>();
            for (Object a : (List<?>) q.db.catalog("articles")) if (q.route.endsWith("membership_list") || q.a(0).equals(((Map<?, ?>) a).get("ModuleID"))) all.add(a);
            Map<String, Object> r = People.paged(all, q.ai(-1, 1), "results");
            r.put("data", r.get("results"));
            return r;
        });
        on("module/article_detail module/article_membership_detail", q -> {
            for (Object a : (List<?>) q.db.catalog("articles")) if (((Map<?, ?>) a).get("ArticleID").equals(q.a(0))) return ok("results", a, "data", a);
            return m("code", "INVALID_REQUEST");
        });
        on("maps/api/geocode", q -> {
            String[] ll = q.p("latlng").split(",");
            // Only the single nearest place within 5 of the given point is looked up, so at most
            // one result comes back, while the public Google Geocoding API answers a reverse
            // lookup with a list of results at several levels, from street address up to country.
            String[] p = ll.length < 2 ? null : Places.nearest(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]), 5);
            // A latlng without a comma gets ZERO_RESULTS here and a part that is not a number
            // throws, whereas the public Geocoding API answers a malformed latlng with the status
            // INVALID_REQUEST; no API key is checked either, where the public service gives
            // REQUEST_DENIED without one.
            if (p == null) return m("results", l(), "status", "ZERO_RESULTS");
            // Only locality, first-level administrative area and country are returned as
            // components, with long and short name equal except for the country code, while the
            // public API also lists street, postal code and other levels when it knows them.
            List<Object> parts = l(m("long_name", p[Places.CITY], "short_name", p[Places.CITY], "types", l("locality", "political")),
                    m("long_name", p[Places.STATE], "short_name", p[Places.STATE], "types", l("administrative_area_level_1", "political")),
                    m("long_name", p[Places.COUNTRY], "short_name", p[Places.CODE], "types", l("country", "political")));
            return m("results", l(m("address_components", parts, "formatted_address", p[Places.ADDRESS], "place_id", p[Places.ID],
                    "geometry", m("location", m("lat", Double.parseDouble(p[Places.LAT]), "lng", Double.parseDouble(p[Places.LNG]))), "types", l("point_of_interest"))), "status", "OK");
        });
        on("urlshortener/v1/url", q -> {
            Map<String, Object> link = null;
            for (Map<String, Object> k : q.db.t("links").values()) if (k.get("longUrl").equals(q.p("longUrl"))) link = k;
            // Any longUrl, even an empty one, is stored and shortened, and a repeat of the same
            // longUrl gets back the link already stored, whereas the public Google URL Shortener
            // answered a missing or invalid long URL with an error.
            if (link == null) link = q.db.add("links", "ID", "longUrl", q.p("longUrl"));
            // The short id is a link on this server, made from fileBase with files/ replaced by s/
            // and the stored ID appended, rather than a link on the public shortener's own domain.
            return m("kind", "urlshortener#url", "id", q.db.fileBase.replace("files/", "s/") + link.get("ID"), "longUrl", link.get("longUrl"));
        });
        on("people/get_outreach_contact", q -> {
            List<Object> all = new ArrayList<>();
            int[] totals = new int[3];
            for (Map<String, Object> c : q.db.t("contacts").values()) {
                if (!c.get("_owner").equals(q.meId())) continue;
                totals[(Integer) c.get("_status")]++;
                if (q.pi("contactType", 0) == (Integer) c.get("_status") && (c.get("firstName") + " " + c.get("lastName")).toLowerCase().contains(q.p("searchText").toLowerCase())) all.add(c);
            }
            Map<String, Object> r = People.paged(all, q.pi("currentPage", 1), "data");
            r.put("totalMatches", totals[0]);
            r.put("totalContacted", totals[1]);
            r.put("totalSkipped", totals[2]);
            return r;
        });
        on("people/send_outreach_contact", q -> {
            Object data = Json.parse(q.p("data").isEmpty() ? "[]" : q.p("data"));
            for (Object c : data instanceof List ? (List<?>) data : l()) {
                Map<String, Object> row = q.db.add("contacts", "id", "_owner", q.meId(), "_status", 0, "phones", l(), "emails", l(),
                        "phoneContacted", false, "smsContacted", false, "emailContacted", false);
                ((Map<?, ?>) c).forEach((k, v) -> row.put(k.toString(), v));
            }
            return ok();
        });
        on("people/change_contact_status people/update_outreach_contacted_type people/update_outreach_contact_feedback_type", q -> {
            Map<String, Object> c = q.db.get("contacts", q.p("contactId"));
            if (c == null || !c.get("_owner").equals(q.meId())) return m("code", "INVALID_REQUEST");
            if (!q.p("status").isEmpty()) c.put("_status", Math.max(0, Math.min(2, q.pi("status", 0))));
            if (!q.p("contactedType").isEmpty()) {
                c.put(new String[] {"phoneContacted", "smsContacted", "emailContacted"}[Math.max(0, Math.min(2, q.pi("contactedType", 0)))], true);
                c.put("_status", 1);
            }
            if (!q.p("feedbackType").isEmpty()) c.put("feedbackStatus", q.pi("feedbackType", 0));
            return ok();
        });
    }

    /** Adds a notification for user to (not for the caller's own actions, nor when to has blocked the caller). */
    static void notify(Req q, String to, int type, Map<String, Object> ref) {
        Map<String, Object> u = q.db.get("users", to);
        if (u == null || to.equals(q.meId()) || Store.set(u, "_blocks").contains(q.meId())) return;
        Map<String, Object> me = q.me();
        Map<String, Object> n = m("ID", String.valueOf(Store.list(u, "_notes").size() + 1), "SendUserID", me.get("UserID"), "UserName", me.get("UserName"),
                "Avatar", me.get("Avatar"), "Gender", me.getOrDefault("Gender", "0"), "Type", type, "CreatedDate", Store.now(), "Total", 1, "UnView", 1, "Content", "", "RevealType", "-1");
        if (ref != null) {
            n.put("RefID", ref.getOrDefault("ActivityID", ref.getOrDefault("GroupID", "")));
            n.put("PostID", ref.getOrDefault("ActivityID", ""));
            n.put("PostOwnerID", ref.getOrDefault("FromUserID", ""));
            n.put("GroupID", ref.getOrDefault("GroupID", ""));
            n.put("GroupName", ref.getOrDefault("GroupName", ""));
            n.put("Content", ref.getOrDefault("Content", ref.getOrDefault("GroupName", "")));
        }
        Store.list(u, "_notes").add(n);
    }

    static List<Object> topics(Req q, java.util.function.Predicate<Map<String, Object>> keep) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : q.db.t("topics").values()) if (keep.test(t)) out.add(topic(q, t));
        return out;
    }

    static Map<String, Object> topic(Req q, Map<String, Object> t) {
        Map<String, Object> r = m();
        r.putAll(t);
        r.put("ID", t.get("TopicID"));
        r.put("OwnerID", t.get("UserID"));
        r.put("IsFavorite", Store.set(t, "_fans").contains(q.meId()) ? 1 : 0);
        r.put("TotalPost", q.db.t("posts").values().stream().filter(p -> t.get("TopicID").equals(p.get("TopicID"))).count());
        r.putIfAbsent("Photo", q.db.fileBase + "0.jpg");
        r.put("Photo100", r.get("Photo"));
        return r;
    }

    @SuppressWarnings("unchecked")
    static void seed(Store db) {
        String img = db.saveFile(Base64.getDecoder().decode(PNG));
        Map<String, Object> s = m("UsePromoCode", 0, "DefaultDiscoverTab", 0, "GenderBirthdayConfig", m("Birthday", 2, "Gender", 2),
                "OnBoardingFlow", l("inputEmail", "verifyCode", "inputPersonalInfo", "selectUserType", "selectInterest", "selectMajor", "selectProfession",
                        "selectSport", "selectBusiness", "selectIntent", "memberConfirmation", "selectAvatarType"),
                "MemberConfirmationData", m("Title", "Alumni", "Question", "Are you an alumnus?", "IsYNQuestion", 1,
                        "Answers", l(m("AnswerID", "1", "Content", "Yes"), m("AnswerID", "2", "Content", "No"))),
                "SearchFindPeoplePlaceHolder", "Search people");
        for (String k : ("PostAnonymous SocialMedia IntroScreen LoginWithLinkedin LoginWithFB VerificationEmail Profile Avatar Location Major Business Interests "
                + "Follower Following ReputationPoints GroupInvitation SettingPeopleFilter ShowAge EventPost MemberShip Register SharePost Profession Intent AboutMe HasRevealInfo").split(" ")) {
            s.put("TS_" + k, 1);
        }
        List<Object> menu = new ArrayList<>();
        for (String k : "Feed Outreach Groups Event FindPeople Module InviteFriend Settings Donate SeatingChart Membership".split(" ")) menu.add(m("Key", "LM_" + k, "Name", k));
        s.put("left_menu", menu);
        db.t("config").put("settings", s);
        db.t("config").put("codes", m("WELCOME", 1, "TS2024", 1));
        String[][] interests = {{"Sports", "Football", "Tennis", "Running"}, {"Arts", "Music", "Film", "Painting"}, {"Tech", "Coding", "Robots", "Startups"}};
        List<Object> cats = new ArrayList<>();
        int id = 1;
        for (String[] c : interests) {
            List<Object> tags = new ArrayList<>();
            for (int i = 1; i < c.length; i++) tags.add(m("TagID", String.valueOf(id++), "Name", c[i], "TagCategoryID", String.valueOf(cats.size() + 1)));
            cats.add(m("Category", c[0], "TagCategoryID", String.valueOf(cats.size() + 1), "TagList", tags));
        }
        catalog(db, "tags", cats);
        catalog(db, "interests", cats);
        catalog(db, "majors", l(m("Category", "Sciences", "MajorCategoryID", "1", "MajorList", l(m("MajorID", "1", "Name", "Biology", "majorCategoryID", "1"),
                m("MajorID", "2", "Name", "Physics", "majorCategoryID", "1"))), m("Category", "Humanities", "MajorCategoryID", "2",
                "MajorList", l(m("MajorID", "3", "Name", "History", "majorCategoryID", "2"), m("MajorID", "4", "Name", "Philosophy", "majorCategoryID", "2")))));
        catalog(db, "careers", names("CareerID", "Engineer", "Teacher", "Doctor", "Designer"));
        catalog(db, "intents", names("IntentID", "Friends", "Networking", "Mentoring", "Dating"));
        catalog(db, "business", names("BusinessID", "Retail", "Finance", "Media"));
        catalog(db, "sports", names("SportID", "Basketball", "Soccer", "Swimming"));
        catalog(db, "userTypes", l(m("id", "1", "type_name", "Student"), m("id", "2", "type_name", "Alumni"), m("id", "3", "type_name", "Staff")));
        List<Object> avatars = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            String file = db.saveFile(Base64.getDecoder().decode(PNG));
            avatars.add(m("AvatarName", "avatar_" + i, "FullAvatarName", "avatar_" + i + "_full", "Avatar", file, "FullAvatar", file));
        }
        catalog(db, "avatars", avatars);
        catalog(db, "groupCategories", l(m("ID", "1", "Name", "Study"), m("ID", "2", "Name", "Sports"), m("ID", "3", "Name", "Social")));
        catalog(db, "stickerCategories", l(m("CateID", "1", "Name", "Smiles", "Photo", img), m("CateID", "2", "Name", "Animals", "Photo", img)));
        List<Object> stickers = new ArrayList<>();
        for (int i = 1; i <= 6; i++) stickers.add(m("ID", String.valueOf(i), "Photo", img, "CateID", String.valueOf(1 + i % 2)));
        catalog(db, "stickers", stickers);
        catalog(db, "gifts", l(m("GiftID", "1", "Name", "Rose", "GiftCategoryID", "1", "Description", "A rose", "DescriptionOnBuying", "", "Credits", "5", "Photo", img, "PricePhoto", img)));
        catalog(db, "creditPackages", l(m("ID", "1", "ProductID", "credits_50", "Credits", 50, "Price", 0.99)));
        catalog(db, "questions", l(m("QuestionID", "1", "QuestionGroupID", "1", "Content", "Morning or night?", "QuestionType", 1, "Order", 1, "CreatedDate", Store.now(),
                "Answer", l(m("AnswerID", "1", "Content", "Morning"), m("AnswerID", "2", "Content", "Night"))),
                m("QuestionID", "2", "QuestionGroupID", "1", "Content", "Beach or mountains?", "QuestionType", 1, "Order", 2, "CreatedDate", Store.now(),
                "Answer", l(m("AnswerID", "3", "Content", "Beach"), m("AnswerID", "4", "Content", "Mountains")))));
        catalog(db, "topicCategories", l(m("CateID", "1", "CateName", "Campus", "AllowCreateTopic", 1, "Photo", img, "Desc", "Campus life"),
                m("CateID", "2", "CateName", "Events", "AllowCreateTopic", 1, "Photo", img, "Desc", "What is on")));
        db.add("topics", "TopicID", "TopicName", "Welcome", "Desc", "Say hello", "CateID", "1", "UserID", "", "Photo", img);
        String site = db.fileBase.replace("files/", "articles/");
        catalog(db, "modules", l(m("ModuleID", "1", "Name", "News", "IsWeb", "0", "IsDisplayWeb", "0", "UrlWeb", ""),
                m("ModuleID", "2", "Name", "Website", "IsWeb", "1", "IsDisplayWeb", "1", "UrlWeb", site),
                m("ModuleID", "3", "Name", "Careers", "IsWeb", "0", "IsDisplayWeb", "0", "UrlWeb", "")));
        catalog(db, "articles", l(m("ArticleID", "1", "ModuleID", "1", "Title", "Welcome", "Content", "Welcome to the community.", "ImageUrl", img, "Image", img, "Url", site + "1", "CreatedAt", Store.now(), "IsLanchBySafari", 0),
                m("ArticleID", "2", "ModuleID", "1", "Title", "Membership", "Content", "Gold membership: all modules.", "ImageUrl", img, "Image", img, "Url", site + "2", "CreatedAt", Store.now(), "IsLanchBySafari", 0),
                m("ArticleID", "3", "ModuleID", "3", "Title", "Career fair", "Content", "Meet employers in Pauley Pavilion.", "ImageUrl", img, "Image", img, "Url", site + "3", "CreatedAt", Store.now(), "IsLanchBySafari", 0)));
        List<Object> seats = new ArrayList<>();
        try (java.util.Scanner in = new java.util.Scanner(Misc.class.getResourceAsStream("seating.tsv"), "UTF-8")) {
            while (in.hasNextLine()) {
                String[] r = in.nextLine().split("\t");
                if (r.length == 4 && !r[0].startsWith("#")) seats.add(m("ID", r[0], "FirstName", r[1], "LastName", r[2], "TableID", r[3], "TableName", r[3], "CreatedDate", Store.now(), "Image", ""));
            }
        }
        catalog(db, "seating", seats);
    }

    /** The page of article id (a plain HTML page of its title and text), the list of all articles for "", else null. */
    static String articlePage(Store db, String id) {
        StringBuilder body = new StringBuilder();
        for (Object o : (List<?>) db.catalog("articles")) {
            Map<?, ?> a = (Map<?, ?>) o;
            if (id.isEmpty()) body.append("<p><a href=\"").append(a.get("ArticleID")).append("\">").append(a.get("Title")).append("</a></p>");
            else if (id.equals(a.get("ArticleID"))) body.append("<h1>").append(a.get("Title")).append("</h1><p>").append(a.get("Content")).append("</p>");
        }
        return body.length() == 0 ? null : "<html><body>" + body + "</body></html>";
    }

    static void catalog(Store db, String name, List<Object> list) {
        db.t("catalog").put(name, m("list", list));
    }

    static List<Object> names(String idKey, String... names) {
        List<Object> out = new ArrayList<>();
        for (String n : names) out.add(m(idKey, String.valueOf(out.size() + 1), "Name", n));
        return out;
    }
}
