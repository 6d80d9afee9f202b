/*
 * Tag with a count from the server. value can be changed locally, and isSelect is transient, so
 * both Java serialization and Gson's default rules skip it.
 */
package com.pellalio.singlenoble.modol;

import java.io.Serializable;

/**
 * Appraisal tag with its count; isSelect is local.
 */
public class CommentBean implements Serializable {
    private String id;
    private String tag;
    private int value;
    private transient boolean isSelect;

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
