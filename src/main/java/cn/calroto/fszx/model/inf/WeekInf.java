/*
 * Contract for items exposing an integer show_week value.
 */
package cn.calroto.fszx.model.inf;

public interface WeekInf {
    int getShow_week();
}
