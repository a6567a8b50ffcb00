/*
 * Holds a login response: one nested data object carrying a token, an is_admin integer and an
 * auth_data string. It has plain getters and setters and performs no checks.
 */
package com.belvetec.openv2.custom.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {

    /**
     * Kept fixed so that instances serialized earlier still deserialize, as long as this number is
     * left unchanged.
     */
    private static final long serialVersionUID = 2194251033128838797L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must be Serializable as well, because serializing a LoginBean also writes its data field.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -292021797792970601L;

        private String token;
        private int is_admin;
        private String auth_data;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(int is_admin) {
            this.is_admin = is_admin;
        }

        public String getAuth_data() {
            return auth_data;
        }

        public void setAuth_data(String auth_data) {
            this.auth_data = auth_data;
        }
    }
}
