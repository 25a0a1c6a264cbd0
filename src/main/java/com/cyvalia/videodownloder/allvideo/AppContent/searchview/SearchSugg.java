/*
 * Search suggestion whose query is lowercased on construction and mapped from the JSON key
 * "query"; the history flag is always false.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.searchview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchSugg  {

    @SerializedName("query")
    @Expose
    private String mQuery;

    private boolean mIsHistory;

    public SearchSugg(String query) {
        mIsHistory = false;
        // Lowercases with the default locale; a null query throws here.
        mQuery = query.toLowerCase();

    }

    public boolean getIsHistory() {
        return mIsHistory;
    }


    public String getQuery() {
        return mQuery;
    }



}
