/*
 * Gson binds responseContext from JSON as a list of services, each with key-value params. version,
 * apiKey and token have setters only, so they are filled after parsing. To find one value, a
 * caller walks serviceTrackingParams, picks an entry by getService, then scans that entry's params
 * by getKey.
 */
package com.youtube.youtube.entity;

import java.util.List;

/** Client version, API key and visitor token scraped from a page (GsonConverterFactory6). */
public class YoutubeKeyAndVersionEntity {
    private ResponseContextDTO responseContext;
    /**
     * These three values have no getters and are kept apart from the nested response structure.
     */
    private String version;
    private String apiKey;
    private String token;

    public ResponseContextDTO getResponseContext() {
        return responseContext;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A list whose key is missing from the JSON stays null under Gson, so each level needs a null
     * check before it is walked.
     */
    public static class ResponseContextDTO {
        private List<ServiceTrackingParamDTO> serviceTrackingParams;

        public List<ServiceTrackingParamDTO> getServiceTrackingParams() {
            return serviceTrackingParams;
        }

        public static class ServiceTrackingParamDTO {
            private String service;
            private List<ParamsDTO> params;

            public String getService() {
                return service;
            }

            public List<ParamsDTO> getParams() {
                return params;
            }

            public static class ParamsDTO {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
