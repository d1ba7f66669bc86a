/*
 * Mutable holder for facts about one IP address, filled field by field through setters. Only the
 * IP has a getter; the other values are written but not read by any member here.
 */
package com.youtube.youtube.entity;

/** Where an IP address is: filled from a JSON answer or an IP-info page (GsonIpEntityAdapterFactory). */
public class IpEntity {
    /**
     * Every field starts null until its setter is called, and no setter checks or reshapes its
     * value.
     */
    private String ip;
    private String asn;
    private String isp;
    private String city;
    private String country;
    private String region;
    private String variableMeasured;
    private String asnType;
    private String timezone;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setVariableMeasured(String variableMeasured) {
        this.variableMeasured = variableMeasured;
    }

    public void setAsnType(String asnType) {
        this.asnType = asnType;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
