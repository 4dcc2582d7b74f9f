/*
 * Part of the STAND-IN server (see StubServer): the programme-guide API, /epg/programs (the app's
 * TvGuideApiServiceImpl), and the guide's web pages, /tvguide/. Programmes are generated from
 * each channel's daily schedule in epg.json: a slot runs until the next slot that airs that day,
 * the last one until the first of the next day, so every channel always has something on air.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Epg {
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("M/d HH:mm");
    /** The widest window one request may ask for. */
    private static final Duration MAX_WINDOW = Duration.ofDays(35);
    private static final String[] GENRES = {"ニュース", "スポーツ", "情報", "ドラマ", "音楽", "バラエティ", "映画", "アニメ", "ドキュメンタリー", "演劇・公演"};

    /** One generated programme. */
    static final class Programme {
        final JsonObject channel;
        final JsonObject slot;
        final LocalDateTime start;
        final LocalDateTime end;

        Programme(JsonObject channel, JsonObject slot, LocalDateTime start, LocalDateTime end) {
            this.channel = channel;
            this.slot = slot;
            this.start = start;
            this.end = end;
        }

        String programId() {
            return Json.str(channel, "id") + "-" + start.format(MINUTE);
        }

        List<String> genres() {
            return Json.strings(slot, "genres");
        }

        int channelNo() {
            return Integer.parseInt(Json.str(channel, "channelNo"));
        }
    }

    private final Data data;

    Epg(Data data) {
        this.data = data;
    }

    List<JsonObject> channels() {
        return Json.objects(Json.arr(data.epg, "channels"));
    }

    /** Whether the channel reaches the area (0: no area chosen, only channels for every area). */
    static boolean inArea(JsonObject channel, int areaId) {
        JsonArray areas = Json.arr(channel, "areas");
        if (areas.size() == 0) {
            return true;
        }
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAsInt() == areaId) {
                return true;
            }
        }
        return false;
    }

    /** The slots of a channel that air on a day, by start time. */
    private List<JsonObject> slotsOn(JsonObject channel, LocalDate day) {
        String weekday = String.valueOf(day.getDayOfWeek().getValue());
        List<JsonObject> slots = new ArrayList<>();
        for (JsonObject slot : Json.objects(Json.arr(Json.obj(data.epg, "schedules"), Json.str(channel, "schedule")))) {
            String days = Json.str(slot, "days");
            if (days == null || days.contains(weekday)) {
                slots.add(slot);
            }
        }
        slots.sort(Comparator.comparing(slot -> Json.str(slot, "start")));
        return slots;
    }

    private static LocalDateTime at(LocalDate day, JsonObject slot) {
        return day.atTime(LocalTime.parse(Json.str(slot, "start"), DateTimeFormatter.ofPattern("HHmm")));
    }

    /** The channel's programmes on air at some time between from and to (both included). */
    List<Programme> programmes(JsonObject channel, LocalDateTime from, LocalDateTime to) {
        List<Programme> list = new ArrayList<>();
        for (LocalDate day = from.toLocalDate().minusDays(1); !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
            List<JsonObject> slots = slotsOn(channel, day);
            for (int i = 0; i < slots.size(); i++) {
                LocalDateTime start = at(day, slots.get(i));
                LocalDateTime end = i + 1 < slots.size()
                        ? at(day, slots.get(i + 1))
                        : at(day.plusDays(1), slotsOn(channel, day.plusDays(1)).get(0));
                if (!start.isAfter(to) && end.isAfter(from)) {
                    list.add(new Programme(channel, slots.get(i), start, end));
                }
            }
        }
        return list;
    }

    /** The programme of a programmeId (channel id, "-", start yyyyMMddHHmm), or null. */
    Programme find(String programId) {
        int dash = programId.lastIndexOf('-');
        if (dash < 0) {
            return null;
        }
        LocalDateTime start;
        try {
            start = LocalDateTime.parse(programId.substring(dash + 1), MINUTE);
        } catch (DateTimeParseException e) {
            return null;
        }
        for (JsonObject channel : channels()) {
            if (Json.str(channel, "id").equals(programId.substring(0, dash))) {
                for (Programme programme : programmes(channel, start, start)) {
                    if (programme.start.equals(start)) {
                        return programme;
                    }
                }
            }
        }
        return null;
    }

    JsonObject toJson(Req req, Programme p) {
        JsonObject channel = p.channel;
        JsonObject item = new JsonObject();
        item.addProperty("title", Json.str(p.slot, "title"));
        item.addProperty("startTime", p.start.format(SECOND));
        item.addProperty("endTime", p.end.format(SECOND));
        item.addProperty("programId", p.programId());
        // Event ids of a service number its events; minutes since 2000 keep them distinct.
        item.addProperty("eventId", String.valueOf(Duration.between(LocalDateTime.of(2000, 1, 1, 0, 0), p.start).toMinutes() % 65536));
        item.addProperty("channelType", Json.str(channel, "channelType"));
        item.addProperty("channelNo", Json.str(channel, "channelNo"));
        item.addProperty("channelName", Json.str(channel, "channelName"));
        item.addProperty("summary", Json.str(p.slot, "summary"));
        item.addProperty("url", req.base() + "/tvguide/detail/" + p.programId());
        item.addProperty("serviceCode", Json.str(channel, "serviceId") + "_" + Json.str(channel, "networkId"));
        item.addProperty("channelLogoUrl", req.base() + "/epg/logo/" + Json.str(channel, "id") + ".png");
        JsonArray photos = new JsonArray();
        if (Json.bool(p.slot, "photo")) {
            JsonObject photo = new JsonObject();
            photo.addProperty("photo", "photo/" + p.programId() + ".png");
            photo.addProperty("copyright", "(C) " + Json.str(channel, "channelName"));
            photos.add(photo);
        }
        item.add("photo", photos);
        return item;
    }

    private static LocalDateTime minute(Req req, String name) {
        String value = req.required(name);
        try {
            return LocalDateTime.parse(value, MINUTE);
        } catch (DateTimeParseException e) {
            throw new Req.BadRequest(name + " is not yyyyMMddHHmm");
        }
    }

    /**
     * GET /epg/programs?channelGroup=&genreId=&sinceTime=&untilTime=&recommendFlag=&sortOrder=&limit=&areaId=
     * channelGroup and genreId are comma-separated (genreId empty: every genre); sortOrder "0" by
     * start time, anything else by channel number; areaId 0 or absent: only channels for every area.
     */
    void programs(Req req) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            Set<String> groups = new HashSet<>(Arrays.asList(req.required("channelGroup").split(",")));
            String genreParam = req.param("genreId");
            Set<String> genres = genreParam == null || genreParam.isEmpty()
                    ? new HashSet<>() : new HashSet<>(Arrays.asList(genreParam.split(",")));
            LocalDateTime since = minute(req, "sinceTime");
            LocalDateTime until = minute(req, "untilTime");
            if (until.isBefore(since) || Duration.between(since, until).compareTo(MAX_WINDOW) > 0) {
                throw new Req.BadRequest("untilTime must be from sinceTime to 35 days after it");
            }
            boolean recommendOnly = "1".equals(req.param("recommendFlag"));
            String sortOrder = req.param("sortOrder") == null ? "0" : req.param("sortOrder");
            int limit;
            int areaId;
            try {
                limit = req.param("limit") == null ? 100 : Integer.parseInt(req.param("limit"));
                areaId = req.param("areaId") == null ? 0 : Integer.parseInt(req.param("areaId"));
            } catch (NumberFormatException e) {
                throw new Req.BadRequest("limit and areaId are numbers");
            }
            if (limit < 0) {
                throw new Req.BadRequest("limit is negative");
            }

            List<Programme> found = new ArrayList<>();
            for (JsonObject channel : channels()) {
                if (!groups.contains(Json.str(channel, "group")) || !inArea(channel, areaId)) {
                    continue;
                }
                for (Programme p : programmes(channel, since, until)) {
                    if ((genres.isEmpty() || p.genres().stream().anyMatch(genres::contains))
                            && (!recommendOnly || Json.bool(p.slot, "recommend"))) {
                        found.add(p);
                    }
                }
            }
            Comparator<Programme> byStart = Comparator.comparing((Programme p) -> p.start);
            Comparator<Programme> byChannel = Comparator.comparingInt(Programme::channelNo)
                    .thenComparing(p -> Json.str(p.channel, "id"));
            found.sort("0".equals(sortOrder) ? byStart.thenComparing(byChannel) : byChannel.thenComparing(byStart));

            JsonArray programs = new JsonArray();
            found.stream().limit(limit).forEach(p -> programs.add(toJson(req, p)));
            answer.addProperty("status", "OK");
            answer.addProperty("totalCount", found.size());
            answer.addProperty("count", programs.size());
            answer.add("programs", programs);
            answer.addProperty("warningMessage", found.size() > limit ? found.size() + "件中" + limit + "件を返しました" : "");
            answer.add("errorCode", null);
            answer.add("errorMessage", null);
            req.json(200, answer);
        } catch (Req.BadRequest e) {
            answer.addProperty("status", "NG");
            answer.addProperty("totalCount", 0);
            answer.addProperty("count", 0);
            answer.add("programs", new JsonArray());
            answer.addProperty("warningMessage", "");
            answer.addProperty("errorCode", "E400");
            answer.addProperty("errorMessage", e.getMessage());
            req.json(400, answer);
        }
    }

    private static String genreNames(Programme p) {
        List<String> names = new ArrayList<>();
        for (String id : p.genres()) {
            int index = Integer.parseInt(id);
            names.add(index >= 0 && index < GENRES.length ? GENRES[index] : id);
        }
        return String.join("・", names);
    }

    private static String row(Programme p) {
        return "<li><a href=\"/tvguide/detail/" + p.programId() + "\">" + p.start.format(SHOWN) + "～"
                + p.end.format(DateTimeFormatter.ofPattern("HH:mm")) + " " + Req.esc(Json.str(p.channel, "channelName"))
                + "「" + Req.esc(Json.str(p.slot, "title")) + "」</a></li>";
    }

    private int areaOf(Req req) {
        try {
            return req.param("areaId") == null ? 0 : Integer.parseInt(req.param("areaId"));
        } catch (NumberFormatException e) {
            throw new Req.BadRequest("areaId is a number");
        }
    }

    /**
     * /tvguide/ (what is on now, ?areaId=), detail/{programId}, program/{channelId} (today's
     * schedule), search/event/?genre=&keyword=&since=yyyyMMdd&until=yyyyMMdd, common/*.
     */
    void page(Req req, String rest) throws IOException {
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        if (rest.isEmpty() || rest.equals("index.html")) {
            int areaId = areaOf(req);
            StringBuilder body = new StringBuilder("<ul>");
            for (JsonObject channel : channels()) {
                if (inArea(channel, areaId)) {
                    programmes(channel, now, now).forEach(p -> body.append(row(p)));
                }
            }
            req.html(200, "放送中の番組", body.append("</ul>").toString());
        } else if (rest.startsWith("detail/")) {
            Programme p = find(rest.substring("detail/".length()));
            if (p == null) {
                req.html(404, "番組が見つかりません", "<p>" + Req.esc(rest) + "</p>");
                return;
            }
            req.html(200, Json.str(p.slot, "title"), "<p>" + Req.esc(Json.str(p.channel, "channelName")) + " "
                    + p.start.format(SHOWN) + "～" + p.end.format(DateTimeFormatter.ofPattern("HH:mm")) + "</p>"
                    + "<p>" + Req.esc(Json.str(p.slot, "summary")) + "</p><p>ジャンル：" + genreNames(p) + "</p>"
                    + (Json.bool(p.slot, "photo") ? "<img src=\"/tvguide/photo/" + p.programId() + ".png\">" : ""));
        } else if (rest.startsWith("program/")) {
            String id = rest.substring("program/".length());
            for (JsonObject channel : channels()) {
                if (Json.str(channel, "id").equals(id)) {
                    StringBuilder body = new StringBuilder("<ul>");
                    LocalDateTime dayStart = now.toLocalDate().atStartOfDay();
                    programmes(channel, dayStart, dayStart.plusDays(1).minusMinutes(1)).forEach(p -> body.append(row(p)));
                    req.html(200, Json.str(channel, "channelName"), body.append("</ul>").toString());
                    return;
                }
            }
            req.html(404, "チャンネルが見つかりません", "<p>" + Req.esc(id) + "</p>");
        } else if (rest.startsWith("search/event")) {
            search(req, now);
        } else {
            StubServer.web.page(req);
        }
    }

    private void search(Req req, LocalDateTime now) throws IOException {
        String genreParam = req.param("genre");
        Set<String> genres = genreParam == null || genreParam.isEmpty()
                ? new HashSet<>() : new HashSet<>(Arrays.asList(genreParam.split(",")));
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        LocalDateTime since = now;
        LocalDateTime until = now.toLocalDate().plusDays(7).atStartOfDay().minusMinutes(1);
        try {
            if (req.param("since") != null && !req.param("since").isEmpty()) {
                LocalDateTime day = LocalDate.parse(req.param("since"), DAY).atStartOfDay();
                since = day.isAfter(now) ? day : now;
            }
            if (req.param("until") != null && !req.param("until").isEmpty()) {
                until = LocalDate.parse(req.param("until"), DAY).atTime(23, 59);
            }
        } catch (DateTimeParseException e) {
            throw new Req.BadRequest("since and until are yyyyMMdd");
        }
        if (until.isBefore(since) || Duration.between(since, until).compareTo(MAX_WINDOW) > 0) {
            throw new Req.BadRequest("until must be from since to 35 days after it");
        }
        int areaId = areaOf(req);
        List<Programme> found = new ArrayList<>();
        for (JsonObject channel : channels()) {
            if (!inArea(channel, areaId)) {
                continue;
            }
            for (Programme p : programmes(channel, since, until)) {
                String text = Json.str(p.slot, "title") + " " + Json.str(p.slot, "summary");
                if ((genres.isEmpty() || p.genres().stream().anyMatch(genres::contains))
                        && (keyword.isEmpty() || text.contains(keyword))) {
                    found.add(p);
                }
            }
        }
        found.sort(Comparator.comparing((Programme p) -> p.start).thenComparingInt(Programme::channelNo));
        StringBuilder body = new StringBuilder("<p>" + found.size() + "件</p><ul>");
        found.stream().limit(100).forEach(p -> body.append(row(p)));
        req.html(200, "番組検索結果", body.append("</ul>").toString());
    }
}
