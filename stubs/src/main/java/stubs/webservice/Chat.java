// Part of the web service replacement: chat and place messages, stickers, gifts and credits, reveal, ice-breaker games.
package stubs.webservice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static stubs.webservice.WebServiceServer.l;
import static stubs.webservice.WebServiceServer.m;
import static stubs.webservice.WebServiceServer.ok;
import static stubs.webservice.WebServiceServer.on;

class Chat {
    static void routes() {
        on("chat/send chat/send_image", q -> {
            String photo = q.file("Photo");
            Map<String, Object> msg = q.db.add("messages", "ID", "UserID", q.meId(), "PlaceID", q.a(1), "PlaceName", q.p("PlaceName"),
                    "Content", q.p("Content"), "Photo", photo == null ? "" : photo, "CreatedDate", Store.now());
            return ok("MessageInfo", msg, "Photo", msg.get("Photo"));
        });
        on("chat/delete", q -> {
            q.db.t("messages").values().removeIf(x -> x.get("UserID").equals(q.meId()) && (x.get("ID").equals(q.a(0)) || x.get("PlaceID").equals(q.a(0))));
            return ok();
        });
        on("chat/push", q -> {
            if (q.db.get("users", q.a(0)) == null) return m("code", "INVALID_REQUEST");
            Misc.notify(q, q.a(0), 0, m("Content", q.p("Message")));
            return ok();
        });
        on("place/send place/neighbor_send", q -> {
            String photo = q.file("Photo");
            Map<String, Object> msg = q.db.add("placeMessages", "ID", "_place", q.a(-1), "UserID", q.meId(), "Content", q.p("Content"),
                    "Photo", photo == null ? "" : photo, "CreatedDate", String.valueOf(System.currentTimeMillis()), "ColorID", 0);
            return ok("results", msg);
        });
        on("place/messages place/neighbor_messages", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> msg : q.db.t("placeMessages").values()) {
                if (msg.get("_place").equals(q.a(1))) {
                    Map<String, Object> r = m();
                    r.putAll(msg);
                    r.putAll(Users.brief(q.db.get("users", msg.get("UserID"))));
                    SimpleDateFormat f = new SimpleDateFormat("d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                    f.setTimeZone(TimeZone.getTimeZone("GMT"));
                    r.put("CreatedDate", f.format(new Date(Long.parseLong((String) msg.get("CreatedDate")))));
                    out.add(r);
                }
            }
            return ok("results", m("Messages", out), "Messages", out);
        });
        on("sticker/categories", q -> ok("results", q.db.catalog("stickerCategories")));
        on("sticker/list", q -> {
            List<Object> out = new ArrayList<>();
            for (Object s : (List<?>) q.db.catalog("stickers")) if (q.a(0).equals(((Map<?, ?>) s).get("CateID"))) out.add(s);
            return ok("results", out);
        });
        on("gift/list", q -> ok("Gifts", l(m("CategoryName", "Gifts", "ListGift", q.db.catalog("gifts")))));
        on("gift/credits", q -> ok("UserCredits", q.me().getOrDefault("Credits", "0"), "ListPackage", q.db.catalog("creditPackages")));
        on("gift/history", q -> ok("StuffHistory", m("GiftHistory", Store.list(q.me(), "_gifts"), "CreditHistory", l())));
        on("gift/purchase", q -> m("code", "UNPAID"));
        on("reveal/reveal", q -> {
            Map<String, Object> u = target(q, q.a(-1));
            for (String k : new String[] {"RealName", "FbEmail"}) if (!q.p(k).isEmpty()) q.me().put("_reveal" + k, q.p(k));
            for (String[] t : REVEAL_TYPES) Store.set(q.me(), "_revealedTo").add(u.get("UserID") + ":" + t[0]);
            Misc.notify(q, (String) u.get("UserID"), 8, null);
            return ok();
        });
        on("reveal/request", q -> {
            Map<String, Object> u = target(q, q.a(0));
            if (Store.set(u, "_revealedTo").contains(q.meId() + ":" + q.a(1))) return m("code", "REVEALED");
            Store.set(u, "_revealRequests").add(q.meId() + ":" + q.a(1));
            Misc.notify(q, (String) u.get("UserID"), 8, null);
            return m("code", "REQUEST_SENT");
        });
        on("reveal/response", q -> {
            String key = target(q, q.a(0)).get("UserID") + ":" + q.a(1);
            if (Store.set(q.me(), "_revealedTo").contains(key)) return m("code", "REVEALED");
            Store.set(q.me(), "_revealRequests").remove(key);
            if ("YES".equalsIgnoreCase(q.a(2))) {
                Store.set(q.me(), "_revealedTo").add(key);
                Misc.notify(q, q.a(0), 8, null);
            }
            return ok();
        });
        on("reveal/update", q -> {
            for (Map.Entry<String, List<String>> e : q.params.entrySet()) q.me().put("_reveal" + e.getKey(), e.getValue().get(0));
            return ok();
        });
        on("reveal/info", q -> {
            Map<String, Object> u = target(q, q.a(0));
            return ok("UserRevealInfo", revealInfo(q.me(), (String) u.get("UserID"), true), "TargetRevealInfo", revealInfo(u, q.meId(), false));
        });
        on("user/list_secret_picture", q -> {
            Map<String, Object> u = target(q, q.a(0));
            return ok("UserRevealInfo", m("ListSecretPicture", Store.list(q.me(), "_pictures")),
                    "TargetRevealInfo", m("ListSecretPicture", Store.set(u, "_revealedTo").contains(q.meId() + ":0") ? Store.list(u, "_pictures") : l()));
        });
        on("user/update_secret_picture", q -> {
            String url = q.file("SecretPicture");
            if (url == null) return m("code", "INVALID_REQUEST");
            Map<String, Object> pic = m("PictureID", String.valueOf(Store.list(q.me(), "_pictures").size() + 1), "PictureUrl", url,
                    "Photo100", url, "Photo200", url, "Photo300", url, "FileName", url, "isRequest", 0, "isReveal", 0);
            Store.list(q.me(), "_pictures").add(pic);
            Map<String, Object> r = ok();
            r.putAll(pic);
            return r;
        });
        on("user/delete_secret_picture", q -> {
            Store.list(q.me(), "_pictures").removeIf(p -> q.a(0).equals(((Map<?, ?>) p).get("PictureID")));
            return ok();
        });
        on("game/questions_two", q -> {
            Map<String, Object> u = target(q, q.a(0));
            Map<String, Object> game = game(q, q.a(1), q.a(0));
            if (game == null) game = q.db.add("games", "AnomotionID", "Players", l(q.meId(), q.a(0)), "CreatedDate", Store.now());
            Map<?, ?> answers = answers(game);
            Map<String, Object> r = m("code", answers.size() == 2 ? "FINISHED" : answers.containsKey(q.meId()) ? "COMPLETED" : "OK",
                    "AnomotionID", game.get("AnomotionID"), "Question", q.db.catalog("questions"));
            for (String k : new String[] {"Avatar", "BirthDate", "CoverPicture", "Point", "NeighborhoodID", "NeighborhoodName"}) r.put(k, u.getOrDefault(k, ""));
            r.put("TargetUserID", u.get("UserID"));
            r.put("TargetUserName", u.get("UserName"));
            return r;
        });
        on("game/questions_four", q -> ok("Question", q.db.catalog("questions")));
        on("game/create_four", q -> {
            Map<?, ?> result = (Map<?, ?>) Json.parse(q.p("GameResult"));
            if (result == null || !(result.get("UserID") instanceof List) || !(result.get("Questions") instanceof List)) return m("code", "INVALID_REQUEST");
            Map<String, Object> game = null;
            boolean finished = false;
            for (Object target : (List<?>) result.get("UserID")) {
                if ("0".equals(target)) {
                    q.me().put("_quiz", result.get("Questions"));
                    continue;
                }
                target(q, (String) target);
                game = game(q, String.valueOf(result.get("AnomotionID")), (String) target);
                if (game == null) game = q.db.add("games", "AnomotionID", "Players", l(q.meId(), target), "CreatedDate", Store.now());
                answers(game).put(q.meId(), result.get("Questions"));
                finished = answers(game).size() == 2;
                Misc.notify(q, (String) target, finished ? 4 : 3, null);
                List<Object> notes = Store.list(q.db.get("users", target), "_notes");
                if (!notes.isEmpty()) ((Map<String, Object>) notes.get(notes.size() - 1)).put("AnomotionID", game.get("AnomotionID"));
                if (!notes.isEmpty() && finished) ((Map<String, Object>) notes.get(notes.size() - 1)).put("Score", score(q, game));
                if (!notes.isEmpty()) Store.list(q.db.get("users", target), "_pushes").add(Json.write(m("Type", finished ? 11 : 10, "SenderID", q.meId(),
                        "SenderName", q.me().get("UserName"), "SenderAvatar", q.me().getOrDefault("Avatar", ""), "AnomotionID", game.get("AnomotionID"),
                        "Message", q.me().get("UserName") + (finished ? " finished your game" : " wants to play"), "NumberBagde", 1)));
            }
            return finished ? m("code", "FINISHED") : ok("AnomotionID", game == null ? "" : game.get("AnomotionID"));
        });
        on("game/four_user_play", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : q.db.t("users").values()) if (u != q.me() && out.size() < 4) out.add(Users.brief(u));
            return out.size() < 4 ? m("code", "FAIL") : ok("Users", out);
        });
        on("game/finish_info", q -> {
            Map<String, Object> done = q.db.get("games", q.a(0));
            if (done == null || !((List<?>) done.get("Players")).contains(q.meId()) || answers(done).size() < 2) return m("code", "INVALID_REQUEST");
            List<?> players = (List<?>) done.get("Players");
            Map<String, Object> u = q.db.get("users", players.get(players.get(0).equals(q.meId()) ? 1 : 0));
            List<Object> result = new ArrayList<>();
            for (Object question : (List<?>) q.db.catalog("questions")) {
                Map<?, ?> qu = (Map<?, ?>) question;
                List<Object> answers = new ArrayList<>();
                for (Map.Entry<?, ?> e : answers(done).entrySet()) {
                    for (Object a : (List<?>) e.getValue()) {
                        if (!qu.get("QuestionID").equals(((Map<?, ?>) a).get("QuestionID"))) continue;
                        Object id = ((Map<?, ?>) a).get("AnswerID");
                        for (Object c : (List<?>) qu.get("Answer")) if (((Map<?, ?>) c).get("AnswerID").equals(id)) answers.add(m("UserID", e.getKey(), "Answer", ((Map<?, ?>) c).get("Content")));
                    }
                }
                result.add(m("Question", qu.get("Content"), "Answer", answers));
            }
            return ok("Score", score(q, done), "TargetUserID", u.get("UserID"), "TargetUserName", u.get("UserName"),
                    "Avatar", u.get("Avatar"), "BirthDate", u.getOrDefault("BirthDate", ""), "CreatedDate", done.get("CreatedDate"), "Result", result);
        });
        on("game/delete game/delete_history", q -> {
            q.db.t("games").values().removeIf(g -> q.args.contains(String.valueOf(g.get("AnomotionID"))) && ((List<?>) g.get("Players")).contains(q.meId()));
            return ok();
        });
        on("game/share_result game/share_result_fb game/share_result_fb_user game/share_result_fb_fb_user", q -> {
            Map<String, Object> g = q.db.get("games", q.a(0));
            if (g == null) return m("code", "INVALID_REQUEST");
            if (q.route.equals("game/share_result") || q.route.endsWith("fb_user") && !q.route.contains("_fb_fb")) Feed.post(q, 1, q.p("Content"));
            return ok("Image", q.db.fileBase + "0.jpg");
        });
    }

    /** The game given by id that the caller plays with target, else their unfinished game, else null. */
    static Map<String, Object> game(Req q, String id, String target) {
        Map<String, Object> game = q.db.get("games", id);
        if (game != null && ((List<?>) game.get("Players")).containsAll(l(q.meId(), target))) return game;
        for (Map<String, Object> g : q.db.t("games").values()) {
            if (((List<?>) g.get("Players")).containsAll(l(q.meId(), target)) && answers(g).size() < 2) return g;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> answers(Map<String, Object> game) {
        return (Map<String, Object>) game.computeIfAbsent("_answers", k -> m());
    }

    /** The share (0-100) of the questions that both players answered alike. */
    static String score(Req q, Map<String, Object> game) {
        int same = 0, all = 0;
        for (Object question : (List<?>) q.db.catalog("questions")) {
            List<String> ids = new ArrayList<>();
            for (Object given : answers(game).values()) {
                for (Object a : (List<?>) given) if (((Map<?, ?>) question).get("QuestionID").equals(((Map<?, ?>) a).get("QuestionID"))) ids.add(String.valueOf(((Map<?, ?>) a).get("AnswerID")));
            }
            if (ids.size() == 2 && ids.get(0).equals(ids.get(1))) same++;
            all++;
        }
        return String.valueOf(all == 0 ? 0 : same * 100 / all);
    }

    /** Reveal types (0 photo, 1 Facebook e-mail, 2 name, 3 school, 7 job) and the fields that hold them. */
    static final String[][] REVEAL_TYPES = {{"0", "ListSecretPicture"}, {"2", "RealName"}, {"3", "College"}, {"7", "Major"}, {"1", "FbEmail"}};

    /** The user at id; answers INVALID_REQUEST when missing, BLOCK_TARGET when blocking the caller. */
    static Map<String, Object> target(Req q, String id) {
        Map<String, Object> u = q.db.get("users", id);
        if (u == null) throw new Req.Fail("INVALID_REQUEST");
        if (Store.set(u, "_blocks").contains(q.meId())) throw new Req.Fail("BLOCK_TARGET");
        return u;
    }

    /** owner's reveal sections as viewer sees them: content when owner's own or revealed to viewer, and the requests between them. */
    static Map<String, Object> revealInfo(Map<String, Object> owner, String viewer, boolean own) {
        Map<String, Object> r = m();
        for (String[] t : REVEAL_TYPES) {
            boolean revealed = Store.set(owner, "_revealedTo").contains(viewer + ":" + t[0]);
            Object v = owner.getOrDefault("_reveal" + t[1], owner.get(t[1]));
            r.put(t[1], m("content", (own || revealed) && v instanceof String ? v : "", "isReveal", revealed ? 1 : 0,
                    "isRequest", Store.set(owner, "_revealRequests").contains(viewer + ":" + t[0]) ? 1 : 0));
        }
        return r;
    }
}
