/*
 * Carries a tag that starts with PREFIX and builds a Bundle holding one fixed query-info entry.
 */
package com.gj.music;

import android.os.Bundle;

public class QueryRequest {
    public static String PREFIX = "UnityScar";
    public static String KEY_QUERY_INFO_TYPE = "query_info_type";
    public static String VALUE_REQUESTER_TYPE = "requester_type_5";

    public String tag;

    public QueryRequest(String tag) {
        // PREFIX is non-final and is read here, so changing it affects only requests created
        // afterwards.
        this.tag = PREFIX + tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The bundle does not include the tag; each call returns a new Bundle with the same single key
     * and value.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_QUERY_INFO_TYPE, VALUE_REQUESTER_TYPE);
        return bundle;
    }

}
