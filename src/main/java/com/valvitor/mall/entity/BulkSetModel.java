package com.valvitor.mall.entity;

import java.util.List;

/**
 * Settings of the bulk table (bulk_area/bulk_set). status "0" hides the download button.
 */
public class BulkSetModel {

    private String status;
    private String download_url;
    private List<OrderArrBean> order_arr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public List<OrderArrBean> getOrder_arr() {
        return order_arr;
    }

    public void setOrder_arr(List<OrderArrBean> order_arr) {
        this.order_arr = order_arr;
    }

    /**
     * A sort choice: name is the label, order_by the value sent with bulk_list.
     */
    public static class OrderArrBean {

        private String name;
        private String order_by;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrder_by() {
            return order_by;
        }

        public void setOrder_by(String order_by) {
            this.order_by = order_by;
        }
    }
}
