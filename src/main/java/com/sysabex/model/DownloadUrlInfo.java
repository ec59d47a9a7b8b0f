/*
 * Pairs a download URL with its explanation text; there are no setters, so both are only read
 * here.
 */
package com.sysabex.model;

import com.sysabex.model.base.BaseModel;

public class DownloadUrlInfo extends BaseModel {
    private String url;
    private String explanation;

    public String getExplanation() {
        return explanation;
    }

    public String getUrl() {
        return url;
    }
}
