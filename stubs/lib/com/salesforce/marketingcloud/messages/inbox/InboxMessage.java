/*
 * STAND-IN for the Marketing Cloud SDK's inbox message
 * (com.salesforce.marketingcloud.messages.inbox.InboxMessage), which no registry this build
 * reaches serves. The app reads subject(), sendDateUtc() and url(); InboxMessageManager builds
 * each one from an entry of the stand-in server's inbox.
 */
package com.salesforce.marketingcloud.messages.inbox;

import java.util.Date;

public class InboxMessage {
    private final String subject;
    private final String url;
    private final Date sendDateUtc;
    boolean read = false;

    InboxMessage(String subject, String url, Date sendDateUtc) {
        this.subject = subject;
        this.url = url;
        this.sendDateUtc = sendDateUtc;
    }

    public String subject() {
        return subject;
    }

    /** Null when the server gave no date or one that is not ISO-8601. */
    public Date sendDateUtc() {
        return sendDateUtc;
    }

    public String url() {
        return url;
    }
}
