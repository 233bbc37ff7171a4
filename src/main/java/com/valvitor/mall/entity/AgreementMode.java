/*
 * Holds two display-name and URL pairs, one for a service agreement and one for a privacy policy.
 * It is a mutable bean whose getters and setters read and write the four fields directly, with no
 * checks.
 */
package com.valvitor.mall.entity;

public class AgreementMode {

    /**
     * Every field starts null and stays null until its setter is called, so a caller reading a
     * name or URL must handle null.
     */
    private String service_agreement_name;
    private String service_agreement_url;
    private String privacy_policy_name;
    private String privacy_policy_url;

    public String getService_agreement_name() {
        return service_agreement_name;
    }

    public void setService_agreement_name(String service_agreement_name) {
        this.service_agreement_name = service_agreement_name;
    }

    public String getService_agreement_url() {
        return service_agreement_url;
    }

    public void setService_agreement_url(String service_agreement_url) {
        this.service_agreement_url = service_agreement_url;
    }

    public String getPrivacy_policy_name() {
        return privacy_policy_name;
    }

    public void setPrivacy_policy_name(String privacy_policy_name) {
        this.privacy_policy_name = privacy_policy_name;
    }

    public String getPrivacy_policy_url() {
        return privacy_policy_url;
    }

    public void setPrivacy_policy_url(String privacy_policy_url) {
        this.privacy_policy_url = privacy_policy_url;
    }
}
