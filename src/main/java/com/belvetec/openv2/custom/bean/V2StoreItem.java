/*
 * Holds a store listing: a list of entries, each with an id, a group id, a name, content text,
 * several integer price fields, other integer fields and two timestamp strings. Everything is
 * plain state behind getters and setters. Nothing is converted or validated, so unset numbers read
 * 0 and unset strings and the list read null.
 */
package com.belvetec.openv2.custom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Item for V2Store
 */
public class V2StoreItem implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable while the class changes, provided this
     * value does not change.
     */
    private static final long serialVersionUID = 5897330619540450064L;

    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference; null is accepted and is later returned by getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so entries serialize with the list that holds them and need no
     * outer instance to be created.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private int group_id;
        /**
         * Declared as a long, so values above Integer.MAX_VALUE (2147483647) fit; the other
         * numeric fields are int.
         */
        private long transfer_enable;
        private String name;
        private int show;
        private int sort;
        private int renew;
        private String content;
        /**
         * Prices are kept as plain int values, with no unit or scale applied in this class.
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
         * Timestamps stay as the strings given; nothing here parses or compares them.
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

        public long getTransfer_enable() {
            return transfer_enable;
        }

        public void setTransfer_enable(long transfer_enable) {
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

        /**
         * Stored only; nothing in this class orders entries by it.
         */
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
         * Like every setter here, stores the value as given, without range checks.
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
