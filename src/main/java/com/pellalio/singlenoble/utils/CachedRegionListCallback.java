/*
 * Loads a region response into one wheel and into a list owned by the caller. The names go to the
 * wheel and the RegionBeans replace the list's contents in the same order, so row i of the wheel
 * and element i of the list describe the same region.
 */
package com.pellalio.singlenoble.utils;

import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.modol.RegionBean;
import com.pellalio.singlenoble.modol.RegionsBean;
import com.pellalio.singlenoble.widget.WheelRecyclerView;

import java.util.ArrayList;
import java.util.List;

class CachedRegionListCallback extends DataCallback<RegionsBean> {
    final DialogUtils outer;
    final List regions;
    final WheelRecyclerView wheel;

    CachedRegionListCallback(DialogUtils outer, List regions, WheelRecyclerView wheel) {
        super();
        this.outer = outer;
        this.regions = regions;
        this.wheel = wheel;
    }

    @Override
    public void onSuccess(RegionsBean regionsBean) {
        List<String> regionNames = new ArrayList<>();
        for (RegionBean region : regionsBean.getData()) {
            regionNames.add(region.getRegion_name());
        }
        // The list is cleared first so it never keeps beans from an earlier response.
        regions.clear();
        regions.addAll(regionsBean.getData());
        wheel.setData(regionNames);
    }
}
