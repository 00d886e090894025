package cn.calroto.fszx.mine.api;

public class MedalListGroupBean {

    public static class ListBeanX {

        public static class ListBean {
        }
    }
}
