package com.sysabex.model;

import com.sysabex.model.base.a;

/**
 * Has no setters, so all three fields stay null unless a deserializer fills them.
 */
public class LiveConcertListResult extends a{
    private String name;

    private String url;

    private String shareUrl;

    public String getName() {
        return name;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUrl() {
        return url;
    }
}
