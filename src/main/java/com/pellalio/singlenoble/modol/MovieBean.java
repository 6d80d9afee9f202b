/*
 * Read-only film record with a name, an image, text content and a long time value, filled only by
 * deserialisation.
 */
package com.pellalio.singlenoble.modol;

public class MovieBean {
    private String name;
    private String image;
    private String content;
    private long time;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
