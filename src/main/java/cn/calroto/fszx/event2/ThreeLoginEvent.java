/*
 * Plain public fields holding the returned state, error code and code.
 */
package cn.calroto.fszx.event2;

/**
 * 微信授权结果
 */
public class ThreeLoginEvent {
    public String state;
    public int errCode;
    public String code;
}
