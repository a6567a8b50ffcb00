/*
 * Holds a user info response: a data object with account fields such as email, token, plan id,
 * reset day, subscribe_url and several long fields. The data object also holds a nested plan
 * object with the same field names as a store entry. It is plain Serializable state with getters
 * and setters only. The levels nest data inside the response and the plan inside data, and each
 * level stays null until it is set.
 */
package com.belvetec.openv2.custom.bean;

import java.io.Serializable;

/**
 * User info response bean
 */
public class V2UserInfo implements Serializable {

    /**
     * Kept fixed so serialized instances remain readable as the class changes, as long as this
     * value is kept.
     */
    private static final long serialVersionUID = -5597216338159882308L;

    private DataBean data;


    /**
     * Returns null until setData is called, so callers reaching getData().getPlan() need to allow
     * for that.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so it can be created without a V2UserInfo and is serialized along
     * with one.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 5199243766504741120L;

        private String email;
        private int plan_id;
        private int reset_day;
        private String token;
        /**
         * This field and the two after it are long, so values beyond 2147483647 fit.
         */
        private long transfer_enable;
        private long u;
        private long d;
        /**
         * Kept as a raw long; this class applies no time unit or conversion.
         */
        private long expired_at;
        /**
         * Stored as the given string; nothing here checks its form.
         */
        private String subscribe_url;
        private int id;
        /**
         * In a default instance the plan is null, while plan_id defaults to 0, so the two can
         * disagree until both are set.
         */
        private PlanBean plan;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        /**
         * Stored only; nothing in this class computes with it.
         */
        public int getReset_day() {
            return reset_day;
        }

        public void setReset_day(int reset_day) {
            this.reset_day = reset_day;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getTransfer_enable() {
            return transfer_enable;
        }

        public void setTransfer_enable(long transfer_enable) {
            this.transfer_enable = transfer_enable;
        }

        public long getU() {
            return u;
        }

        public void setU(long u) {
            this.u = u;
        }

        public long getD() {
            return d;
        }

        public void setD(long d) {
            this.d = d;
        }

        public long getExpired_at() {
            // Returns the raw value; a default instance reads 0.
            return expired_at;
        }

        public void setExpired_at(long expired_at) {
            this.expired_at = expired_at;
        }

        public String getSubscribe_url() {
            return subscribe_url;
        }

        public void setSubscribe_url(String subscribe_url) {
            this.subscribe_url = subscribe_url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public PlanBean getPlan() {
            return plan;
        }

        /**
         * Stores the reference as given, so passing null clears the plan.
         */
        public void setPlan(PlanBean plan) {
            this.plan = plan;
        }

        /**
         * A separate class from V2StoreItem.DataBean with the same field names, so values of one
         * type cannot be assigned to the other. Its transfer_enable is an int rather than a long.
         */
        public static class PlanBean implements Serializable {

            /**
             * Has its own fixed serial number, independent of the enclosing classes.
             */
            private static final long serialVersionUID = 5148016660805435698L;

            private int id;
            private int group_id;
            /**
             * Declared as an int here, so its range ends at 2147483647.
             */
            private int transfer_enable;
            private String name;
            private int show;
            private int sort;
            private int renew;
            private String content;
            /**
             * Prices are plain ints, with no unit or scale applied here.
             */
            private int month_price;
            private int quarter_price;
            private int half_year_price;
            private int year_price;
            private int two_year_price;
            private int three_year_price;
            private int onetime_price;
            private int reset_price;
            /**
             * Timestamps stay as the given strings, unparsed.
             */
            private String created_at;
            private String updated_at;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getGroup_id() {
                return group_id;
            }

            public void setGroup_id(int group_id) {
                this.group_id = group_id;
            }

            /**
             * Returns an int, while the data object's getter of the same name returns a long.
             */
            public int getTransfer_enable() {
                return transfer_enable;
            }

            public void setTransfer_enable(int transfer_enable) {
                this.transfer_enable = transfer_enable;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getShow() {
                return show;
            }

            public void setShow(int show) {
                this.show = show;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getRenew() {
                return renew;
            }

            public void setRenew(int renew) {
                this.renew = renew;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getMonth_price() {
                return month_price;
            }

            public void setMonth_price(int month_price) {
                this.month_price = month_price;
            }

            public int getQuarter_price() {
                return quarter_price;
            }

            public void setQuarter_price(int quarter_price) {
                this.quarter_price = quarter_price;
            }

            public int getHalf_year_price() {
                return half_year_price;
            }

            public void setHalf_year_price(int half_year_price) {
                this.half_year_price = half_year_price;
            }

            public int getYear_price() {
                return year_price;
            }

            public void setYear_price(int year_price) {
                this.year_price = year_price;
            }

            public int getTwo_year_price() {
                return two_year_price;
            }

            public void setTwo_year_price(int two_year_price) {
                this.two_year_price = two_year_price;
            }

            public int getThree_year_price() {
                return three_year_price;
            }

            public void setThree_year_price(int three_year_price) {
                this.three_year_price = three_year_price;
            }

            public int getOnetime_price() {
                return onetime_price;
            }

            public void setOnetime_price(int onetime_price) {
                this.onetime_price = onetime_price;
            }

            public int getReset_price() {
                return reset_price;
            }

            /**
             * As with every setter in this file, the value is stored without checks.
             */
            public void setReset_price(int reset_price) {
                this.reset_price = reset_price;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }
        }
    }
}
