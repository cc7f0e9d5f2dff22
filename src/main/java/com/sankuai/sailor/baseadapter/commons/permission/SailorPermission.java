/*
 * Answers permission checks and requests for a scene and type, returning int statuses where 2
 * means granted and -6 means denied. Storage scenes on API 33 and above are checked directly
 * against the two media permissions. Every other case goes to Privacy.createPermissionGuard().
 * Results come back either as return values or through a `c` callback's onResult(scene, status). A
 * runtime request attaches a headless PermissionFragment to the activity, which reports the user's
 * answer and then removes itself. Sailor, Courier and Partner apps skip the direct media path.
 */
package com.sankuai.sailor.baseadapter.commons.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.c;
import com.sankuai.sailor.infra.commons.utils.AppIdentityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * On Android 13 (TIRAMISU) and above, storage-type scenes are checked against READ_MEDIA_IMAGES
 * and READ_MEDIA_VIDEO here. Everything else is delegated to the privacy layer's PermissionGuard.
 */
public final class SailorPermission {


    /**
     * The single instance is created the first time this holder class is initialised.
     */
    public static final class SailorPermissionHolder {
        public static final SailorPermission instance = new SailorPermission();
    }

    /**
     * The match is exact and case-sensitive against three scene names. Null or any other spelling
     * returns false.
     */
    public static boolean isStoragePermission(String permissionType) {
        return "Storage".equals(permissionType)
            || "Storage.read".equals(permissionType)
            || "MultiImgPicker".equals(permissionType);
    }

    /**
     * 仅在非 Sailor、Courier、Partner 应用中检查图片与视频读取权限
     *
     * @return 授权成功返回2,被拒绝返回-6
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static int checkMediaPermission(Context context){
        // For example, in an app that is none of the three, with images granted and video denied,
        // the loop returns -6 on its second pass. In a Sailor app the method returns 2 without
        // checking anything.
        boolean isSailor = AppIdentityUtil.isSailorApp();
        boolean result =  !isSailor && !AppIdentityUtil.isCourierApp() && !AppIdentityUtil.isPartnerApp();
        if (result) {
            String[] permissions = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                    return -6;
                }
            }
        }
        return 2;
    }

    /**
     * Routing example: a "Storage.read" scene on API 33 goes to checkMediaPermission. The same
     * scene on API 32, or a non-storage scene on any API, goes to the privacy guard with scene and
     * type unchanged.
     */
    public int checkPermission(@Nullable final Context context, final String scene, final String type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isStoragePermission(scene)) {
            return checkMediaPermission(context);
        }
        return Privacy.createPermissionGuard().checkPermission(context, scene, type);
    }

    public int getPermissionStatus(@Nullable final Context context, final String scene, final String type) {
        // Same result as checkPermission for every input.
        return checkPermission(context, scene, type);
    }

    /**
     * This is the callback form of checkPermission. Below API 33, or for non-storage scenes, the
     * guard's status is delivered to the callback before this method returns.
     */
    public void a(@Nullable final Context context, final String scene, final String type, @NonNull final c callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || !isStoragePermission(scene)) {
            callback.onResult(scene, Privacy.createPermissionGuard().checkPermission(context, scene, type));
            return;
        }
        // On API 33+ storage scenes, the media check runs inside a Runnable given to this
        // executor. Its result goes to the callback.
        com.sankuai.android.jarvis.c.u().execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(scene, checkMediaPermission(context));
            }
        });
    }

    /**
     * The exempt apps go to the guard, matching checkMediaPermission, which reports granted for
     * them without checking.
     */
    public void requestPermission(@NonNull final Activity activity, final String scene, final String type, final c callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || !isStoragePermission(scene)
                || AppIdentityUtil.isSailorApp()
                || AppIdentityUtil.isCourierApp()
                || AppIdentityUtil.isPartnerApp()) {
            Privacy.createPermissionGuard().requestPermission(activity, scene, type, callback);
            return;
        }

        // Only the permissions still missing are requested. For example, with images already
        // granted and video not, the array holds just READ_MEDIA_VIDEO.
        List<String> permissionList = new ArrayList<>();
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES)
                != PackageManager.PERMISSION_GRANTED){
            permissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
        }
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO)
                != PackageManager.PERMISSION_GRANTED){
            permissionList.add(Manifest.permission.READ_MEDIA_VIDEO);
        }
        String[] permissions = permissionList.toArray(new String[]{});

        if (permissions != null && permissions.length > 0) {
            // 有未授权的权限
            PermissionFragment permissionFragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag("permission_fragment");
            if (permissionFragment == null) {
                permissionFragment = new PermissionFragment();
                FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
                fragmentTransaction.add(permissionFragment, "permission_fragment");
                fragmentTransaction.commitAllowingStateLoss();
                // Running the pending transaction right away attaches the fragment before
                // requestPermissions is called on it.
                activity.getFragmentManager().executePendingTransactions();
            }
            // Both fields are overwritten on a reused fragment, so the latest request's scene and
            // callback receive the next result.
            permissionFragment.permissionType = scene;
            permissionFragment.callback = callback;
            // The callback's hashCode is used as the request code. onRequestPermissionsResult does
            // not read the request code.
            permissionFragment.requestPermissions(permissions, callback.hashCode());
        } else {
            // 都已授权
            callback.onResult(scene, 2);
        }
    }

    /**
     * Holds the scene and callback of the pending request. The fragment has no view and lives only
     * until a result arrives.
     */
    public static class PermissionFragment extends Fragment {

        public String permissionType;
        public c callback;

        @Override
        public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // With no callback set, nothing is reported and the fragment stays attached.
            if (callback != null) {
                for (int i = 0; i < permissions.length; i++) {
                    // The first denied entry decides the outcome. -6 is reported before the
                    // fragment detaches itself, and later entries are not examined.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // 有未授权的权限
                        callback.onResult(permissionType, -6);
                        if (getActivity() != null) {
                            FragmentManager fragmentManager = getActivity().getFragmentManager();
                            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
                            fragmentManager.executePendingTransactions();
                        }
                        return;
                    }
                }

                // 都已授权
                if (getActivity() != null) {
                    FragmentManager fragmentManager = getActivity().getFragmentManager();
                    fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
                callback.onResult(permissionType, 2);
            }

        }
    }

}
