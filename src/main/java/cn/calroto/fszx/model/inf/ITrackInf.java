/*
 * Contract for items exposing an integer id and a title string.
 */
package cn.calroto.fszx.model.inf;

public interface ITrackInf {
    int getId();

    String getTitle();
}
