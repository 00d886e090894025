/*
 * Enumerates three runtime permissions; each constant carries the matching Manifest permission
 * string in its final permission field.
 */
package cn.calroto.fszx.common.base;

import android.Manifest;

/**
 * 运行时权限
 */
public class PermissionsManager {

    public enum PermissionsType {
        storage(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        readStorage(Manifest.permission.READ_EXTERNAL_STORAGE),
        camera(Manifest.permission.CAMERA);

        public final String permission;

        PermissionsType(String permission) {
            this.permission = permission;
        }
    }
}
