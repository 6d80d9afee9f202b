/*
 * Wraps a list of RegionBean entries. setData stores the given list reference, so later changes to
 * that list show through getData.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RegionsBean extends BaseBean implements Serializable {
    private List<RegionBean> data;

    public List<RegionBean> getData() {
        return data;
    }

    public void setData(List<RegionBean> data) {
        this.data = data;
    }

}
