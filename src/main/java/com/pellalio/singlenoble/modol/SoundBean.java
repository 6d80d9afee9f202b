/*
 * Holds a gender int, text content, a src string and a time string, all read-only; the class does
 * not extend BaseBean.
 */
package com.pellalio.singlenoble.modol;

import java.io.Serializable;

public class SoundBean implements Serializable {
    private int gender;
    private String content;
    private String src;
    private String time;

    public int getGender() {
        return gender;
    }

    public String getContent() {
        return content;
    }

    public String getSrc() {
        return src;
    }

    public String getTime() {
        return time;
    }
}
