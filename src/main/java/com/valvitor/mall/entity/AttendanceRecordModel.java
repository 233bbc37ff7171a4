package com.valvitor.mall.entity;

/**
 * Check-in record reply. Only the row type is read: AttendanceRecordAdapter binds one
 * AttenDanceS per row.
 */
public class AttendanceRecordModel {

    /**
     * One check-in row. The three values are shown as text as received.
     */
    public static class AttenDanceS {

        private String num;
        private String timestamp;
        private String status;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
