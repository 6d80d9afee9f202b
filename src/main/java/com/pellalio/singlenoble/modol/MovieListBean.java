/*
 * Wraps a list of MovieBean entries; getData returns the raw list, which may be null.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.List;

public class MovieListBean extends BaseBean {
    private List<MovieBean> data;

    public List<MovieBean> getData() {
        return data;
    }
}
