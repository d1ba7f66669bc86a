/*
 * Holds four strings with plain accessors: label, browse id, params and stripe colour, each null
 * until set.
 */
package com.gj.music;

/** A chip button of a browse page header. */
public class StripeButton {
    private String text;
    private String browseId;
    private String params;
    /**
     * Kept as the response's string; nothing here turns it into a colour value.
     */
    private String stripeColor;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBrowseId() {
        return browseId;
    }

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getStripeColor() {
        return stripeColor;
    }

    public void setStripeColor(String stripeColor) {
        this.stripeColor = stripeColor;
    }
}
