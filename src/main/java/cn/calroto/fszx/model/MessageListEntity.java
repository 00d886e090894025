/*
 * Wraps one page of messages parsed from the list key together with an optional advertisement, and
 * hands the messages to generic list code through ListProvider.
 */
package cn.calroto.fszx.model;

import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.api.bean.APIBean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageListEntity extends APIBean implements ListProvider<MessageEntity> {
    @SerializedName("list")
    private List<MessageEntity> mEntities = new ArrayList<>();

    public List<MessageEntity> getEntities() {
        return mEntities;
    }

    public void setEntities(List<MessageEntity> entities) {
        mEntities = entities;
    }

    @Override
    public List<MessageEntity> getList() {
        return getEntities();
    }

    private AdvertiseBean ad;

    public AdvertiseBean getAd() {
        return ad;
    }

    public void setAd(AdvertiseBean ad) {
        this.ad = ad;
    }

    @Override
    public String toString() {
        return "MessageListEntity{" +
                "mEntities=" + mEntities +
                ", ad=" + ad +
                '}';
    }
}
