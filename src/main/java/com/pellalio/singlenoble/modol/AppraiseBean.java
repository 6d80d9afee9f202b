/*
 * Pairs a text value with a selection flag that callers toggle through setSelect.
 */
package com.pellalio.singlenoble.modol;

public class AppraiseBean {
    /**
     * Package-private, and false until setSelect(true) is called.
     */
    boolean isSelect;
    String value;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
