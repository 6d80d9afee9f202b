/*
 * Album photo record that can be serialised. It mixes server fields with a local flag, and a few
 * setters let callers update type, burn and purchase state in place.
 */
package com.pellalio.singlenoble.modol;

import java.io.Serializable;

/**
 * Album photo. type: 0 burn after reading, 1 paid, 2 already burned, 3 plain. isAdd marks the local add tile.
 */
public class PhotoBean implements Serializable {
    private String id;
    private String image;
    private int type;
    /**
     * burn and is_burn are separate ints, and only is_burn has a setter.
     */
    private int burn;
    private int is_burn;
    private int is_buy;
    private String amount;
    /**
     * transient keeps isAdd out of both Gson and Java serialisation, so the flag is always false
     * after parsing and is lost whenever the bean is serialised.
     */
    private transient boolean isAdd;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBurn() {
        return burn;
    }

    public int getIs_burn() {
        return is_burn;
    }

    public void setIs_burn(int is_burn) {
        this.is_burn = is_burn;
    }

    /**
     * Returns true only when is_buy is exactly 1. Any other value, including 0 or 2, reads as not
     * bought, while the setter still takes the raw int.
     */
    public boolean getIs_buy() {
        return is_buy == 1;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
