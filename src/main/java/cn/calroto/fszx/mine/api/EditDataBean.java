package cn.calroto.fszx.mine.api;

public class EditDataBean {

    public static class AgeGroupsBean {
    }

    public static class CitiesBean {

        public static class ChildrenBean {
        }
    }

    public static class GenderBean {
    }

    public static class IndustryBean {
    }
}
