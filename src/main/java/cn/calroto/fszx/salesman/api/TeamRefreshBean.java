/*
 * Declares a class with no fields or methods.
 */
package cn.calroto.fszx.salesman.api;

public class TeamRefreshBean {
}
