package cn.calroto.fszx.model;

public class AdvertiseBean {
}
