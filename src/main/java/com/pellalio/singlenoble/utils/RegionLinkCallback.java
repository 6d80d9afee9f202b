/*
 * Drives a two-wheel region picker. When the left-hand list arrives, it fills the left wheel and
 * asks cityAPi for the children of the first entry. It then registers a listener that asks for the
 * children of whichever entry is selected. InitialCityCallback and SelectedCityCallback both write
 * into the same rightDatas list and rightW wheel.
 */
package com.pellalio.singlenoble.utils;

import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.http.RetrofitHelper;
import com.pellalio.singlenoble.http.RxJavaHelper;
import com.pellalio.singlenoble.modol.RegionBean;
import com.pellalio.singlenoble.modol.RegionsBean;
import com.pellalio.singlenoble.widget.WheelRecyclerView;

import java.util.ArrayList;
import java.util.List;

class RegionLinkCallback extends DataCallback<RegionsBean> {
    final DialogUtils outer;
    final List leftDatas;
    final WheelRecyclerView leftW;
    final List rightDatas;
    final WheelRecyclerView rightW;

    RegionLinkCallback(DialogUtils outer, List leftDatas, WheelRecyclerView leftW, List rightDatas, WheelRecyclerView rightW) {
        super();
        this.outer = outer;
        this.leftDatas = leftDatas;
        this.leftW = leftW;
        this.rightDatas = rightDatas;
        this.rightW = rightW;
    }

    @Override
    public void onSuccess(RegionsBean regionsBean) {
        leftDatas.clear();
        leftDatas.addAll(regionsBean.getData());
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < leftDatas.size(); i++) {
            datas.add(((RegionBean) (leftDatas.get(i))).getRegion_name());
        }
        leftW.setData(datas);
        // leftDatas.get(0) needs a non-empty list. An empty response throws
        // IndexOutOfBoundsException here, before the listener is set.
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance()
                        .getApiHelper()
                        .cityAPi(((RegionBean) (leftDatas.get(0))).getId()), new InitialCityCallback(RegionLinkCallback.this));

        // position indexes leftDatas, which matches the wheel because names were added in list
        // order.
        leftW.setOnSelectListener((position, text) -> {
            RxJavaHelper.getInstance().toSubscribe(
                    RetrofitHelper.getInstance()
                            .getApiHelper()
                            .cityAPi(((RegionBean) leftDatas.get(position)).getId()), new SelectedCityCallback(RegionLinkCallback.this, rightDatas, rightW));
        });

    }
}
