/*
 * Holds identity values (id, openId and token) plus optional mail and msisdn. The three-argument
 * constructor leaves mail and msisdn null, and the no-argument one leaves every field null. There
 * are no setters, so the values come only from the constructors.
 */
package com.sysabex.model;

import com.sysabex.model.base.BaseModel;

public class OpenIdInfo extends BaseModel {
    private String id;
    private String openId;
    private String token;
    private String mail;
    private String msisdn;

    public String getId() {
        return id;
    }

    public String getMail(){
        return mail;
    }

    public String getMsisdn(){
        return msisdn;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public OpenIdInfo() {
    }

    public OpenIdInfo(String id, String openId, String token) {
        this.id = id;
        this.openId = openId;
        this.token = token;
    }

    public OpenIdInfo(String id, String openId, String token, String mail, String msisdn) {
        this.id = id;
        this.openId = openId;
        this.token = token;
        this.mail = mail;
        this.msisdn = msisdn;
    }

}
