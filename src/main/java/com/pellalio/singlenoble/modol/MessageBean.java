/*
 * Read-only notice record: all seven fields come from deserialisation, and there are no setters.
 */
package com.pellalio.singlenoble.modol;

/**
 * Notice. status 0 unread, 1 read; type 3..6 open VIP, details, red packet target, chat target.
 */
public class MessageBean {
    private String title;
    private String content;
    private long time;
    private int type;
    private int status;
    private String details;
    /**
     * details and target are independent strings. Nothing here ties either one to a type value, so
     * either may be null for any notice.
     */
    private String target;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getDetails() {
        return details;
    }

    public String getTarget() {
        return target;
    }
}
