package com.valvitor.mall.model.order;

import java.io.Serializable;

/**
 * A code of a virtual order. state: 0 unused, 1 used, 2 expired; indate is the expiry time in
 * seconds.
 */
public class SPVrorder implements Serializable {

    private String code;
    private int state;
    private long indate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getIndate() {
        return indate;
    }

    public void setIndate(long indate) {
        this.indate = indate;
    }
}
