/*
 * Parcelable that carries only the query string between components. Gson maps that string from the
 * JSON key "query". CREATOR rebuilds instances through the private Parcel constructor.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.searchview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchSuggWraper implements Parcelable {
    @SerializedName("query")
    @Expose
    private String query;
    public static final Creator<SearchSuggWraper> CREATOR = new Creator<SearchSuggWraper>() {

        public SearchSuggWraper createFromParcel(Parcel source) {
            return new SearchSuggWraper(source);
        }

        public SearchSuggWraper[] newArray(int size) {
            return new SearchSuggWraper[size];
        }
    };

    /**
     * Reads the one string in the same order writeToParcel wrote it; any added field needs
     * matching positions in both methods.
     */
    private SearchSuggWraper(Parcel in) {

        this.query = in.readString();

    }

    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {


        dest.writeString(query);

    }

}
