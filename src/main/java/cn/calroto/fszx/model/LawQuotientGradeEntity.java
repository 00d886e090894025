/*
 * Holds the user's own law-quotient grade (name, face, grade, points, url) together with the list
 * of grade configurations. It implements ListProvider, with getList returning that configuration
 * list.
 */
package cn.calroto.fszx.model;

import cn.calroto.fszx.common.base.ListProvider;

import java.util.List;

/**
 * 法商等级：自己的等级与各等级配置
 */
public class LawQuotientGradeEntity implements ListProvider<LawQuotientGradeEntity.LawQuotientConfig> {
    private String name;
    private String face;
    private String grade;
    private int points;
    private String url;
    private List<LawQuotientConfig> list;

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getGrade() {
        return grade;
    }

    public int getPoints() {
        return points;
    }

    public String getUrl() {
        return url;
    }

    public List<LawQuotientConfig> getList() {
        return list;
    }
    /**
     * Turns the int points into display text, so 120 becomes "120".
     */
    public String displayPoints() {
        return String.valueOf(points);
    }

    public static class LawQuotientConfig {
        private String name;
        private String points;

        public String getName() {
            return name;
        }

        public String getPoints() {
            return points;
        }
        /**
         * Points are already a string here, so they are returned unchanged, unlike the outer
         * class, which converts an int.
         */
        public String displayPoints() {
            return points;
        }
    }
}
