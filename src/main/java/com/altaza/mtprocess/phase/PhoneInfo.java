/*
 * Pairs the province and city ids of one phase; both are fixed at construction and either may be
 * null.
 */
package com.altaza.mtprocess.phase;

/**
 * Province and city of one phase.
 */
public class PhoneInfo {

    private Integer provinceId;

    private Integer cityId;

    public PhoneInfo(Integer provinceId, Integer cityId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }
}
