/*
 * Part of the STAND-IN server (see StubServer): the VOD recommendation service, /katana/ (the
 * app's KatanaApi). id issues a user id; seed gives that user a seed, a vcode and an expiry; the
 * other calls need userId, vcode and accessKey = SHA-1 of the bytes of the hex string
 * seed + katanaKey (config.json, the app's katana_key), as lower-case hex. A programme is offered
 * from its release date to its closing date (days from today in vod.json).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Vod {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** A seed issued to a user. */
    private static final class Seed {
        final String seed;
        final String vcode;
        final LocalDateTime expires;

        Seed(String seed, String vcode, LocalDateTime expires) {
            this.seed = seed;
            this.vcode = vcode;
            this.expires = expires;
        }
    }

    private final Data data;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger issued = new AtomicInteger();
    /** Issued user ids and their current seed (null until seed is called). */
    private final Map<String, Seed> users = new ConcurrentHashMap<>();
    private static final Seed NONE = new Seed("", "", LocalDateTime.MIN);

    Vod(Data data) {
        this.data = data;
    }

    void handle(Req req, String name) throws IOException {
        switch (name) {
            case "id": req.json(200, newId()); break;
            case "seed": seed(req); break;
            case "recommendationGroup": if (authorised(req)) req.json(200, groups()); break;
            case "recommendation": if (authorised(req)) recommendation(req); break;
            case "detail": if (authorised(req)) detail(req); break;
            default: req.json(404, Json.fail(data.error("noPath")));
        }
    }

    private String hex(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        StringBuilder text = new StringBuilder();
        for (byte b : buffer) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private JsonObject newId() {
        String userId = "KU" + String.format("%06d", issued.incrementAndGet()) + hex(4);
        users.put(userId, NONE);
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", userId);
        return answer;
    }

    private void seed(Req req) throws IOException {
        String userId = req.required("userId");
        if (!users.containsKey(userId)) {
            req.json(401, Json.fail(data.error("vodAuth")));
            return;
        }
        Seed seed = new Seed(hex(16), hex(4).toUpperCase(),
                LocalDateTime.now().plusHours(Json.integer(data.config, "seedHours", 24)).withNano(0));
        users.put(userId, seed);
        JsonObject answer = new JsonObject();
        answer.addProperty("seed", seed.seed);
        answer.addProperty("vcode", seed.vcode);
        answer.addProperty("expires", seed.expires.format(Epg.SECOND));
        req.json(200, answer);
    }

    /** SHA-1 of the bytes that the hex string seed + katanaKey spells, in lower-case hex. */
    static String accessKey(String seed, String katanaKey) {
        String hex = seed + katanaKey;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            StringBuilder text = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                text.append(String.format("%02x", b));
            }
            return text.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks userId, vcode and accessKey against the user's current seed; answers 401 when they fail. */
    private boolean authorised(Req req) throws IOException {
        String userId = req.required("userId");
        String vcode = req.required("vcode");
        String key = req.required("accessKey");
        Seed seed = users.get(userId);
        if (seed == null || seed == NONE || !seed.vcode.equals(vcode) || seed.expires.isBefore(LocalDateTime.now())
                || !accessKey(seed.seed, Json.str(data.config, "katanaKey")).equals(key)) {
            req.json(401, Json.fail(data.error("vodAuth")));
            return false;
        }
        return true;
    }

    private JsonObject groups() {
        JsonArray list = new JsonArray();
        for (JsonObject group : Json.objects(Json.arr(data.vod, "groups"))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", group.get("id").getAsInt());
            item.addProperty("name", Json.str(group, "name"));
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("@class", "RecommendationGroup");
        body.addProperty("@vso", "1.0");
        body.add("group", list);
        JsonObject answer = new JsonObject();
        answer.add("RecommendationGroup", body);
        return answer;
    }

    private JsonObject group(Req req) {
        String groupId = req.required("groupId");
        for (JsonObject group : Json.objects(Json.arr(data.vod, "groups"))) {
            if (group.get("id").getAsString().equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    private static int date(int daysFromToday) {
        return Integer.parseInt(LocalDate.now().plusDays(daysFromToday).format(DAY));
    }

    private static boolean offered(JsonObject programme) {
        return Json.integer(programme, "releaseDays", 0) <= 0 && Json.integer(programme, "closingDays", 0) >= 0;
    }

    private void recommendation(Req req) throws IOException {
        JsonObject group = group(req);
        if (group == null) {
            req.json(404, Json.fail(data.error("notFound")));
            return;
        }
        JsonArray categories = new JsonArray();
        for (JsonObject category : Json.objects(Json.arr(group, "categories"))) {
            JsonArray programs = new JsonArray();
            int titles = 0;
            for (JsonObject programme : Json.objects(Json.arr(category, "program"))) {
                if (offered(programme)) {
                    programs.add(vodProgram(req, programme));
                    titles += Json.integer(programme, "collection", 0) == 1 ? 1 : 0;
                }
            }
            for (int i = 0; i < programs.size(); i++) {
                programs.get(i).getAsJsonObject().addProperty("totalNumber", titles);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", category.get("id").getAsInt());
            item.addProperty("tokushu", Json.bool(category, "tokushu"));
            item.addProperty("keepOld", Json.bool(category, "keepOld"));
            item.addProperty("title", Json.str(category, "title"));
            item.addProperty("imagefile", "category_" + category.get("id").getAsString() + ".png");
            item.addProperty("imageurl", req.base() + "/katana/img/category_" + category.get("id").getAsString() + ".png");
            item.add("program", programs);
            categories.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("@id", group.get("id").getAsInt());
        body.add("category", categories);
        JsonObject answer = new JsonObject();
        answer.add("Recommendation", body);
        req.json(200, answer);
    }

    private JsonObject vodProgram(Req req, JsonObject programme) {
        JsonObject item = new JsonObject();
        item.addProperty("collection", Json.integer(programme, "collection", 0));
        item.addProperty("id", programme.get("id").getAsInt());
        item.addProperty("releasedate", date(Json.integer(programme, "releaseDays", 0)));
        item.addProperty("releasetime", 1000);
        item.addProperty("closingdate", date(Json.integer(programme, "closingDays", 0)));
        item.addProperty("price", Json.integer(programme, "price", 0));
        if (programme.has("availabledays")) {
            item.addProperty("availabledays", Json.integer(programme, "availabledays", 0));
        }
        item.addProperty("title", Json.str(programme, "title"));
        item.addProperty("duration", Json.integer(programme, "duration", 0));
        item.addProperty("shortDesc", Json.str(programme, "shortDesc"));
        item.addProperty("imageurl", req.base() + "/katana/img/" + programme.get("id").getAsString() + ".png");
        return item;
    }

    /**
     * One offered title and the asset to play. The title is found by tid in whichever group offers
     * it: the app asks with a fixed group id that need not be the group it listed the title from.
     */
    private void detail(Req req) throws IOException {
        req.required("groupId");
        String tid = req.required("tid");
        JsonObject found = null;
        JsonObject group = null;
        for (JsonObject candidate : Json.objects(Json.arr(data.vod, "groups"))) {
            for (JsonObject category : Json.objects(Json.arr(candidate, "categories"))) {
                for (JsonObject programme : Json.objects(Json.arr(category, "program"))) {
                    if (programme.get("id").getAsString().equals(tid) && offered(programme)) {
                        found = programme;
                        group = candidate;
                    }
                }
            }
        }
        if (found == null) {
            req.json(404, Json.fail(data.error("notFound")));
            return;
        }
        String image = found.get("id").getAsString() + ".png";
        JsonObject program = new JsonObject();
        program.addProperty("id", found.get("id").getAsInt());
        program.addProperty("gtitle", Json.str(found, "title"));
        program.addProperty("duration", Json.integer(found, "duration", 0));
        program.addProperty("shortDesc", Json.str(found, "shortDesc"));
        JsonArray files = new JsonArray();
        files.add(image);
        JsonArray urls = new JsonArray();
        urls.add(req.base() + "/katana/img/" + image);
        program.add("imagefile", files);
        program.add("imageurl", urls);
        JsonArray programs = new JsonArray();
        programs.add(program);

        JsonObject play = new JsonObject();
        play.addProperty("asset", Json.str(found, "asset"));
        play.addProperty("provider", Json.str(found, "provider"));
        play.addProperty("screen", 1);
        play.addProperty("price", Json.integer(found, "price", 0));
        play.addProperty("availabledays", Json.integer(found, "availabledays", 0));

        JsonObject body = new JsonObject();
        body.addProperty("@id", found.get("id").getAsInt());
        body.addProperty("gid", group.get("id").getAsInt());
        body.addProperty("gtitle", Json.str(group, "name"));
        body.addProperty("releasedate", date(Json.integer(found, "releaseDays", 0)));
        body.addProperty("closingdate", date(Json.integer(found, "closingDays", 0)));
        body.addProperty("price", Json.integer(found, "price", 0));
        body.addProperty("availabledays", Json.integer(found, "availabledays", 0));
        body.add("program", programs);
        body.add("play", play);
        JsonObject answer = new JsonObject();
        answer.add("Detail", body);
        req.json(200, answer);
    }
}
