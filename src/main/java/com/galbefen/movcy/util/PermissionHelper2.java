/*
 * Wraps Android runtime permission checks and requests for activities and fragments. Single
 * permissions are chosen by an index into ALL_PERMISSIONS, and that index doubles as the request
 * code, so the code reaching onRequestPermissionsResultHandled and PermissionGrantedListener
 * identifies the permission. Requests go out either directly or after a shared static
 * ConfirmDialog2 whose two buttons both continue to the system prompt. The listener is called at
 * once when everything is already granted; otherwise the caller must pass its permission result to
 * onRequestPermissionsResultHandled, which calls the listener on a grant and opens the app
 * settings page after a denial without rationale.
 */
package com.galbefen.movcy.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.dialogs.ConfirmDialog2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Permission issue processing tool class;
 */
public class PermissionHelper2 {
    private static final String TAG = "u0";

    /**
     * Permissions to be monitored.
     */

    // Obtain account information
    public static final int GET_ACCOUNTS_INDEX = 0x0000;
    // Read External Storage Information
    public static final int READ_EXTERNAL_STORAGE_INDEX = 0x0001;
    // Write external storage information
    public static final int WRITE_EXTERNAL_STORAGE_INDEX = 0x0002;
    // Recording
    public static final int RECORD_AUDIO_INDEX = 0x0003;
    // Read Phone Status
    public static final int READ_PHONE_STATE_INDEX = 0x0004;
    // Camera
    public static final int CAMERA_INDEX = 0x0005;
    // Detailed positioning Obtain more accurate positions based on GPS, base stations, and WiFi with the Location Provider.
    public static final int ACCESS_FINE_LOCATION_INDEX = 0x0006;
    // Conventional positioning Obtain less accurate positions based on cell stations and WiFi with Location Provider (Location Provider).
    public static final int ACCESS_COARSE_LOCATION_INDEX = 0x0007;
    // Received a text message
    public static final int RECEIVE_SMS_INDEX = 0x0008;
    // Sending a message
    public static final int SEND_SMS_INDEX = 0x0009;

    /**
     * Values 10 to 12 are at or past ALL_PERMISSIONS.length (10), so needsPermission and the
     * single-permission request methods reject them with a warning and do nothing else.
     */
    public static final int PERMISSION_INDEX_10 = 0x0000A;
    public static final int PERMISSION_INDEX_11 = 0x0000B;
    public static final int PERMISSION_INDEX_12 = 0x0000C;

    /**
     * Permission application Code
     */
    public static final int PERMISSION_REQUEST_CODE = 100;

    public static final String GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
    public static final String SEND_SMS = Manifest.permission.SEND_SMS;

    /**
     * Order matters here: position i holds the permission that the *_INDEX constant with value i
     * names. For example, CAMERA_INDEX is 5 and ALL_PERMISSIONS[5] is CAMERA.
     * collectPermissionsToRequest scans this whole list.
     */
    public static final String[] ALL_PERMISSIONS = new String[] {
            GET_ACCOUNTS,
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE,
            RECORD_AUDIO,
            READ_PHONE_STATE,
            CAMERA,
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION,
            RECEIVE_SMS,
            SEND_SMS,
    };

    /**
     * The preset groups below are meant for the array-taking methods. They are not addressable
     * through the *_INDEX constants.
     */
    public static final String[] PHONE_LOCATION_STORAGE_PERMISSIONS = new String[] {
            WRITE_EXTERNAL_STORAGE,
            ACCESS_COARSE_LOCATION,
            READ_PHONE_STATE
    };

    public static final String[] STORAGE_PERMISSIONS = new String[] {
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE
    };

    public static final String[] CAMERA_AUDIO_PERMISSIONS = new String[] {
            CAMERA,
            RECORD_AUDIO
    };
    
    public static final String[] CAMERA_STORAGE_PERMISSIONS = new String[] {
            CAMERA,
            WRITE_EXTERNAL_STORAGE
    };

    /**
     * 获取所有未被授权的权限
     */
    public static List<String> getUngrantedPermissions(Context context, String[] permissions) {
        // Keeps input order and duplicates. An empty array gives an empty list.
        List<String> ungrantedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!isPermissionGranted(context, permissions[i])) {
                ungrantedPermissions.add(permissions[i]);
            }
        }
        return ungrantedPermissions;
    }

    /**
     * 当前权限是否已授权
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        // PermissionChecker also reports a permission whose app op is denied as not granted,
        // unlike a plain Context.checkSelfPermission.
        return PermissionChecker.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The name the downloaded-movies screen calls for isPermissionGranted. */
    public static boolean hasPermission(Context context, String permission) {
        return isPermissionGranted(context, permission);
    }

    /**
     * Check for permission.
     */
    public static ArrayList<String> collectPermissionsToRequest(Activity activity, boolean fix) {
        // Splits the ungranted permissions by whether the system would show a rationale. With fix
        // true it keeps only those the user denied before; with fix false it keeps those never
        // asked or denied with no further prompts. For example, CAMERA denied once and
        // RECORD_AUDIO never asked give [CAMERA] for true and [RECORD_AUDIO] for false. Granted
        // permissions never appear.
        ArrayList<String> permissionsNeedToRequest = new ArrayList<String>();
        for (int i = 0; i < ALL_PERMISSIONS.length; ++i) {
            final String permission = ALL_PERMISSIONS[i];
            int selfPermission = 0;
            try {
                if(Build.VERSION.SDK_INT >= 16) {
                    PermissionChecker.checkSelfPermission(activity, ALL_PERMISSIONS[i]);
                }
                selfPermission = PermissionChecker.checkSelfPermission(activity, ALL_PERMISSIONS[i]);
            }catch (RuntimeException re) {
                Toast.makeText(activity,"please open this permission",Toast.LENGTH_SHORT).show();
                Log.e(TAG, "RuntimeException:" + re.getMessage());
                // Null rather than an empty list marks a failed check, so callers must tell it
                // apart from having nothing to request.
                return null;
            }
            if (selfPermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    if (fix) {
                        permissionsNeedToRequest.add(permission);
                    }
                } else if (!fix) {
                    permissionsNeedToRequest.add(permission);
                }
            }
        }
        return permissionsNeedToRequest;
    }

    /**
     * Whether the permission is required. False means a permission has been granted.
     */
    public static boolean needsPermission(Activity activity, int requestCode) {
        // False also comes back for a null activity, an out-of-range index and a check that threw,
        // so false alone does not prove the permission is granted.
        if (activity == null) {
            return false;
        }
        if (requestCode < 0 || requestCode >= ALL_PERMISSIONS.length) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return false;
        }
        final String permission = ALL_PERMISSIONS[requestCode];
        int selfPermission = 0;
        try {
            if(Build.VERSION.SDK_INT >= 16) {
                PermissionChecker.checkSelfPermission(activity, permission);
            }
            selfPermission = PermissionChecker.checkSelfPermission(activity, permission);
        }catch (RuntimeException re) {
            Toast.makeText(activity,"please open this permission",Toast.LENGTH_SHORT).show();
            Log.e(TAG, "RuntimeException:" + re.getMessage());
            return false;
        }
        return selfPermission != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Permission denied: send the user to the app's settings page
     */
    private static void showPermissionDeniedDialog(Activity activity, String message) {
        // Records 2 under DOWN_IS_PERMISSION in the cache, then opens the app's system settings
        // page instead of showing a dialog.
        CacheUtils.putCache(activity, "DOWN_IS_PERMISSION", 2);
        openAppSettings(activity, String.format(StringResources.getInstance().getString(547),
                AppContext.getString(R.string.app_name)));
    }

    /**
     * Requests the permissions that are still missing
     */
    private static void requestMissingPermissions(final Activity activity, final PermissionGrantedListener permissionGrantedListener) {
        // With fix false the list holds permissions never asked or blocked from prompting. With
        // fix true it holds those the user denied but may be asked about again.
        ArrayList<String> permissionsAllowRej = collectPermissionsToRequest(activity, false);
        ArrayList<String> permissionsAllowNotRej = collectPermissionsToRequest(activity, true);

        if(permissionsAllowRej == null || permissionsAllowNotRej == null){//抛出RuntimeException 不执行
            return;
        }
        // Only one batch goes out per call, and the list without rationale goes before the one
        // with rationale. The listener fires, with PERMISSION_REQUEST_CODE, only when both lists
        // are empty.
        if (permissionsAllowRej.size() > 0) {
            ActivityCompat.requestPermissions(activity, permissionsAllowRej.toArray(new String[permissionsAllowRej.size()]), PERMISSION_REQUEST_CODE);
        } else if (permissionsAllowNotRej.size() > 0) {
            ActivityCompat.requestPermissions(activity, permissionsAllowNotRej.toArray(new String[permissionsAllowNotRej.size()]), PERMISSION_REQUEST_CODE);
        } else {
            permissionGrantedListener.onPermissionGranted(PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * 应用权限
     */
    public static void requestPermissionsIfNeeded(Activity activity, String[] permissions, PermissionGrantedListener permissionGrantedListener, int permissionRequestCode) {
        // An empty array counts as all granted and calls the listener at once.
        if(permissions.length > 0) {
            boolean isNirvanaPermissionGranted = true;
            for(int permissionIndex = 0; permissionIndex < permissions.length; permissionIndex++) {
                int selfPermission = 0;
                try {

                    if(Build.VERSION.SDK_INT >= 16) {
                        PermissionChecker.checkSelfPermission(activity, permissions[permissionIndex]);
                    }
                    selfPermission = PermissionChecker.checkSelfPermission(activity, permissions[permissionIndex]);
                }catch (RuntimeException re) {
                    Toast.makeText(activity,"please open this permission",Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "RuntimeException:" + re.getMessage());
                    // A check that throws aborts the whole request, and the listener is never
                    // called.
                    return;
                }

                if (PackageManager.PERMISSION_GRANTED != selfPermission) {
                    isNirvanaPermissionGranted = false;
                }
            }

            if (!isNirvanaPermissionGranted) {
                // The full array is requested, granted entries included. For example,
                // CAMERA_AUDIO_PERMISSIONS with CAMERA already granted still sends both. The
                // listener is then reached only through onRequestPermissionsResultHandled.
                ActivityCompat.requestPermissions(activity, permissions, permissionRequestCode);
            } else {
                permissionGrantedListener.onPermissionGranted(permissionRequestCode);
            }
        } else {
            permissionGrantedListener.onPermissionGranted(permissionRequestCode);
        }
    }

    /**
     * 应用权限(Use for fragment)
     */
    public static void requestFragmentPermissionsIfNeeded(Fragment fragment, String[] permissions, PermissionGrantedListener permissionGrantedListener, int permissionRequestCode) {
        // Same flow as requestPermissionsIfNeeded, but checks run through the fragment's activity
        // and the request goes through the fragment, so the result arrives in the fragment's
        // onRequestPermissionsResult.
        if(permissions.length > 0) {
            boolean isNirvanaPermissionGranted = true;
            for(int permissionIndex = 0; permissionIndex < permissions.length; permissionIndex++) {
                int selfPermission = 0;
                try {

                    if(Build.VERSION.SDK_INT >= 16) {
                        PermissionChecker.checkSelfPermission(fragment.getActivity(), permissions[permissionIndex]);
                    }
                    selfPermission = PermissionChecker.checkSelfPermission(fragment.getActivity(), permissions[permissionIndex]);
                }catch (RuntimeException re) {
                    Toast.makeText(fragment.getActivity(),"please open this permission",Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "RuntimeException:" + re.getMessage());
                    return;
                }

                if (PackageManager.PERMISSION_GRANTED != selfPermission) {
                    isNirvanaPermissionGranted = false;
                }
            }

            if (!isNirvanaPermissionGranted) {
                fragment.requestPermissions(permissions, permissionRequestCode);
            } else {
                permissionGrantedListener.onPermissionGranted(permissionRequestCode);
            }
        } else {
            permissionGrantedListener.onPermissionGranted(permissionRequestCode);
        }
    }



    /**
     * 申请权限后被允许或拒绝后处理监听
     */
    private static void handlePermissionResult(Activity activity, int requestCode, String permissions[], int[] grantResults, PermissionGrantedListener permissionGrantedListener) {
        if (activity == null) {
            return;
        }
        // Results are paired with permissions by position, so grantResults must be at least as
        // long as permissions.
        final Map<String, Integer> perms = new HashMap<String, Integer>();
        final List<String> denyPermissions = new ArrayList<String>();
        int permissionLength = permissions.length;
        // Fill with actual results from user
        for (int i = 0; i < permissionLength; i++) {
            perms.put(permissions[i], grantResults[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(permissions[i]);
            }
        }
        // The listener runs only if every result is granted; with empty arrays nothing is denied,
        // so it runs then too. A single denial sends the user to settings, and the listener is not
        // called.
        if (denyPermissions.size() == 0) {
            PointReporter.reportStorage(2, 1, 1);
            permissionGrantedListener.onPermissionGranted(requestCode);
        } else {
            // If not all permissions granted, send the user to the settings page
            showPermissionDeniedDialog(activity, StringResources.getInstance().getString(375));
        }
    }

    /**
     * 请求单个应用权限
     */
    public static void requestSinglePermission(final Activity activity, final int requestCode, final PermissionGrantedListener grantedListener) {
        if (activity == null) {
            return;
        }
        // requestCode is both the index into ALL_PERMISSIONS and the request code, so the result
        // callback receives the index.
        if (requestCode < 0 || requestCode >= ALL_PERMISSIONS.length) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return;
        }
        final String permission = ALL_PERMISSIONS[requestCode];
        int selfPermission = 0;
        try {
            selfPermission = PermissionChecker.checkSelfPermission(activity, permission);

        }catch (RuntimeException re) {
            Toast.makeText(activity,"please open this permission",Toast.LENGTH_SHORT).show();
            Log.e(TAG, "RuntimeException:" + re.getMessage());
            return;
        }

        if (selfPermission != PackageManager.PERMISSION_GRANTED) {
            // Static field: a dialog already created and still showing is reused while its
            // activity lives, and no second one is built. Its listener still holds the activity
            // and permission from the first call.
            if(permissionDialog == null || isDialogActivityGone()) {
                permissionDialogActivity = new WeakReference<>(activity);
                // Both buttons do the same thing: each clears the static reference and opens the
                // system prompt, so the prompt appears whichever button is pressed.
                permissionDialog = new ConfirmDialog2(activity, StringResources.getInstance().getString(505), new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onSure() {
                        permissionDialog = null;
                        ActivityCompat.requestPermissions(activity, new String[]{permission},
                                requestCode);
                    }

                    @Override
                    public void onCancel() {
                        permissionDialog = null;
                        ActivityCompat.requestPermissions(activity, new String[]{permission},
                                requestCode);
                    }
                });
                permissionDialog.show();
            } else if(!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } else {
            // The listener is called directly only on this already-granted path. After a prompt it
            // is reached through onRequestPermissionsResultHandled.
            grantedListener.onPermissionGranted(requestCode);
        }

    }

    /**
     * 申请单个权限（Used in fragments）
     */
    public static void requestSinglePermissionForFragment(Fragment fragment, final int requestCode, final PermissionGrantedListener grantedListener) {
        if (fragment == null) {
            return;
        }
        if (requestCode < 0 || requestCode >= ALL_PERMISSIONS.length) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return;
        }
        final String permission = ALL_PERMISSIONS[requestCode];
        int selfPermission = 0;
        try {

            if(Build.VERSION.SDK_INT >= 16) {
                PermissionChecker.checkSelfPermission(fragment.getActivity(), permission);
            }
            selfPermission = PermissionChecker.checkSelfPermission(fragment.getActivity(), permission);
        }catch (RuntimeException re) {
            Toast.makeText(fragment.getActivity(),"please open this permission",Toast.LENGTH_SHORT).show();
            Log.e(TAG, "RuntimeException:" + re.getMessage());
            return;
        }
        if (selfPermission != PackageManager.PERMISSION_GRANTED) {
            // Shares permissionDialog and permissionDialogActivity with requestSinglePermission,
            // so a live dialog from either method blocks a new one from both.
            if(permissionDialog == null || isDialogActivityGone()) {
                permissionDialogActivity = new WeakReference<>(fragment.getActivity());
                // Requests go through the fragment, so its onRequestPermissionsResult gets the
                // result with the index as the request code.
                permissionDialog = new ConfirmDialog2(fragment.getActivity(), StringResources.getInstance().getString(505), new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onSure() {
                        permissionDialog = null;
                        fragment.requestPermissions(new String[]{permission},
                                requestCode);
                    }

                    @Override
                    public void onCancel() {
                        permissionDialog = null;
                        fragment.requestPermissions(new String[]{permission},
                                requestCode);
                    }
                });
                permissionDialog.show();
            } else if(!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } else {
            grantedListener.onPermissionGranted(requestCode);
        }

    }


    /**
     * 不提示dialof直接申请应用权限（Use in fragments）
     */
    public static void requestFragmentPermissionDirect(Fragment fragment, final int requestCode, final PermissionGrantedListener grantedListener) {
        if (fragment == null) {
            return;
        }
        if (requestCode < 0 || requestCode >= ALL_PERMISSIONS.length) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return;
        }
        final String permission = ALL_PERMISSIONS[requestCode];
        int selfPermission = 0;
        try {
            selfPermission = PermissionChecker.checkSelfPermission(fragment.getActivity(), permission);
        }catch (RuntimeException re) {
            Toast.makeText(fragment.getActivity(),"please open this permission",Toast.LENGTH_SHORT).show();
            Log.e(TAG, "RuntimeException:" + re.getMessage());
            return;
        }
        // There is no explanatory dialog here; the system prompt is requested straight away.
        if (selfPermission != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{permission},
                    requestCode);
        } else {
            // This is the only request method that accepts a null listener.
            if(grantedListener != null) {
                grantedListener.onPermissionGranted(requestCode);
            }
        }
    }


    /**
     * Add permission monitor processing results
     */
    public static void onRequestPermissionsResultHandled(Activity activity, int requestCode,
                                                         @NonNull String permissions[], @NonNull int[] grantResults,
                                                         final PermissionGrantedListener permissionGrantedListener) {
        if (activity == null) {
            return;
        }

        // Only the first permission decides the branch. No rationale after a request means it was
        // either granted or denied with no further prompts, and handlePermissionResult tells those
        // apart from the results. A rationale means an ordinary denial, which goes to the else
        // branch.
        if (permissions != null && permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            handlePermissionResult(activity, requestCode, permissions, grantResults, permissionGrantedListener);
        } else {
            // Counts as granted only for a single-permission result, so with several permissions
            // this branch never calls the listener. Empty arrays also land here and take the
            // reportStorage(2, 2, 1) path.
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PointReporter.reportStorage(2, 1, 1);
                permissionGrantedListener.onPermissionGranted(requestCode);
            } else {
                PointReporter.reportStorage(2, 2, 1);
            }
        }
    }

    /**
     * Go to system settings to enable permissions
     */
    private static void openAppSettings(final Activity activity, String message){
        // Opens the system details page for this package, using
        // ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI, where the user can switch the
        // permissions on.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Log.d(TAG, "getPackageName(): " + activity.getPackageName());
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }


    /**
     * Receives the request code, not a permission string. For single-permission calls that code is
     * the ALL_PERMISSIONS index.
     */
    public interface PermissionGrantedListener{
        public void onPermissionGranted(int permission);
    }
    /**
     * Holds one dialog for the whole process. Its own button handlers clear it, and it is replaced
     * once its activity is gone.
     */
    private static ConfirmDialog2 permissionDialog;

    /**
     * Records which activity built permissionDialog; only isDialogActivityGone reads it.
     */
    private static WeakReference<Activity> permissionDialogActivity;

    /**
     * With nothing recorded it answers false, leaving the null check on permissionDialog to
     * decide. isDestroyed is only asked on API 17 and up, where it exists.
     */
    private static boolean isDialogActivityGone() {
        if (permissionDialogActivity == null) {
            return false;
        }
        Activity owner = permissionDialogActivity.get();
        return owner == null || owner.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && owner.isDestroyed());
    }
}
