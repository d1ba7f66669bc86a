/*
 * Checks a runtime permission and its matching app op for a caller by combining
 * Context.checkPermission with AppOpsHelper. checkPermission fills in this process's pid, uid and
 * package.
 */
package com.gj.music;

import android.content.Context;
import android.os.Process;

public abstract class PermissionChecks {
    public static int checkPermission(Context context, String permission) {
        return checkPermissionForPackage(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
    }

    // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
    public static int checkPermissionForPackage(Context context, String permission, int pid, int uid, String targetPackage) {
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        // A permission with no app op is granted on the permission check alone.
        String op = AppOpsHelper.permissionToOp(permission);
        if (op == null) {
            return 0;
        }
        // When no package is given, the uid's first package is used. A uid with no packages counts
        // as denied.
        if (targetPackage == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            targetPackage = packagesForUid[0];
        }
        int myUid = Process.myUid();
        String packageName = context.getPackageName();
        // For this app itself the own op is checked; for any other package a proxy op is noted.
        // Any non-zero op result maps to -2.
        return (myUid == uid && ObjectUtils.areEqual(packageName, targetPackage) ? AppOpsHelper.checkOwnOp(context, uid, op, targetPackage) : AppOpsHelper.noteProxyOp(context, op, targetPackage)) != 0 ? -2 : 0;
    }
}
