/*
 * Part of the STAND-IN server (see StubServer): its data files (stubs/data/*.json and the PDFs),
 * read from the folder named by the system property stubs.data, else ./stubs/data, else the class
 * path (where the build puts stubs/data as resources).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class Data {
    final JsonObject config;
    final JsonObject users;
    final JsonObject epg;
    final JsonObject vod;
    final JsonObject apps;
    final JsonObject docs;
    final JsonObject support;
    final JsonObject ads;
    final JsonObject tsorder;
    final JsonObject inbox;
    final JsonObject pages;

    Data() throws IOException {
        config = load("config.json");
        users = load("users.json");
        epg = load("epg.json");
        vod = load("vod.json");
        apps = load("apps.json");
        docs = load("docs.json");
        support = load("support.json");
        ads = load("ads.json");
        tsorder = load("tsorder.json");
        inbox = load("inbox.json");
        pages = load("pages.json");
    }

    private static JsonObject load(String name) throws IOException {
        byte[] bytes = read(name);
        if (bytes == null) {
            throw new IOException("stub data file not found: " + name);
        }
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A data file's bytes, or null when there is no such file. */
    static byte[] read(String name) throws IOException {
        if (name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        String dir = System.getProperty("stubs.data");
        Path folder = dir != null ? Paths.get(dir) : Paths.get("stubs", "data");
        Path file = folder.resolve(name);
        if (Files.isRegularFile(file)) {
            return Files.readAllBytes(file);
        }
        try (InputStream in = Data.class.getResourceAsStream("/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** An error entry of config.json as {"id", "message"}. */
    JsonObject error(String name) {
        JsonArray entry = config.getAsJsonObject("errors").getAsJsonArray(name);
        JsonObject info = new JsonObject();
        info.addProperty("id", entry.get(0).getAsString());
        info.addProperty("message", entry.get(1).getAsString());
        return info;
    }

    JsonArray userList() {
        return users.getAsJsonArray("users");
    }

    JsonObject userBy(String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : userList()) {
            JsonObject user = element.getAsJsonObject();
            if (value.equals(Json.str(user, field))) {
                return user;
            }
        }
        return null;
    }

    /** The account whose contract has this corp and customer account, or null. */
    JsonObject customer(String corp, String custAccount) {
        for (JsonElement element : userList()) {
            JsonObject contract = Json.obj(element.getAsJsonObject(), "contract");
            if (contract != null && corp.equals(Json.str(contract, "corp"))
                    && custAccount.equals(Json.str(contract, "custAccount"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
