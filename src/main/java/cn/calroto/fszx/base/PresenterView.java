/*
 * Marker interface with no members; it bounds the view type presenters accept.
 */
package cn.calroto.fszx.base;

public interface PresenterView {
}
