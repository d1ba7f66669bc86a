/*
 * Envelope mapped by Gson holding a message, a numeric status and a payload; getData returns the
 * payload as Object.
 */
package com.library.musicplay;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;
    @SerializedName("status")
    private int status;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }
}
