package cn.calroto.fszx.model.uniapp;

public class AGDTokenBean {
}
