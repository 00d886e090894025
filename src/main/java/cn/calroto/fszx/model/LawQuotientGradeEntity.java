package cn.calroto.fszx.model;

public class LawQuotientGradeEntity {

    public static class LawQuotientConfig {
    }
}
