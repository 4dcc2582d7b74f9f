/*
 * Part of the STAND-IN server (see StubServer): the technician-visit service, /intaractv/ (the
 * app's IntaractvApi). serviceInfo gives the customer's site, area and set-top boxes; availableSlots
 * the points left in the six time slots of each day the area's team works, from tomorrow on;
 * registTs books a slot, keeps the order and returns its offer number. Capacities and earlier
 * bookings come from tsorder.json, by days from today.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TsOrder {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final int SLOTS = 6;

    private final Data data;
    /** Points taken, by area|yyyyMMdd|slot. */
    private final Map<String, Integer> taken = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private int offers;

    TsOrder(Data data) {
        this.data = data;
        LocalDate today = LocalDate.now();
        for (Map.Entry<String, com.google.gson.JsonElement> area : Json.obj(data.tsorder, "areas").entrySet()) {
            for (JsonObject booking : Json.objects(Json.arr(area.getValue().getAsJsonObject(), "booked"))) {
                String key = key(area.getKey(), today.plusDays(Json.integer(booking, "day", 0)), Json.integer(booking, "slot", 0));
                taken.merge(key, Json.integer(booking, "points", 0), Integer::sum);
            }
        }
    }

    synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    private static String key(String area, LocalDate day, int slot) {
        return area + "|" + day.format(DAY) + "|" + slot;
    }

    void handle(Req req, String name) throws IOException {
        if (StubServer.maintenance) {
            req.json(503, Json.fail(data.error("tsMaintenance")));
            return;
        }
        switch (name) {
            case "serviceInfo": req.json(200, serviceInfo(req.json())); break;
            case "availableSlots": req.json(200, availableSlots(req.json())); break;
            case "registTs": req.json(200, registTs(req.json())); break;
            default: req.json(404, Json.fail(data.error("noPath")));
        }
    }

    private static String member(JsonObject body, String name) {
        String value = Json.str(body, name);
        if (value == null || value.isEmpty()) {
            throw new Req.BadRequest("missing " + name);
        }
        return value;
    }

    private JsonObject serviceInfo(JsonObject body) {
        JsonObject user = data.customer(member(body, "corp"), member(body, "custAccount"));
        JsonObject service = user == null ? null : Json.obj(user, "service");
        if (service == null) {
            return Json.fail(data.error("tsNoCustomer"));
        }
        JsonObject contract = Json.obj(user, "contract");
        JsonObject answer = Json.ok();
        answer.addProperty("corp", Json.str(contract, "corp"));
        answer.addProperty("custAccount", Json.str(contract, "custAccount"));
        answer.addProperty("custName", Json.str(contract, "custName"));
        for (String key : service.keySet()) {
            answer.add(key, service.get(key));
        }
        return answer;
    }

    /** The area's points of a slot on a day (0 when closed or out of range). */
    private int capacity(JsonObject area, LocalDate day, int slot) {
        long ahead = ChronoUnit.DAYS.between(LocalDate.now(), day);
        if (ahead < 1 || ahead >= Json.integer(area, "days", 0) || slot < 1 || slot > SLOTS) {
            return 0;
        }
        JsonArray points = Json.arr(Json.obj(area, "points"), String.valueOf(day.getDayOfWeek().getValue()));
        return points.size() < slot ? 0 : points.get(slot - 1).getAsInt();
    }

    private synchronized int left(String areaId, JsonObject area, LocalDate day, int slot) {
        return Math.max(0, capacity(area, day, slot) - taken.getOrDefault(key(areaId, day, slot), 0));
    }

    private static LocalDate day(String text, String name) {
        try {
            return LocalDate.parse(text, DAY);
        } catch (DateTimeParseException e) {
            throw new Req.BadRequest(name + " is not yyyyMMdd");
        }
    }

    private JsonObject availableSlots(JsonObject body) {
        member(body, "corp");
        String areaId = member(body, "schedArea");
        LocalDate start = day(member(body, "startDate"), "startDate");
        JsonObject area = Json.obj(Json.obj(data.tsorder, "areas"), areaId);
        if (area == null) {
            return Json.fail(data.error("tsNoArea"));
        }
        LocalDate first = start.isAfter(LocalDate.now()) ? start : LocalDate.now().plusDays(1);
        LocalDate last = LocalDate.now().plusDays(Json.integer(area, "days", 0) - 1L);
        JsonArray list = new JsonArray();
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            JsonObject item = new JsonObject();
            item.addProperty("date", day.format(DAY));
            for (int slot = 1; slot <= SLOTS; slot++) {
                item.addProperty("tstime" + slot + "Points", String.valueOf(left(areaId, area, day, slot)));
            }
            list.add(item);
        }
        JsonObject answer = Json.ok();
        answer.add("AvailableSlotsList", list);
        answer.addProperty("workPoint", String.valueOf(Json.integer(data.tsorder, "workPoint", 4)));
        return answer;
    }

    private JsonObject registTs(JsonObject body) {
        String corp = member(body, "corp");
        String custAccount = member(body, "custAccount");
        LocalDate day = day(member(body, "actionDate"), "actionDate");
        int slot;
        int points;
        try {
            slot = Integer.parseInt(member(body, "timeSlot"));
            points = Integer.parseInt(member(body, "points"));
        } catch (NumberFormatException e) {
            throw new Req.BadRequest("timeSlot and points are numbers");
        }
        if (!Json.bool(data.config, "acceptSmartphoneOrders")) {
            return Json.fail(data.error("tsSmartphone"));
        }
        JsonObject user = data.customer(corp, custAccount);
        if (user == null || Json.obj(user, "service") == null) {
            return Json.fail(data.error("tsNoCustomer"));
        }
        String areaId = Json.str(body, "schedArea");
        if (areaId == null || areaId.isEmpty()) {
            areaId = Json.str(Json.obj(user, "service"), "schedArea");
        }
        JsonObject area = Json.obj(Json.obj(data.tsorder, "areas"), areaId);
        if (area == null) {
            return Json.fail(data.error("tsNoArea"));
        }
        synchronized (this) {
            if (capacity(area, day, slot) == 0) {
                return Json.fail(data.error("tsDateClosed"));
            }
            for (JsonObject order : orders) {
                if (custAccount.equals(Json.str(order, "custAccount")) && day.format(DAY).equals(Json.str(order, "actionDate"))
                        && String.valueOf(slot).equals(Json.str(order, "timeSlot"))) {
                    return Json.fail(data.error("tsDuplicate"));
                }
            }
            if (left(areaId, area, day, slot) < points) {
                return Json.fail(data.error("tsSlotFull"));
            }
            taken.merge(key(areaId, day, slot), points, Integer::sum);
            String offerNum = "TS" + LocalDate.now().format(DAY) + String.format("%04d", ++offers);
            JsonObject order = body.deepCopy();
            order.addProperty("offerNum", offerNum);
            orders.add(order);
            JsonObject answer = Json.ok();
            answer.addProperty("offerNum", offerNum);
            return answer;
        }
    }
}
