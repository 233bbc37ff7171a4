/*
 * Describes a table as a list of header entries and a list of row entries, where each row carries
 * an id and exactly four string columns. The outer class only stores the two lists. The static
 * nested bean classes each hold one header or one row, and nothing here links a header_id to a
 * column position.
 */
package com.valvitor.mall.entity;

import java.util.List;

public class BulkAreaModel {

    /**
     * The setters keep the passed list itself rather than a copy, and the getters return that same
     * list, so changes made through either reference show up in the model; both lists are null
     * until set.
     */
    private List<HeaderDataBean> header_data;
    private List<ColumnDataBean> column_data;

    public List<HeaderDataBean> getHeader_data() {
        return header_data;
    }

    public void setHeader_data(List<HeaderDataBean> header_data) {
        this.header_data = header_data;
    }

    public List<ColumnDataBean> getColumn_data() {
        return column_data;
    }

    public void setColumn_data(List<ColumnDataBean> column_data) {
        this.column_data = column_data;
    }

    public static class HeaderDataBean {

        private int header_id;
        private String show_name;

        public int getHeader_id() {
            return header_id;
        }

        public void setHeader_id(int header_id) {
            this.header_id = header_id;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }
    }

    /**
     * Has a fixed width of four text columns, so a row with more columns does not fit this shape;
     * an unset column reads null and an unset data_id reads 0.
     */
    public static class ColumnDataBean {

        private int data_id;
        private String column_one;
        private String column_two;
        private String column_three;
        private String column_four;

        public int getData_id() {
            return data_id;
        }

        public void setData_id(int data_id) {
            this.data_id = data_id;
        }

        public String getColumn_one() {
            return column_one;
        }

        public void setColumn_one(String column_one) {
            this.column_one = column_one;
        }

        public String getColumn_two() {
            return column_two;
        }

        public void setColumn_two(String column_two) {
            this.column_two = column_two;
        }

        public String getColumn_three() {
            return column_three;
        }

        public void setColumn_three(String column_three) {
            this.column_three = column_three;
        }

        public String getColumn_four() {
            return column_four;
        }

        public void setColumn_four(String column_four) {
            this.column_four = column_four;
        }
    }
}
