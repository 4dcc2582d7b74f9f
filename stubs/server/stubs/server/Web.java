/*
 * Part of the STAND-IN server (see StubServer): the sign-in service, /auth/ (a plain stand-in
 * for the ID provider the app's WebViews talk to), and the web pages under /web/: the PDF files
 * of stubs/data, pages built from the data (FAQ, symptom-check answers, tutorials, FAQ search,
 * news, campaigns, the PDF viewer) and the plain pages of pages.json.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Web {
    private static final String SESSION = "pid_session";

    private final Data data;

    Web(Data data) {
        this.data = data;
    }

    /**
     * authorize: GET shows the sign-in form (or, with a session cookie, goes straight on); POST
     * checks loginId/password from users.json and redirects to redirect_uri#code={ninkaCode}.
     * redirect: the page the code lands on; its #code is copied into the element id="code", where
     * the app's Login9WebViewClient reads it. logout: ends the session.
     */
    void auth(Req req, String name) throws IOException {
        switch (name) {
            case "authorize": authorize(req); break;
            case "redirect":
                req.html(200, "ログイン処理中", "<div id=\"code\"></div>\n<script>\n"
                        + "var m = location.hash.match(/[#&]code=([^&]*)/);\n"
                        + "if (m) { document.getElementById('code').innerHTML = decodeURIComponent(m[1]); }\n"
                        + "</script>");
                break;
            case "logout":
                req.exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=; Path=/auth; Max-Age=0");
                String back = req.param("redirect_uri");
                if (back != null && !back.isEmpty()) {
                    req.redirect(back);
                } else {
                    req.html(200, "ログアウトしました", "<p>ログアウトしました。</p>");
                }
                break;
            default:
                req.html(404, "ページが見つかりません", "<p>" + Req.esc(req.path) + "</p>");
        }
    }

    private String cookie(Req req, String name) {
        String header = req.header("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(name)) {
                return pair[1];
            }
        }
        return null;
    }

    private void authorize(Req req) throws IOException {
        Map<String, String> form = req.query;
        if (req.method.equals("POST")) {
            form = Req.parseForm(new String(req.body(), StandardCharsets.UTF_8));
        }
        String redirectUri = form.get("redirect_uri");
        if (redirectUri == null || redirectUri.isEmpty()) {
            req.html(400, "リクエストが不正です", "<p>redirect_uri がありません。</p>");
            return;
        }
        JsonObject user = null;
        String error = "";
        if (req.method.equals("POST")) {
            user = data.userBy("loginId", form.get("loginId"));
            if (user == null || !Json.str(user, "password", "").equals(form.get("password"))) {
                user = null;
                error = "<p class=\"error\">IDまたはパスワードが違います。</p>";
            }
        } else {
            user = data.userBy("loginId", cookie(req, SESSION));
        }
        if (user != null) {
            req.exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + Json.str(user, "loginId") + "; Path=/auth");
            req.redirect(redirectUri + "#code=" + URLEncoder.encode(Json.str(user, "ninkaCode"), StandardCharsets.UTF_8));
            return;
        }
        req.html(200, "ログイン", error
                + "<form method=\"post\" action=\"/auth/authorize\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + Req.esc(redirectUri) + "\">"
                + "<p>ID <input name=\"loginId\" type=\"email\"></p>"
                + "<p>パスワード <input name=\"password\" type=\"password\"></p>"
                + "<p><button type=\"submit\">ログイン</button></p></form>");
    }

    /** GET / : what this server stands in for. */
    void index(Req req) throws IOException {
        req.html(200, "Stub server", "<p>STAND-IN server of the app's back ends.</p><ul>"
                + "<li>/superapp/resource/* the app's API</li><li>/epg/programs, /tvguide/ the programme guide</li>"
                + "<li>/katana/* VOD recommendations</li><li>/intaractv/* technician visits</li>"
                + "<li>/ad6s/banner ad banners</li><li>/auth/* sign-in</li><li>/web/* web pages</li>"
                + "<li>/mc/inbox inbox messages</li><li>/speed/down, /speed/up speed measurement</li></ul>");
    }

    private static String after(String path, String prefix) {
        return path.startsWith(prefix) ? path.substring(prefix.length()) : null;
    }

    void page(Req req) throws IOException {
        String path = req.path;
        if (path.endsWith(".pdf")) {
            byte[] pdf = Data.read(path.substring(path.lastIndexOf('/') + 1));
            if (pdf == null) {
                req.html(404, "ファイルが見つかりません", "<p>" + Req.esc(path) + "</p>");
            } else {
                req.send(200, "application/pdf", pdf);
            }
            return;
        }
        String id;
        if (path.equals("/web/pdfviewer")) {
            String file = req.param("file");
            req.html(200, "PDFビューアー", file == null ? "<p>ファイルが指定されていません。</p>"
                    : "<p><a href=\"" + Req.esc(file) + "\">" + Req.esc(file) + "</a></p>"
                    + "<embed src=\"" + Req.esc(file) + "\" type=\"application/pdf\" width=\"100%\" height=\"600\">");
        } else if ((id = after(path, "/web/support/faq/")) != null) {
            JsonObject faq = find(Json.objects(Json.arr(data.support, "faq")), "faqId", id);
            if (faq == null) {
                notFound(req);
            } else {
                req.html(200, Json.str(faq, "details"), "<p>" + Req.esc(Json.str(faq, "item")) + "：" + Req.esc(Json.str(faq, "details"))
                        + "</p><p>こちらの手順をお試しください。</p>");
            }
        } else if ((id = after(path, "/web/support/answer/")) != null) {
            JsonObject answer = null;
            for (Map.Entry<String, JsonElement> tree : Json.obj(data.support, "trouble").entrySet()) {
                for (Map.Entry<String, JsonElement> group : tree.getValue().getAsJsonObject().entrySet()) {
                    JsonObject found = find(Json.objects(Json.arr(group.getValue().getAsJsonObject(), "answers")), "id", id);
                    answer = found != null ? found : answer;
                }
            }
            if (answer == null) {
                notFound(req);
            } else {
                req.html(200, Json.str(answer, "choiceItem"), Json.str(answer, "answer", ""));
            }
        } else if ((id = after(path, "/web/tutorial/")) != null) {
            JsonObject tutorial = find(Json.objects(Json.arr(data.support, "tutorials")), "tutorialId", id);
            if (tutorial == null) {
                notFound(req);
            } else {
                req.html(200, Json.str(tutorial, "tutorialName"), "<ol><li>準備するもの を確認します。</li>"
                        + "<li>画面の案内に沿って操作します。</li><li>完了したら「解決した」を押してください。</li></ol>");
            }
        } else if (path.equals("/web/faq/search")) {
            String q = req.param("q") == null ? "" : req.param("q").trim();
            StringBuilder body = new StringBuilder("<ul>");
            int count = 0;
            for (JsonObject faq : Json.objects(Json.arr(data.support, "faq"))) {
                String text = Json.str(faq, "item") + " " + Json.str(faq, "details");
                if (!q.isEmpty() && text.contains(q)) {
                    count++;
                    body.append("<li><a href=\"").append(Req.esc(Json.str(faq, "url"))).append("\">")
                            .append(Req.esc(Json.str(faq, "details"))).append("</a></li>");
                }
            }
            req.html(200, "「" + q + "」の検索結果", "<p>" + count + "件</p>" + body.append("</ul>"));
        } else if (path.startsWith("/web/news/")) {
            JsonObject message = find(Json.objects(Json.arr(data.inbox, "messages")), "url", path);
            if (message == null) {
                notFound(req);
            } else {
                req.html(200, Json.str(message, "subject"), "<p>" + Req.esc(Json.str(message, "subject")) + "の詳細です。</p>");
            }
        } else if ((id = after(path, "/web/browser/campaign/")) != null) {
            JsonObject banner = find(Json.objects(Json.arr(data.ads, "banners")), "id", id);
            if (banner == null) {
                notFound(req);
            } else {
                req.html(200, "キャンペーン", "<p>キャンペーン " + Req.esc(id) + " のご案内です。</p>"
                        + "<img src=\"" + Req.esc(Json.str(banner, "image")) + "\">");
            }
        } else {
            plain(req, path);
        }
    }

    private static JsonObject find(Iterable<JsonObject> items, String field, String value) {
        for (JsonObject item : items) {
            if (value.equals(Json.str(item, field))) {
                return item;
            }
        }
        return null;
    }

    /** The page of pages.json for the path, or the longest key ending in / that the path starts with. */
    private void plain(Req req, String path) throws IOException {
        JsonObject pages = Json.obj(data.pages, "pages");
        JsonObject page = Json.obj(pages, path);
        if (page == null) {
            String best = null;
            for (String key : pages.keySet()) {
                if (key.endsWith("/") && (path + "/").startsWith(key) && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
            page = best == null ? null : Json.obj(pages, best);
        }
        if (page == null) {
            notFound(req);
        } else {
            req.html(200, Json.str(page, "title"), Json.str(page, "body"));
        }
    }

    private static void notFound(Req req) throws IOException {
        req.html(404, "ページが見つかりません", "<p>" + Req.esc(req.path) + "</p>");
    }
}
