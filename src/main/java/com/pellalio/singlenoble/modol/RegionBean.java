package com.pellalio.singlenoble.modol;

import java.io.Serializable;

/**
 * Province, city or district. A bean made locally with only a name is the "不限" entry.
 */
public class RegionBean implements Serializable {
    private int id;
    private String region_name;

    public int getId() {
        return id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }
}
