/*
 * Fills the right-hand wheel with the child regions of the first left-hand entry, reading and
 * writing the list and wheel held by the RegionLinkCallback that made the request.
 */
package com.pellalio.singlenoble.utils;

import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.modol.RegionBean;
import com.pellalio.singlenoble.modol.RegionsBean;

import java.util.ArrayList;
import java.util.List;

class InitialCityCallback extends DataCallback<RegionsBean> {
    final RegionLinkCallback outer;

    InitialCityCallback(RegionLinkCallback linkCallback) {
        super();
        outer = linkCallback;
    }

    @Override
    public void onSuccess(RegionsBean regionsBean) {
        // The list is refilled in place, so index i of rightDatas matches row i of rightW.
        outer.rightDatas.clear();
        outer.rightDatas.addAll(regionsBean.getData());
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < outer.rightDatas.size(); i++) {
            datas.add(((RegionBean) (outer.rightDatas.get(i))).getRegion_name());
        }
        outer.rightW.setData(datas);
    }
}
