/*
 * Describes one card theme. Image URLs and colour strings come from JSON, while the avatar and
 * name are read from the LoginManager singleton on each call rather than stored. The colour fields
 * start with defaults that Gson replaces only for keys present in the JSON, and the getters
 * normalise the two code colours.
 */
package cn.calroto.fszx.model;

import android.text.TextUtils;

import cn.calroto.fszx.common.manager.LoginManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AngelCardBean implements Serializable {

    private int id;

    @SerializedName("bg_url")
    private String imageUrl;
    /**
     * Any value above zero marks this theme as the one AngelBean.getDefaultEntity returns.
     */
    @SerializedName("is_default")
    private int isDefault;
    @SerializedName("top_url")
    private String topUrl;
    @SerializedName("name_color")
    private String nameColor = "f3c983";
    @SerializedName("title")
    private String description = "邀你共享法商时光";
    @SerializedName("describe_color")
    private String descriptionColor = "919191";
    @SerializedName("code_color")
    private String foregroundColor = "f3c983";
    @SerializedName("code_bg_color")
    private String backgroundColor = "25242c";
    @SerializedName("notice_color")
    private String tipColor = "919191";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The avatar and the name in the next method are not stored: each call asks LoginManager, so
     * they follow the user logged in at that moment.
     */
    public String getAvatarUrl() {
        return LoginManager.getInstance().getAvatarUrl();
    }

    public String getName() {
        return LoginManager.getInstance().getNickName();
    }

    /**
     * Falls back to "#FF8533" only for a null or empty value; any other value, including the field
     * default without a hash, passes through unchanged.
     */
    public String getNameColor() {
        return TextUtils.isEmpty(nameColor) ? "#FF8533" : nameColor;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionColor() {
        return descriptionColor;
    }

    public String getTopUrl() {
        return topUrl;
    }

    public void setTopUrl(String topUrl) {
        this.topUrl = topUrl;
    }

    public void setDescriptionColor(String descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    /**
     * Accepts only a seven-character value and drops its first character, so "#f3c983" gives
     * "f3c983". Any other length gives "ffffff", including the six-character field default.
     */
    public String getForegroundColor() {
        return TextUtils.isEmpty(foregroundColor) || foregroundColor.length() != 7 ? "ffffff" : foregroundColor.substring(1);
    }

    public void setForegroundColor(String foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    /**
     * Same rule as getForegroundColor with "000000" as the fallback, so the default "25242c" also
     * yields "000000".
     */
    public String getBackgroundColor() {
        return TextUtils.isEmpty(backgroundColor) || backgroundColor.length() != 7 ? "000000" : backgroundColor.substring(1);
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTipColor() {
        return tipColor;
    }

    public void setTipColor(String tipColor) {
        this.tipColor = tipColor;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

}
