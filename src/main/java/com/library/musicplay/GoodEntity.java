/*
 * A Gson-mapped data holder whose values are read and written under the keys in its
 * @SerializedName annotations. It is filled through its setters or the two-argument constructor
 * and read back through its getters. buildDeviceKey is the only method with logic: it picks the
 * first usable value among line, ws, fb and tw and joins it with the device model. It also records
 * which value was chosen in abc_id, so reading abc_id after that call tells which one was used.
 */
package com.library.musicplay;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GoodEntity {

    @SerializedName("from")
    private String from;
    @SerializedName("appType")
    private int appType;
    @SerializedName("applist")
    private String applist;
    @SerializedName("applistHkT")
    private String applistHkT;
    @SerializedName("netmcc")
    private String netmcc;
    @SerializedName("netiso")
    private String netiso;
    @SerializedName("bat_sta")
    private int bat_sta;
    @SerializedName("mcc")
    private String mcc;
    @SerializedName("abc_id")
    private int abc_id;
    @SerializedName("line")
    private String line;
    @SerializedName("devid")
    private String devid;
    @SerializedName("ws")
    private String ws;
    @SerializedName("fb")
    private String fb;
    @SerializedName("tw")
    private String tw;
    @SerializedName("bat_num")
    private int bat_num;
    @SerializedName("ref")
    private String ref;




    /**
     * Leaves every field at its Java default; callers fill the fields through the setters.
     */
    public GoodEntity() {
    }

    public String getNetiso() {
        return netiso;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public int getAbc_id() {
        return abc_id;
    }


    public void setBat_sta(int bat_sta) {
        this.bat_sta = bat_sta;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getApplistHkT() {
        return applistHkT;
    }

    public void setNetmcc(String netmcc) {
        this.netmcc = netmcc;
    }

    public void setApplistHkT(String applistHkT) {
        this.applistHkT = applistHkT;
    }

    public String getFb() {
        return fb;
    }

    public String getNetmcc() {
        return netmcc;
    }

    public String getRef() {
        return ref;
    }

    public void setNetiso(String netiso) {
        this.netiso = netiso;
    }

    public String getLine() {
        return line;
    }

    public void setBat_num(int bat_num) {
        this.bat_num = bat_num;
    }

    public String getFrom() {
        return from;
    }

    public String getTw() {
        return tw;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }

    public String getApplist() {
        return applist;
    }

    public void setWs(String ws) {
        this.ws = ws;
    }

    public int getBat_sta() {
        return bat_sta;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getWs() {
        return ws;
    }

    public String getMcc() {
        return mcc;
    }

    public int getAppType() {
        return appType;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getBat_num() {
        return bat_num;
    }

    public void setApplist(String applist) {
        this.applist = applist;
    }

    public String getDevid() {
        return devid;
    }

    /**
     * Uses the first usable id of line, ws, fb and tw plus the device model,
     * and records which one was used in abc_id.
     */
    public String buildDeviceKey() {
        // Tries the candidates in a fixed order (line, ws, fb, tw) and stops at the first one that
        // is non-empty and does not contain "00000", so later candidates are never appended.
        // Example: line "x00000" and ws "w1" give "w1_" followed by Build.MODEL and set abc_id to
        // 2. A line of "abc" would instead give "abc_" plus the model and set abc_id to 1.
        StringBuilder stringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(getLine()) && !getLine().contains("00000")) {
            stringBuilder.append(getLine());
            stringBuilder.append("_");
            setAbc_id(1);
        } else if (!TextUtils.isEmpty(getWs()) && !getWs().contains("00000")) {
            stringBuilder.append(getWs());
            stringBuilder.append("_");
            setAbc_id(2);
        } else if (!TextUtils.isEmpty(getFb()) && !getFb().contains("00000")) {
            stringBuilder.append(getFb());
            stringBuilder.append("_");
            setAbc_id(3);
        } else if (!TextUtils.isEmpty(getTw()) && !getTw().contains("00000")) {
            stringBuilder.append(getTw());
            stringBuilder.append("_");
            setAbc_id(4);
        }

        // The model is appended only when a candidate was chosen. With no usable candidate the
        // result is the empty string and abc_id keeps its earlier value.
        if (stringBuilder.length() > 0) {
            stringBuilder.append(Build.MODEL);
        }
        return stringBuilder.toString();
    }

    public void setAbc_id(int abc_id) {
        this.abc_id = abc_id;
    }


    /**
     * Sets only appType and applist; every other field stays at its default until a setter runs.
     */
    public GoodEntity(int appType, String applist) {
        this.appType = appType;
        this.applist = applist;
    }
}
