/*
 * Contract for any item identified by a single integer id.
 */
package cn.calroto.fszx.model.inf;

public interface ResourceInf {
    int getId();
}
