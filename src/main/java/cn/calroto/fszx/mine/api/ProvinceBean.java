package cn.calroto.fszx.mine.api;

public class ProvinceBean {
}
