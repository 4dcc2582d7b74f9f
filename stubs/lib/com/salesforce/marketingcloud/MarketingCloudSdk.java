/*
 * STAND-IN for the Marketing Cloud SDK entry point (com.salesforce.marketingcloud.MarketingCloudSdk),
 * which no registry this build reaches serves. It holds only what the app calls: init (from
 * MainApplication), requestSdk, getInboxMessageManager and getAnalyticsManager.
 * init fills the inbox once, on a background thread, from the stand-in server's GET of the URL it
 * is given (http://localhost:18080/mc/inbox). requestSdk hands the SDK to its listener on the main
 * thread once that load has ended, whether or not the server answered.
 */
package com.salesforce.marketingcloud;

import android.os.Handler;
import android.os.Looper;

import com.salesforce.marketingcloud.analytics.AnalyticsManager;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;

import java.util.ArrayList;
import java.util.List;

public class MarketingCloudSdk {

    /** Receives the SDK once it is ready. */
    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static final Object LOCK = new Object();
    private static MarketingCloudSdk instance;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();

    private final InboxMessageManager inboxMessageManager;
    private final AnalyticsManager analyticsManager;

    private MarketingCloudSdk(InboxMessageManager inboxMessageManager, AnalyticsManager analyticsManager) {
        this.inboxMessageManager = inboxMessageManager;
        this.analyticsManager = analyticsManager;
    }

    /** Starts loading the inbox from inboxUrl; the SDK is ready when the load has ended. */
    public static void init(final String inboxUrl) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MarketingCloudSdk sdk = new MarketingCloudSdk(new InboxMessageManager(inboxUrl), new AnalyticsManager());
                List<WhenReadyListener> listeners;
                synchronized (LOCK) {
                    instance = sdk;
                    listeners = new ArrayList<>(waiting);
                    waiting.clear();
                }
                for (WhenReadyListener listener : listeners) {
                    deliver(sdk, listener);
                }
            }
        }, "MarketingCloudSdk-init");
        thread.setDaemon(true);
        thread.start();
    }

    /** Hands the SDK to listener on the main thread, at once when ready, else when init ends. */
    public static void requestSdk(WhenReadyListener listener) {
        MarketingCloudSdk sdk;
        synchronized (LOCK) {
            sdk = instance;
            if (sdk == null) {
                waiting.add(listener);
                return;
            }
        }
        deliver(sdk, listener);
    }

    private static void deliver(final MarketingCloudSdk sdk, final WhenReadyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.ready(sdk);
            }
        });
    }

    public InboxMessageManager getInboxMessageManager() {
        return inboxMessageManager;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }
}
