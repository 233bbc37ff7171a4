/*
 * Carries one entry's values as a mutable, serializable bean: strings such as number, users and
 * img, start and end times held as long values, and int fields for envelope_activity_id, needlogin
 * and status. Accessors read and write the fields directly, with no checks.
 */
package com.valvitor.mall.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure, and
 * adding, removing or retyping a field makes earlier serialized forms fail to deserialize.
 */
public class EnvelopeModelChild implements Serializable{

    /**
     * This field is public while the rest are private, so it can be written either directly or
     * through setNumber; both reach the same value.
     */
    public String number;
    private String user_distributs;
    private String users;
    /**
     * The long and int fields read 0 when unset, and nothing here checks that start_time comes
     * before end_time.
     */
    private long end_time;
    private long start_time;
    private int envelope_activity_id;
    private String signv;
    private String img;
    private int needlogin;
    private int status;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUser_distributs() {
        return user_distributs;
    }

    public void setUser_distributs(String user_distributs) {
        this.user_distributs = user_distributs;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getEnvelope_activity_id() {
        return envelope_activity_id;
    }

    public void setEnvelope_activity_id(int envelope_activity_id) {
        this.envelope_activity_id = envelope_activity_id;
    }

    public String getSignv() {
        return signv;
    }

    public void setSignv(String signv) {
        this.signv = signv;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getNeedlogin() {
        return needlogin;
    }

    public void setNeedlogin(int needlogin) {
        this.needlogin = needlogin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
