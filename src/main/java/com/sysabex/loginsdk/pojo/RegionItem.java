/*
 * Describes one selectable region as a serializable value: a numeric id, region code, country ISO
 * code, country name and an order number, with a no-argument constructor and a full constructor.
 */
package com.sysabex.loginsdk.pojo;

import java.io.Serializable;

public class RegionItem implements Serializable {
    private int id;
    /**
     * Fields keep snake_case names while the accessors use camelCase, so anything that maps by
     * field name, such as Java serialization of this class, sees the snake_case names.
     */
    private String region_code;
    private String country_iso_code;
    private String country_name;
    /**
     * Only stored here; nothing in this class sorts by it.
     */
    private int order_no;

    /**
     * Leaves both ints at 0 and all three strings null until the setters run.
     */
    public RegionItem() {

    }

    public RegionItem(int id, String region_code, String country_iso_code, String country_name, int order_no) {
        this.id = id;
        this.region_code = region_code;
        this.country_iso_code = country_iso_code;
        this.country_name = country_name;
        this.order_no = order_no;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRegionCode() {
        return region_code;
    }

    public void setRegionCode(String region_code) {
        this.region_code = region_code;
    }

    public String getCountryIsoCode() {
        return country_iso_code;
    }

    public void setCountryIsoCode(String country_iso_code) {
        this.country_iso_code = country_iso_code;
    }

    public String getCountryName() {
        return country_name;
    }

    public void setCountryName(String country_name) {
        this.country_name = country_name;
    }

    public int getOrderNo() {
        return order_no;
    }

    public void setOrderNo(int order_no) {
        this.order_no = order_no;
    }
}
