/*
 * Option lists for editing a profile, mapped by Gson. Gender, age group and industry arrive as
 * JSON objects keyed by digit strings. Cities arrive as a two-level tree of labelled groups whose
 * children carry an id and a label. No setters exist, so deserialization fills every field.
 */
package cn.calroto.fszx.mine.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 编辑资料的可选项
 */
public class EditDataBean {
    private GenderBean gender;
    private AgeGroupsBean age_groups;
    private IndustryBean industry;
    private List<CitiesBean> cities;

    public GenderBean getGender() {
        return gender;
    }

    public AgeGroupsBean getAge_groups() {
        return age_groups;
    }

    public IndustryBean getIndustry() {
        return industry;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public static class GenderBean {
        @SerializedName("0")
        private String _$0;
        @SerializedName("1")
        private String _$1;
        @SerializedName("2")
        private String _$2;
        @SerializedName("3")
        private String _$3;

        public String get_$0() {
            return _$0;
        }

        public String get_$1() {
            return _$1;
        }

        public String get_$2() {
            return _$2;
        }

        public String get_$3() {
            return _$3;
        }
    }

    /**
     * Keys start at 1 here, not 0, so a key "0" in this object is dropped.
     */
    public static class AgeGroupsBean {
        @SerializedName("1")
        private String _$1;
        @SerializedName("2")
        private String _$2;
        @SerializedName("3")
        private String _$3;
        @SerializedName("4")
        private String _$4;

        public String get_$1() {
            return _$1;
        }

        public String get_$2() {
            return _$2;
        }

        public String get_$3() {
            return _$3;
        }

        public String get_$4() {
            return _$4;
        }
    }

    /**
     * Nine fixed keys, 1 to 9; a tenth option in the response has no field and is lost.
     */
    public static class IndustryBean {
        @SerializedName("1")
        private String _$1;
        @SerializedName("2")
        private String _$2;
        @SerializedName("3")
        private String _$3;
        @SerializedName("4")
        private String _$4;
        @SerializedName("5")
        private String _$5;
        @SerializedName("6")
        private String _$6;
        @SerializedName("7")
        private String _$7;
        @SerializedName("8")
        private String _$8;
        @SerializedName("9")
        private String _$9;

        public String get_$1() {
            return _$1;
        }

        public String get_$2() {
            return _$2;
        }

        public String get_$3() {
            return _$3;
        }

        public String get_$4() {
            return _$4;
        }

        public String get_$5() {
            return _$5;
        }

        public String get_$6() {
            return _$6;
        }

        public String get_$7() {
            return _$7;
        }

        public String get_$8() {
            return _$8;
        }

        public String get_$9() {
            return _$9;
        }
    }

    /**
     * One group of the city tree; children stays null when the JSON omits it.
     */
    public static class CitiesBean {
        private String label;
        private List<ChildrenBean> children;

        public String getLabel() {
            return label;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * Leaf of the tree; id and label are both strings, so Gson turns a numeric JSON id into
         * text.
         */
        public static class ChildrenBean {
            private String id;
            private String label;

            public String getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }
        }
    }
}
