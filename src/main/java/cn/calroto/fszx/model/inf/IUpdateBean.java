/*
 * Read-only contract for app update data: description, download URL, version code and name, force
 * flag.
 */
package cn.calroto.fszx.model.inf;

public interface IUpdateBean {
    String getDescription();

    String getDownloadUrl();

    int getVersionCode();

    String getVersionName();
    boolean isForce();
}
