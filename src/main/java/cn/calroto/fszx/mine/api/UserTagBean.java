/*
 * Wraps one tag string and maps it to a tag icon drawable. getTagsBean turns a list of tag strings
 * into beans in the same order, one bean per string.
 */
package cn.calroto.fszx.mine.api;

import cn.calroto.fszx.R;

import java.util.ArrayList;
import java.util.List;

public class UserTagBean {
    public UserTagBean() {
    }

    public UserTagBean(String text) {
        this.text = text;
    }

    private String text;

    /**
     * Only the texts "1" to "4" map to a drawable; any other text returns 0. A null text makes the
     * string switch throw NullPointerException.
     */
    public int getResource() {
        int drawableResId = 0;
        switch (getText()) {
            case "1":
                drawableResId = R.drawable.ic_tag_guanjia_2x;
                break;
            case "2":
                drawableResId = R.drawable.ic_tag_jiangshi_2x;
                break;
            case "3":
                drawableResId = R.drawable.ic_tag_lvshi_2x;
                break;
            case "4":
                drawableResId = R.drawable.ic_tag_xiaoyou_2x;
                break;
        }
        return drawableResId;
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns a new, non-null list, which is empty for null or empty input; duplicate strings give
     * duplicate beans.
     */
    public static List<UserTagBean> getTagsBean(List<String> tags) {
        List<UserTagBean> beanList = new ArrayList<>();
        if (tags != null && !tags.isEmpty()) {
            for (String text : tags) {
                UserTagBean bean = new UserTagBean(text);
                beanList.add(bean);
            }
            return beanList;
        }
        return beanList;
    }
}
