/*
 * Holds one suggestion from the Gson key "suggestion"; toString returns just that word.
 */
package cn.calroto.fszx.search.model;

import com.google.gson.annotations.SerializedName;

public class MatchWordBean {
    @SerializedName("suggestion")
    public String word;

    @Override
    public String toString() {
        return word;
    }
}
