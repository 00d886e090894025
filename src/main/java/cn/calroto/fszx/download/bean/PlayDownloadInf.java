/*
 * Declares a single method that returns a path string.
 */
package cn.calroto.fszx.download.bean;

public interface PlayDownloadInf {
    String getPath();
}
