/*
 * STAND-IN for the Marketing Cloud SDK's inbox manager
 * (com.salesforce.marketingcloud.messages.inbox.InboxMessageManager), which no registry this
 * build reaches serves. The app calls getMessages() and setMessageRead(). The messages come from
 * one GET of the stand-in server's inbox URL, a JSON array of
 * {"id", "subject", "url", "sendDateUtc" (ISO-8601)} (the id is not needed here). While the server
 * can't be reached the GET is tried again every half second for up to ten seconds, as the SDK
 * keeps syncing in the background; a failed GET leaves the inbox empty.
 */
package com.salesforce.marketingcloud.messages.inbox;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class InboxMessageManager {
    private static final String TAG = "InboxMessageManager";
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX"
    };

    private final List<InboxMessage> messages;

    /** Loads the inbox with a blocking GET, so it must not run on the main thread. */
    public InboxMessageManager(String inboxUrl) {
        List<InboxMessage> loaded = null;
        for (int attempt = 0; loaded == null && attempt < 20; attempt++) {
            if (attempt > 0) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    break;
                }
            }
            loaded = load(inboxUrl);
        }
        messages = Collections.unmodifiableList(loaded == null ? new ArrayList<InboxMessage>() : loaded);
    }

    /** The messages of one GET; null when the server could not be reached. */
    private static List<InboxMessage> load(String inboxUrl) {
        List<InboxMessage> loaded = new ArrayList<>();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(inboxUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                JSONArray array = new JSONArray(readAll(connection.getInputStream()));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.getJSONObject(i);
                    loaded.add(new InboxMessage(
                            entry.optString("subject", ""),
                            entry.optString("url", ""),
                            parseDate(entry.optString("sendDateUtc", null))));
                }
            } else {
                Log.w(TAG, "inbox GET " + inboxUrl + ": HTTP " + connection.getResponseCode());
            }
        } catch (java.io.IOException e) {
            Log.w(TAG, "inbox GET " + inboxUrl + " failed", e);
            return null;
        } catch (Exception e) {
            Log.w(TAG, "inbox GET " + inboxUrl + " failed", e);
            loaded.clear();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return loaded;
    }

    /** Every message of the inbox, read or not, in the server's order. */
    public List<InboxMessage> getMessages() {
        return messages;
    }

    public void setMessageRead(InboxMessage message) {
        message.read = true;
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static Date parseDate(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
