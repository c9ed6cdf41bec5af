/*
 * Groups runtime permission names; REQUIRED holds read and write access to external storage.
 */
package lib.permission.core;

import android.Manifest;

/**
 * 描述：应用用到的权限
 */
public final class Permission {

    public static final class Group {
        /**
         * 启动时必须的权限：存储
         */
        public static final String[] REQUIRED = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
