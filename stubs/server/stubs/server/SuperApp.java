/*
 * Part of the STAND-IN server (see StubServer): the app's own API, /superapp/resource/ (the
 * app's SuperAppApi). Answers carry resultFlag 0 and an empty errorInfo, or resultFlag 1 and the
 * error of config.json; a malformed request gets HTTP 400.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class SuperApp {
    private final Data data;

    SuperApp(Data data) {
        this.data = data;
    }

    void handle(Req req, String name) throws IOException {
        switch (name) {
            case "pidLogin": req.json(200, pidLogin(req.json())); break;
            case "contractInfo": req.json(200, contractInfo(req.json())); break;
            case "sendActionLog": req.json(200, sendActionLog(req.json())); break;
            case "tinyDoc": req.json(200, tinyDoc(req.required("id"))); break;
            case "programId": req.json(200, programId(req.required("networkId"), req.required("serviceId"))); break;
            case "supportFaq": req.json(200, supportFaq(req)); break;
            case "trouble": req.json(200, trouble(req)); break;
            case "tutorial": req.json(200, tutorial(req)); break;
            case "faq": req.json(200, faq(req)); break;
            case "myIp": req.json(200, myIp(req)); break;
            case "sendFocus": req.json(200, sendFocus(req.json())); break;
            case "appList": req.json(200, appList(req)); break;
            default: req.json(404, Json.fail(data.error("noPath")));
        }
    }

    private static String member(JsonObject body, String name) {
        String value = Json.str(body, name);
        if (value == null) {
            throw new Req.BadRequest("missing " + name);
        }
        return value;
    }

    /** Authorisation code → user key of its account. */
    private JsonObject pidLogin(JsonObject body) {
        String code = member(body, "ninkaCode");
        if (StubServer.maintenance) {
            return Json.fail(data.error("maintenance"));
        }
        JsonObject user = data.userBy("ninkaCode", code);
        if (user == null || code.isEmpty()) {
            return Json.fail(data.error("loginFailed"));
        }
        JsonObject contract = Json.obj(user, "contract");
        if (contract == null) {
            return Json.fail(data.error("noContract"));
        }
        String corp = Json.str(contract, "corp");
        JsonObject unserved = Json.obj(data.config, "unservedCorps");
        if (unserved != null && unserved.has(corp)) {
            // The error screen picks its text by the message's first tab-separated token.
            JsonObject info = data.error("corpNotServed");
            info.addProperty("message", corp + "\t" + unserved.get(corp).getAsString());
            return Json.fail(info);
        }
        JsonObject answer = Json.ok();
        answer.addProperty("userKey", Json.str(user, "userKey"));
        return answer;
    }

    /** The account of a key, or the error answer (with resultFlag) for an unknown or expired one. */
    private JsonObject userOrError(String userKey) {
        JsonObject user = userKey == null || userKey.isEmpty() ? null : data.userBy("userKey", userKey);
        if (user == null || Json.obj(user, "contract") == null) {
            return Json.fail(data.error("authNone"));
        }
        if (Json.bool(user, "expired")) {
            return Json.fail(data.error("tokenExpired"));
        }
        return user;
    }

    private JsonObject contractInfo(JsonObject body) {
        JsonObject found = userOrError(Json.str(body, "userKey"));
        if (found.has("resultFlag")) {
            return found;
        }
        JsonObject answer = Json.ok();
        for (Map.Entry<String, JsonElement> entry : Json.obj(found, "contract").entrySet()) {
            answer.add(entry.getKey(), entry.getValue());
        }
        String notice = Json.str(data.config, "notice", "");
        answer.addProperty("supportedVer", Json.str(data.config, "supportedVer"));
        answer.addProperty("noticeId", notice.isEmpty() ? "" : Integer.toHexString(notice.hashCode()));
        answer.addProperty("notice", notice);
        return answer;
    }

    private JsonObject sendActionLog(JsonObject body) {
        String userKey = member(body, "userKey");
        JsonElement list = body.get("actionLogList");
        if (list == null || !list.isJsonArray()) {
            throw new Req.BadRequest("missing actionLogList");
        }
        for (JsonElement element : list.getAsJsonArray()) {
            if (!element.isJsonObject() || !element.getAsJsonObject().has("id") || !element.getAsJsonObject().has("tmst")) {
                throw new Req.BadRequest("an action log needs id and tmst");
            }
        }
        // Logs from before sign-in (USER_INFO_NOT_LOGIN, screens) come with an empty key.
        JsonObject found = userKey.isEmpty() ? null : userOrError(userKey);
        if (found != null && found.has("resultFlag")) {
            return found;
        }
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject log = element.getAsJsonObject().deepCopy();
            log.addProperty("userKey", userKey);
            StubServer.ACTION_LOGS.add(log);
        }
        return Json.ok();
    }

    /** A TinyDoc's rows in order; an <img> paragraph is text/html. */
    private JsonObject tinyDoc(String id) {
        JsonObject doc = Json.obj(Json.obj(data.docs, "docs"), id);
        if (doc == null) {
            JsonObject answer = Json.fail(data.error("notFound"));
            answer.add("tinyDocList", new JsonArray());
            return answer;
        }
        JsonArray list = new JsonArray();
        int seq = 0;
        for (JsonElement element : Json.arr(doc, "rows")) {
            JsonArray row = element.getAsJsonArray();
            String paragraph = row.get(2).getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("id", id + "-" + (++seq));
            item.addProperty("seq", seq);
            item.addProperty("title", Json.str(doc, "title"));
            item.addProperty("section", row.get(0).getAsString());
            item.addProperty("subsection", row.get(1).getAsString());
            item.addProperty("paragraph", paragraph);
            item.addProperty("ctype", paragraph.contains("<img") ? "text/html" : "text/plain");
            list.add(item);
        }
        JsonObject answer = Json.ok();
        answer.add("tinyDocList", list);
        return answer;
    }

    /** A broadcast network id and service id → the ids of the programme pages. */
    private JsonObject programId(String networkId, String serviceId) {
        for (JsonObject channel : Json.objects(Json.arr(data.epg, "channels"))) {
            if (networkId.equals(Json.str(channel, "networkId")) && serviceId.equals(Json.str(channel, "serviceId"))) {
                JsonObject answer = Json.ok();
                answer.addProperty("serviceId", serviceId);
                answer.addProperty("digitalNo", Json.str(channel, "digitalNo"));
                answer.addProperty("jcmNetworkId", Json.str(channel, "jcmNetworkId"));
                answer.addProperty("jcmServiceId", Json.str(channel, "jcmServiceId"));
                return answer;
            }
        }
        return Json.fail(data.error("notFound"));
    }

    /** The corp's support line, else the common one. */
    private JsonObject contact(String corp) {
        JsonObject contacts = Json.obj(data.support, "contacts");
        JsonObject contact = corp == null ? null : Json.obj(contacts, corp);
        return contact != null ? contact : Json.obj(contacts, "*");
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private JsonObject supportFaq(Req req) {
        String serviceType = req.required("serviceType");
        String corp = req.param("corp");
        String modelNo = req.param("modelNo");
        String prevalentFlg = req.param("prevalentFlg");
        JsonObject contact = contact(corp);
        JsonArray faqList = new JsonArray();
        for (JsonObject faq : Json.objects(Json.arr(data.support, "faq"))) {
            List<String> corps = Json.strings(faq, "corps");
            String model = Json.str(faq, "modelNo", "");
            if (!serviceType.equals(Json.str(faq, "serviceType"))
                    || (!corps.isEmpty() && !corps.contains(corp))
                    || (!empty(modelNo) && !model.isEmpty() && !model.equals(modelNo))
                    || ("1".equals(prevalentFlg) && !"1".equals(Json.str(faq, "prevalentFlg")))) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : Arrays.asList("faqId", "serviceType", "modelNo", "prevalentFlg", "remotecontroller", "item", "details", "troubleInfo")) {
                item.addProperty(key, Json.str(faq, key, ""));
            }
            item.addProperty("url", req.abs(Json.str(faq, "url")));
            boolean withContact = Json.bool(faq, "contact");
            item.addProperty("telephoneNo", withContact ? Json.str(contact, "telephoneNo") : "");
            item.addProperty("memo", withContact ? Json.str(contact, "memo") : "");
            faqList.add(item);
        }
        JsonArray remocons = new JsonArray();
        for (JsonObject remocon : Json.objects(Json.arr(data.support, "remocons"))) {
            if (serviceType.equals(Json.str(remocon, "serviceType"))
                    && (empty(modelNo) || Json.strings(remocon, "models").contains(modelNo))) {
                JsonObject item = new JsonObject();
                item.addProperty("name", Json.str(remocon, "name"));
                item.addProperty("imageUrl", req.abs(Json.str(remocon, "imageUrl")));
                remocons.add(item);
            }
        }
        JsonObject answer = Json.ok();
        answer.add("faqList", faqList);
        answer.add("remoconInfoList", remocons);
        return answer;
    }

    /** One group of a symptom-check tree: its question and the choices for the model. */
    private JsonObject trouble(Req req) {
        String serviceType = req.required("serviceType");
        String groupId = req.required("groupId");
        String corp = req.param("corp");
        String modelNo = req.param("modelNo");
        JsonObject tree = Json.obj(Json.obj(data.support, "trouble"), serviceType);
        JsonObject group = tree == null ? null : Json.obj(tree, groupId);
        if (group == null) {
            return Json.fail(data.error("notFound"));
        }
        String prevGroupId = parentOf(tree, groupId);
        JsonObject contact = contact(corp);
        JsonArray answers = new JsonArray();
        for (JsonObject choice : Json.objects(Json.arr(group, "answers"))) {
            List<String> models = Json.strings(choice, "models");
            if (!empty(modelNo) && !models.isEmpty() && !models.contains(modelNo)) {
                continue;
            }
            boolean withContact = Json.bool(choice, "contact");
            JsonObject item = new JsonObject();
            item.addProperty("id", Json.str(choice, "id"));
            item.addProperty("choiceItem", Json.str(choice, "choiceItem"));
            String html = Json.str(choice, "answer");
            // The app shows the answer without a base URL, so its links must be absolute.
            item.addProperty("answer", html == null ? null : html.replace("href=\"/", "href=\"" + req.base() + "/"));
            item.addProperty("url", req.abs(Json.str(choice, "url")));
            item.addProperty("nextGroupId", Json.str(choice, "nextGroupId"));
            item.addProperty("prevGroupId", prevGroupId);
            item.addProperty("telephoneNo", withContact ? Json.str(contact, "telephoneNo") : null);
            item.addProperty("memo", withContact ? Json.str(contact, "memo") : null);
            item.addProperty("troubleInfo", Json.str(choice, "troubleInfo"));
            item.addProperty("tsStatus", Json.str(choice, "tsStatus"));
            answers.add(item);
        }
        JsonObject answer = Json.ok();
        answer.addProperty("question", Json.str(group, "question"));
        answer.add("answerInfoList", answers);
        return answer;
    }

    /** The group whose choice leads to groupId; "" for the first group. */
    private static String parentOf(JsonObject tree, String groupId) {
        for (Map.Entry<String, JsonElement> entry : tree.entrySet()) {
            for (JsonObject choice : Json.objects(Json.arr(entry.getValue().getAsJsonObject(), "answers"))) {
                if (groupId.equals(Json.str(choice, "nextGroupId"))) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }

    private JsonObject tutorial(Req req) {
        String serviceType = req.required("serviceType");
        String modelNo = req.param("modelNo");
        JsonObject contact = contact(req.param("corp"));
        JsonArray list = new JsonArray();
        for (JsonObject tutorial : Json.objects(Json.arr(data.support, "tutorials"))) {
            List<String> models = Json.strings(tutorial, "models");
            if (!serviceType.equals(Json.str(tutorial, "serviceType"))
                    || (!empty(modelNo) && !models.isEmpty() && !models.contains(modelNo))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("tutorialId", Json.str(tutorial, "tutorialId"));
            item.addProperty("tutorialName", Json.str(tutorial, "tutorialName"));
            item.addProperty("tutorialUrl", req.abs(Json.str(tutorial, "tutorialUrl")));
            item.addProperty("telephoneNo", Json.str(contact, "telephoneNo"));
            item.addProperty("memo", Json.str(contact, "memo"));
            item.addProperty("troubleInfo", Json.str(tutorial, "troubleInfo"));
            list.add(item);
        }
        JsonObject answer = Json.ok();
        answer.add("tutorialList", list);
        return answer;
    }

    private JsonObject faq(Req req) {
        String serviceType = req.required("serviceType");
        String faqNum = req.required("faqNum");
        JsonObject entries = Json.obj(Json.obj(data.support, "netFaq"), serviceType);
        JsonObject entry = entries == null ? null : Json.obj(entries, faqNum);
        if (entry == null) {
            return Json.fail(data.error("notFound"));
        }
        JsonObject contact = contact(req.param("corp"));
        JsonObject answer = Json.ok();
        answer.addProperty("faqUrl", req.abs(Json.str(entry, "faqUrl")));
        answer.addProperty("displayText", Json.str(entry, "displayText"));
        answer.addProperty("telephoneNo", Json.str(contact, "telephoneNo"));
        answer.addProperty("memo", Json.str(contact, "memo"));
        answer.addProperty("troubleInfo", Json.str(entry, "troubleInfo"));
        return answer;
    }

    /** The address the request came from. */
    private JsonObject myIp(Req req) {
        JsonObject answer = Json.ok();
        answer.addProperty("ip", req.exchange.getRemoteAddress().getAddress().getHostAddress());
        return answer;
    }

    private JsonObject sendFocus(JsonObject body) {
        String userKey = member(body, "userKey");
        member(body, "nameKanaHalf");
        String kbn = member(body, "focusServiceKbn");
        String objCd = member(body, "orderObjCd");
        member(body, "memo");
        JsonObject found = userOrError(userKey);
        if (found.has("resultFlag")) {
            return found;
        }
        if (!Arrays.asList("1", "2", "3", "4").contains(kbn) || !Arrays.asList("1", "2").contains(objCd)) {
            return Json.fail(data.error("badRequest"));
        }
        StubServer.FOCUS_REQUESTS.add(body.deepCopy());
        return Json.ok();
    }

    /** The apps offered on the asked OS (?os=android|ios; all when absent). */
    private JsonObject appList(Req req) {
        String os = req.param("os");
        JsonArray list = new JsonArray();
        for (JsonObject app : Json.objects(Json.arr(data.apps, "apps"))) {
            if ("android".equals(os) && Json.str(app, "androidver") == null
                    || "ios".equals(os) && Json.str(app, "iosver") == null) {
                continue;
            }
            JsonObject item = app.deepCopy();
            for (String key : Arrays.asList("imageurl", "notInstallIcon", "pageurl", "tutorial")) {
                item.addProperty(key, req.abs(Json.str(app, key)));
            }
            list.add(item);
        }
        JsonObject answer = Json.ok();
        answer.add("appList", list);
        return answer;
    }
}
