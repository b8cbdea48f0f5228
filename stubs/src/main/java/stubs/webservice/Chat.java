// Part of the web service replacement: chat and place messages, stickers, gifts and credits, reveal, ice-breaker games.
package stubs.webservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.webservice.WebServiceServer.l;
import static stubs.webservice.WebServiceServer.m;
import static stubs.webservice.WebServiceServer.ok;
import static stubs.webservice.WebServiceServer.on;

class Chat {
    static void routes() {
        on("chat/send chat/send_image", q -> {
            Map<String, Object> to = q.db.get("users", q.a(1));
            if (to != null && (Store.set(to, "_blocks").contains(q.meId()) || Store.set(q.me(), "_blocks").contains(q.a(1)))) return m("code", "BLOCK");
            String photo = q.file("Photo");
            Map<String, Object> msg = q.db.add("messages", "ID", "UserID", q.meId(), "ToUserID", q.a(1), "Content", q.p("Content"),
                    "Photo", photo == null ? "" : photo, "CreatedDate", Store.now());
            return ok("MessageInfo", msg, "Photo", msg.get("Photo"));
        });
        on("chat/delete", q -> {
            q.db.t("messages").values().removeIf(x -> x.get("UserID").equals(q.meId()) && x.get("ToUserID").equals(q.a(0)));
            return ok();
        });
        on("chat/push", q -> {
            if (q.db.get("users", q.a(0)) == null) return m("code", "INVALID_REQUEST");
            Misc.notify(q, q.a(0), 1, m("Content", q.p("Message")));
            return ok();
        });
        on("place/send place/neighbor_send", q -> {
            String photo = q.file("Photo");
            Map<String, Object> msg = q.db.add("placeMessages", "ID", "_place", q.a(q.args.size() - 1), "UserID", q.meId(), "Content", q.p("Content"),
                    "Photo", photo == null ? "" : photo, "CreatedDate", String.valueOf(System.currentTimeMillis() / 1000), "ColorID", 0);
            return ok("results", msg);
        });
        on("place/messages place/neighbor_messages", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> msg : q.db.t("placeMessages").values()) {
                if (q.args.contains(String.valueOf(msg.get("_place")))) {
                    Map<String, Object> r = m();
                    r.putAll(msg);
                    r.putAll(Users.brief(q.db.get("users", msg.get("UserID"))));
                    out.add(r);
                }
            }
            return ok("results", m("Messages", out), "Messages", out);
        });
        on("sticker/categories", q -> ok("results", q.db.get("catalog", "stickerCategories").get("list")));
        on("sticker/list", q -> {
            List<Object> out = new ArrayList<>();
            for (Object s : (List<?>) q.db.get("catalog", "stickers").get("list")) if (q.a(0).equals(((Map<?, ?>) s).get("CateID"))) out.add(s);
            return ok("results", out);
        });
        on("gift/list", q -> ok("Gifts", l(m("CategoryName", "Gifts", "ListGift", q.db.get("catalog", "gifts").get("list")))));
        on("gift/credits", q -> ok("UserCredits", q.me().getOrDefault("Credits", "0"), "ListPackage", q.db.get("catalog", "creditPackages").get("list")));
        on("gift/history", q -> ok("StuffHistory", m("GiftHistory", Store.list(q.me(), "_gifts"), "CreditHistory", l())));
        on("gift/purchase", q -> m("code", "UNPAID"));
        on("reveal/reveal reveal/request", q -> {
            Map<String, Object> u = q.db.get("users", q.args.get(q.args.size() - 1));
            if (u == null) u = q.db.get("users", q.a(0));
            if (u == null) return m("code", "INVALID_REQUEST");
            if (Store.set(u, "_blocks").contains(q.meId())) return m("code", "BLOCK_TARGET");
            Store.set(u, "_revealRequests").add(q.meId());
            Misc.notify(q, (String) u.get("UserID"), 7, null);
            return m("code", "REQUEST_SENT");
        });
        on("reveal/response", q -> {
            if (!Store.set(q.me(), "_revealRequests").remove(q.a(0))) return m("code", "INVALID_REQUEST");
            if ("1".equals(q.a(2)) || "true".equals(q.a(2))) Store.set(q.me(), "_revealedTo").add(q.a(0));
            return ok();
        });
        on("reveal/update", q -> {
            q.me().put("Reveal" + q.p("Type"), q.p("Content"));
            return ok();
        });
        on("reveal/info user/list_secret_picture", q -> {
            Map<String, Object> u = q.db.get("users", q.a(0));
            if (u == null) return m("code", "INVALID_REQUEST");
            boolean revealed = Store.set(u, "_revealedTo").contains(q.meId());
            return ok("UserRevealInfo", revealInfo(q.me(), true), "TargetRevealInfo", revealInfo(u, revealed));
        });
        on("user/update_secret_picture", q -> {
            String url = q.file("SecretPicture");
            if (url == null) return m("code", "INVALID_REQUEST");
            Map<String, Object> pic = m("PictureID", String.valueOf(Store.list(q.me(), "_pictures").size() + 1), "PictureUrl", url,
                    "Photo100", url, "Photo200", url, "Photo300", url, "FileName", url, "isRequest", 0, "isReveal", 0);
            Store.list(q.me(), "_pictures").add(pic);
            return ok(pic.entrySet().stream().flatMap(e -> java.util.stream.Stream.of(e.getKey(), e.getValue())).toArray());
        });
        on("user/delete_secret_picture", q -> {
            Store.list(q.me(), "_pictures").removeIf(p -> q.a(0).equals(((Map<?, ?>) p).get("PictureID")));
            return ok();
        });
        on("game/questions_two game/questions_four", q -> {
            Map<String, Object> u = q.db.get("users", q.a(0));
            if (u != null && Store.set(u, "_blocks").contains(q.meId())) return m("code", "BLOCK_TARGET");
            Map<String, Object> game = q.db.add("games", "AnomotionID", "UserID", q.meId(), "TargetUserID", q.a(0), "CreatedDate", Store.now());
            Map<String, Object> r = ok("AnomotionID", game.get("AnomotionID"), "Question", q.db.get("catalog", "questions").get("list"));
            if (u != null) {
                r.put("TargetUserID", u.get("UserID"));
                r.put("TargetUserName", u.get("UserName"));
                r.put("Avatar", u.get("Avatar"));
            }
            return r;
        });
        on("game/create_four", q -> {
            Map<String, Object> game = q.db.add("games", "AnomotionID", "UserID", q.meId(), "GameResult", q.p("GameResult"), "CreatedDate", Store.now());
            return ok("AnomotionID", game.get("AnomotionID"));
        });
        on("game/four_user_play", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : q.db.t("users").values()) if (u != q.me() && out.size() < 4) out.add(Users.brief(u));
            return out.isEmpty() ? m("code", "FAIL") : ok("Users", out);
        });
        on("game/finish_info", q -> {
            Map<String, Object> u = q.db.get("users", q.a(0));
            if (u == null) return m("code", "INVALID_REQUEST");
            return ok("Score", String.valueOf(People.score(q.me(), u) * 10), "TargetUserID", u.get("UserID"), "TargetUserName", u.get("UserName"),
                    "Avatar", u.get("Avatar"), "BirthDate", u.get("BirthDate"), "CreatedDate", Store.now(), "Result", l());
        });
        on("game/delete game/delete_history", q -> {
            q.db.t("games").values().removeIf(g -> q.args.contains(String.valueOf(g.get("AnomotionID"))) && g.get("UserID").equals(q.meId()));
            return ok();
        });
        on("game/share_result game/share_result_fb game/share_result_fb_user game/share_result_fb_fb_user", q -> {
            Map<String, Object> g = q.db.get("games", q.a(0));
            if (g == null) return m("code", "INVALID_REQUEST");
            if (q.route.equals("game/share_result") || q.route.endsWith("fb_user") && !q.route.contains("_fb_fb")) Feed.post(q, 1, q.p("Content"));
            return ok("Image", q.db.fileBase + "0.jpg");
        });
    }

    static Map<String, Object> revealInfo(Map<String, Object> u, boolean revealed) {
        return m("ListSecretPicture", revealed ? Store.list(u, "_pictures") : l(), "isReveal", revealed ? 1 : 0, "isRequest", 0,
                "RealName", revealed ? u.getOrDefault("Reveal2", "") : "", "College", revealed ? u.getOrDefault("College", "") : "",
                "Major", "", "FbEmail", revealed ? u.getOrDefault("FbEmail", "") : "");
    }
}
