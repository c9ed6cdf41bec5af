/*
 * Fluent runtime-permission request for a FragmentActivity: with() starts it, permission() adds
 * names, and request() checks which are not yet granted. If none are missing, the callback fires
 * at once. Otherwise a headless fragment asks the system for the missing ones, removes itself, and
 * reports the answer split into granted and denied lists.
 */
package lib.permission.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：运行时权限申请，通过一个无界面的Fragment接收结果
 */
public class PermissionRequest {

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(FragmentActivity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permission(String... permissions) {
        // Names are appended as given; duplicates are not removed.
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // Reported with the full requested list and all set to true, synchronously on the
            // calling thread.
            callback.onGranted(permissions, true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = denied.toArray(new String[0]);
        fragment.callback = callback;
        // commitNow attaches the fragment synchronously, and allowing state loss lets the commit
        // go through even after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PermissionRequest").commitNowAllowingStateLoss();
    }

    /**
     * 打开应用的权限设置页面
     */
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public static class RequestFragment extends Fragment {

        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated by the system has no permissions or callback, because they are
            // plain fields, so it just removes itself.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            // If the system interrupts the dialog and returns empty arrays, both lists stay empty
            // and no callback fires.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    // A denied permission with no rationale to show counts as permanently denied.
                    // One such permission sets never for the whole denied list.
                    never |= !shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Only the permissions that were missing appear here, so those granted before
            // request() are left out. onGranted and onDenied can both fire for one request.
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
