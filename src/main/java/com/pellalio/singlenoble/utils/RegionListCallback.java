/*
 * Shows the names from a region response in one wheel without keeping the RegionBean objects.
 * CachedRegionListCallback is the variant that also stores the beans in a caller's list.
 */
package com.pellalio.singlenoble.utils;

import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.modol.RegionBean;
import com.pellalio.singlenoble.modol.RegionsBean;
import com.pellalio.singlenoble.widget.WheelRecyclerView;

import java.util.ArrayList;
import java.util.List;

class RegionListCallback extends DataCallback<RegionsBean> {
    final DialogUtils outer;
    final WheelRecyclerView wheel;

    RegionListCallback(DialogUtils outer, WheelRecyclerView wheel) {
        super();
        this.outer = outer;
        this.wheel = wheel;
    }

    @Override
    public void onSuccess(RegionsBean regionsBean) {
        // Names are added in response order, so wheel row i is the i-th region.
        List<String> regions = new ArrayList<>();
        for (RegionBean region : regionsBean.getData()) {
            regions.add(region.getRegion_name());
        }
        wheel.setData(regions);
    }
}
