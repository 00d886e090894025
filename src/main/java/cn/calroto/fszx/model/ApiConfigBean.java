/*
 * Carries a remote configuration read by Gson: API address strings, an isopen flag with a note, a
 * category table and Android version details. Apart from the numeric category keys, every JSON key
 * is the Java field name itself. Renaming a field therefore stops Gson from filling it, without
 * any error. toString serialises the whole object back to JSON.
 */
package cn.calroto.fszx.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ApiConfigBean {
    /**
     * Null when the JSON has no version object; callers must check it before chaining to
     * getAndroid.
     */
    private VersionBean version;
    private String testapi;
    private String preapi;
    private String api;
    
    /**
     * A plain int read from the isopen key; it stays 0 when the key is absent.
     */
    private int isopen;
    private String note;

    private CateBean cate;

    public CateBean getCate() {
        return cate;
    }

    public void setCate(CateBean cate) {
        this.cate = cate;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    public String getTestapi() {
        return testapi;
    }

    public void setTestapi(String testapi) {
        this.testapi = testapi;
    }

    public String getPreapi() {
        return preapi;
    }

    public void setPreapi(String preapi) {
        this.preapi = preapi;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    /**
     * Maps the numeric JSON keys "7", "8", "10", "13" and "18" to fields, because Java names
     * cannot start with a digit. Gson skips any other numeric key in that object.
     */
    public static class CateBean{
        @SerializedName("7")
        private String cate7;
        @SerializedName("8")
        private String cate8;
        @SerializedName("10")
        private String cate10;
        @SerializedName("13")
        private String cate13;
        @SerializedName("18")
        private String cate18;

        public String getCate7() {
            return cate7;
        }

        public void setCate7(String cate7) {
            this.cate7 = cate7;
        }

        public String getCate8() {
            return cate8;
        }

        public void setCate8(String cate8) {
            this.cate8 = cate8;
        }

        public String getCate10() {
            return cate10;
        }

        public void setCate10(String cate10) {
            this.cate10 = cate10;
        }

        public String getCate13() {
            return cate13;
        }

        public void setCate13(String cate13) {
            this.cate13 = cate13;
        }

        public String getCate18() {
            return cate18;
        }

        public void setCate18(String cate18) {
            this.cate18 = cate18;
        }
    }
    /**
     * The nesting mirrors the JSON path version, then android, then the fields; getAndroid returns
     * null when the android object is absent.
     */
    public static class VersionBean {

        private AndroidBean android;

        public AndroidBean getAndroid() {
            return android;
        }

        public void setAndroid(AndroidBean android) {
            this.android = android;
        }

        public static class AndroidBean {

            private String version;
            /**
             * Stored as an int flag, while version and version_code stay strings, so comparing
             * version codes needs parsing first.
             */
            private int is_must_upgrade;
            private String downurl;
            private String version_code;

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public int getIs_must_upgrade() {
                return is_must_upgrade;
            }

            public void setIs_must_upgrade(int is_must_upgrade) {
                this.is_must_upgrade = is_must_upgrade;
            }

            public String getDownurl() {
                return downurl;
            }

            public void setDownurl(String downurl) {
                this.downurl = downurl;
            }

            public String getVersion_code() {
                return version_code;
            }

            public void setVersion_code(String version_code) {
                this.version_code = version_code;
            }
        }
    }
    /**
     * Builds a fresh Gson on each call. toJson already returns a String, so the trailing toString
     * gives the same text. Gson leaves out null fields by default.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }
}
