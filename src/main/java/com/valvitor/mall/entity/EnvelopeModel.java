package com.valvitor.mall.entity;

import java.util.List;

/**
 * Reply of Envelope/envelope_list: the envelopes on offer.
 */
public class EnvelopeModel {

    private List<EnvelopeModelChild> list;

    public List<EnvelopeModelChild> getList() {
        return list;
    }

    public void setList(List<EnvelopeModelChild> list) {
        this.list = list;
    }
}
