/*
 * Replaces the right wheel's regions after a selection in the left wheel. The response's
 * RegionBeans go into the shared rightDatas list and their names into rightW.
 */
package com.pellalio.singlenoble.utils;

import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.modol.RegionBean;
import com.pellalio.singlenoble.modol.RegionsBean;
import com.pellalio.singlenoble.widget.WheelRecyclerView;

import java.util.ArrayList;
import java.util.List;

class SelectedCityCallback extends DataCallback<RegionsBean> {
    final RegionLinkCallback outer;
    final List rightDatas;
    final WheelRecyclerView rightW;

    SelectedCityCallback(RegionLinkCallback linkCallback, List rightDatas, WheelRecyclerView rightW) {
        super();
        this.outer = linkCallback;
        this.rightDatas = rightDatas;
        this.rightW = rightW;
    }

    @Override
    public void onSuccess(RegionsBean regionsBean) {
        // The list is cleared and refilled in place rather than reassigned, because the same
        // object is shared with RegionLinkCallback and InitialCityCallback. Index i then names row
        // i.
        rightDatas.clear();
        rightDatas.addAll(regionsBean.getData());
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < rightDatas.size(); i++) {
            datas.add(((RegionBean) (rightDatas.get(i))).getRegion_name());
        }
        rightW.setData(datas);
    }
}
