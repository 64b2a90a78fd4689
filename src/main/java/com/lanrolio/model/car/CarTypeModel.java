/*
 * Models the parsed body of the series query: a code, a message and a flat list of DataBean rows,
 * each joining a series name, a car id and a brand name.
 */
package com.lanrolio.model.car;

import java.util.List;

/** The whole body of Car/seriesname_query, not wrapped in BaseCallModel. */
public class CarTypeModel {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String seriesName;
        private int carId;
        private String brandName;

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        /**
         * brandName has no setter, so it holds only what parsing wrote into the field, or null.
         */
        public String getBrandName() {
            return brandName;
        }
    }
}
