/*
 * STAND-IN for the Marketing Cloud SDK's analytics manager
 * (com.salesforce.marketingcloud.analytics.AnalyticsManager), which no registry this build
 * reaches serves. The app calls trackInboxOpenEvent() only; the stand-in writes the event to the
 * log instead of sending it to the service.
 */
package com.salesforce.marketingcloud.analytics;

import android.util.Log;

import com.salesforce.marketingcloud.messages.inbox.InboxMessage;

public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";

    public void trackInboxOpenEvent(InboxMessage message) {
        Log.i(TAG, "inbox open: " + message.subject() + " " + message.url());
    }
}
