/*
 * A one-field response holder whose token is only read, never set, here.
 */
package com.belvetec.openv2.custom.bean;

/**
 * The chat token that the panel's optoken.json answers.
 */
public class V2Crisp {

    private String token;

    public String getToken() {
        return token;
    }
}
