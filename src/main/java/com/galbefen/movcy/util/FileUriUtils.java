/*
 * Builds file URIs that other apps can open. On API 24 and later it uses the app's FileProvider
 * content URIs with read or write grant flags; on older versions it uses plain file URIs and, when
 * a MIME type is set, changes the file mode with chmod. grantUriPermissionToIntent also grants a
 * URI directly to every activity that resolves a given intent.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileUriUtils {

    /**
     * Starts chmod as a separate process. An IOException from starting it is printed, not
     * rethrown, so callers get no failure signal.
     */
    public static void chmodFile(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return getFileProviderUri(context, file);
        } else {
            return Uri.fromFile(file);
        }


    }

    private static Uri getFileProviderUri(Context context, File file) {
        // The authority is the package name plus .fileprovider and must match a provider declared
        // in the manifest. getUriForFile throws IllegalArgumentException for a file outside that
        // provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }


    public static void grantUriPermissionToIntent(Context context, Intent intent, Uri uri, boolean writeAble) {
        // This starting value is always replaced by one of the two branches below.
        int flags = 1;
        if (writeAble) {
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        } else {
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        }
        intent.addFlags(flags);

        // Each package found with MATCH_DEFAULT_ONLY gets the grant directly, on top of the flags
        // on the intent. A package that does not resolve the intent gets nothing.
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, flags);
        }
    }
    /**
     * Below API 24 no grant flags are added, because grant flags apply to content URIs and not to
     * file URIs.
     */
    public static void setFileDataUri(Context context, Intent intent, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setData(getFileUri(context, file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setData(Uri.fromFile(file));
        }
    }

    public static void setFileDataAndType(Context context, Intent intent, String mimeType, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Data and type are set together because Intent.setData clears the type and setType
            // clears the data.
            intent.setDataAndType(getFileUri(context, file), mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), mimeType);
            // Mode 666 lets every user read and write the file, and 644 lets only the owner write
            // while others read, so the receiving app can open it through the file URI.
            chmodFile(writeAble ? "666" : "644", file.getAbsolutePath());
        }
    }
}
