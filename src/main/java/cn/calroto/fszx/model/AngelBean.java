/*
 * Holds a share-card payload that Gson fills from the annotated JSON keys: an award count, guide
 * and legal text lines, card themes and a code string. getGuide and getLegal turn the line arrays
 * into display text, and getDefaultEntity picks the theme to show first. The share title and
 * summary are fixed text that does not come from the payload.
 */
package cn.calroto.fszx.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AngelBean implements Serializable {

    @SerializedName("award")
    private int number;
    @SerializedName("point_describe")
    private String[] guides;
    @SerializedName("legal_declaration")
    private String[] legals;
    @SerializedName("themes")
    private List<AngelCardBean> mEntities;
    @SerializedName("code_content")
    private String qrcode;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Appends a newline after every line, so ["a","b"] becomes "a\nb\n"; a null array gives an
     * empty string rather than null.
     */
    public String getGuide() {
        StringBuilder guide = new StringBuilder();
        if (getGuides()!=null){
            for (String string : getGuides()) {
                guide.append(string).append("\n");
            }
        }
        return guide.toString();
    }

    /**
     * Same joining rule as getGuide, applied to the legal lines.
     */
    public String getLegal() {
        StringBuilder legal = new StringBuilder();
        if (getLegals()!=null){
            for (String string : getLegals()) {
                legal.append(string).append("\n");
            }
        }
        return legal.toString();
    }

    /**
     * Returns the first theme whose is_default is above zero; it returns null when no theme
     * qualifies or the list is empty.
     */
    public AngelCardBean getDefaultEntity() {
        for (AngelCardBean entity : getEntities()) {
            if (entity.getIsDefault() > 0) {
                return entity;
            }
        }
        return null;
    }

    public String[] getGuides() {
        return guides;
    }

    public void setGuides(String[] guides) {
        this.guides = guides;
    }

    public String[] getLegals() {
        return legals;
    }

    public void setLegals(String[] legals) {
        this.legals = legals;
    }

    /**
     * Replaces a missing list with an empty one, so getDefaultEntity and other callers never see
     * null.
     */
    public List<AngelCardBean> getEntities() {
        if (mEntities == null) mEntities = new ArrayList<>();
        return mEntities;
    }

    public void setEntities(List<AngelCardBean> mEntities) {
        this.mEntities = mEntities;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getShareSummary() {
        return "即听，即问，即答，法商落地升华";
    }

    public String getShareTitle() {
        return "即听，即问，即答，法商落地升华";
    }
}
