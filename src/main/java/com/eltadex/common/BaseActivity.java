/*
 * Base activity that subclasses inherit for two shared behaviours. On creation it makes the window
 * draw the system bar backgrounds itself. When a runtime permission request returns, it maps the
 * request code to a permission kind and a display name, both read from resources. For each denied
 * permission for which the system no longer offers a rationale, it builds a message and opens an
 * EltaDexRuntimePermission dialog of the go-to-settings kind.
 */
package com.eltadex.common;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Let the window draw the system bar backgrounds instead of a translucent status bar.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // The permission and grantResults arrays are read in parallel by the same index, so each
        // result lines up with the permission it answers.
        int numPermissions = permission.length;
        for (int i = 0; i < numPermissions; i++) {
            String currentPermission = permission[i];

            // These defaults stay in place when the request code matches none of the three codes
            // below, leaving a null permission type and an empty name in the message.
            String permissionThatUserNeed = "";
            EltaDexRuntimePermission.TypeOfPermission permissionType = null;

            //For Location Permission
            if (requestCode == getResources().getInteger(R.integer.location_request_code)) {
                permissionType = EltaDexRuntimePermission.TypeOfPermission.location;
                permissionThatUserNeed = getResources().getString(R.string.LocationPermision);
            }
            //For Contacts Permission
            else if (requestCode == getResources().getInteger(R.integer.contacts_request_code)) {
                permissionType = EltaDexRuntimePermission.TypeOfPermission.contacts;
                permissionThatUserNeed = getResources().getString(R.string.ConatactsPermission);
            }
            //For Storage Permission
            else if (requestCode == getResources().getInteger(R.integer.storage_request_code)) {
                permissionType = EltaDexRuntimePermission.TypeOfPermission.file;
                permissionThatUserNeed = getResources().getString(R.string.StoragePermission);
            }
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // After a denial, a false rationale flag usually means the system will not prompt
                // again, so the settings screen is the only way left to grant it.
                if (!shouldShowRequestPermissionRationale(currentPermission)) {
                    Log.e("RequestPermission", "showRationale False");
                    EltaDexRuntimePermission eltaDexRuntimePermission = new EltaDexRuntimePermission(this);
                    EltaDexHelper eltaDexHelper = new EltaDexHelper(this);
                    // The message is joined in a fixed order: the allow text, the app name, the
                    // first-message text, the permission name, the settings text, the permission
                    // name again, then " on.".
                    String firstMessage = getResources().getString(R.string.allow) + " " + eltaDexHelper.getAppName(this) + " " + getResources().getString(R.string.permissionFirstMessage) + " " + permissionThatUserNeed + ". " + getResources().getString(R.string.permissionSettingMessage) + " " + permissionThatUserNeed + " on.";
                    // The whole permission array is passed, not only the current entry, so a
                    // request with several denied permissions can open one dialog for each of
                    // them.
                    eltaDexRuntimePermission.ShowRequestPermissionDialog(permissionType, EltaDexRuntimePermission.PermissionPopupType.goToSettings, permission, eltaDexHelper.getAppName(this), firstMessage);

                } else {
                    Log.e("RequestPermission", "showRationale True");
                }
            }

        }
    }
}
