/*
 * Wraps an Integer-keyed map of MyCarSourceModel.DataBean values in one Serializable object,
 * storing the given map itself rather than a copy.
 */
package com.lanrolio.model;

import java.io.Serializable;
import java.util.Map;

public class MapModel implements Serializable{
    private Map<Integer, MyCarSourceModel.DataBean> mSelectMap;

    public Map<Integer, MyCarSourceModel.DataBean> getSelectMap() {
        return mSelectMap;
    }

    public void setSelectMap(Map<Integer, MyCarSourceModel.DataBean> selectMap) {
        mSelectMap = selectMap;
    }
}
