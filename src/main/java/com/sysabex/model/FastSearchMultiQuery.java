/*
 * Pairs a search query string with the array of FastSearch hits returned for it. Both fields are
 * read-only and stay null unless deserialization fills them.
 */
package com.sysabex.model;

import com.sysabex.model.base.MediaBase;

public class FastSearchMultiQuery extends MediaBase {
    private String searchQuery;
    private FastSearch[] searchResult;

    public String getSearchQuery() {
        return searchQuery;
    }

    public FastSearch[] getSearchResult() {
        return searchResult;
    }
}
