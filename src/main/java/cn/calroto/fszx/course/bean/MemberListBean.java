/*
 * The row list and paging come from BaseListBeanImp, typed on the nested ListBean, which holds
 * just an avatar url and a nickname. paginate adds a PaginateBean whose getTotal gives the group's
 * size.
 */
package cn.calroto.fszx.course.bean;

import cn.calroto.fszx.common.network.base.BaseListBeanImp;

/** One page of a study group's members, with the total count of the group. */
public class MemberListBean extends BaseListBeanImp<MemberListBean.ListBean> {

    /**
     * Stays null if the response has no paginate object.
     */
    private PaginateBean paginate;

    public PaginateBean getPaginate() {
        return paginate;
    }

    public static class PaginateBean {
        private int total;

        public int getTotal() {
            return total;
        }
    }

    public static class ListBean {
        private String avatar_url;
        private String nick_name;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getNick_name() {
            return nick_name;
        }
    }
}
