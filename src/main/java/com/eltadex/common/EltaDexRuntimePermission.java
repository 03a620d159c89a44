package com.eltadex.common;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions on one Activity and, once a permission is denied for good, offers
 * the app's settings screen.
 */
public class EltaDexRuntimePermission {
    Activity currentActivity;

    public enum TypeOfPermission {
        location,
        contacts,
        file
    }

    public enum PermissionPopupType {
        goToSettings
    }

    public enum AskRuntimePermission {
        permissionGranted,
        permissionAsking
    }

    public EltaDexRuntimePermission(Activity activity) {
        currentActivity = activity;
    }

    /**
     * permissionGranted when fine or coarse location is granted. Otherwise the system request is
     * made with R.integer.location_request_code (after rationaleMessage, when the system says the
     * user should be told why) and permissionAsking comes back; the answer arrives in the
     * Activity's onRequestPermissionsResult.
     */
    public AskRuntimePermission RequestLocationPermissions(String rationaleMessage) {
        final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (ContextCompat.checkSelfPermission(currentActivity, permissions[0]) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(currentActivity, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            return AskRuntimePermission.permissionGranted;
        }
        final int requestCode = currentActivity.getResources().getInteger(R.integer.location_request_code);
        if (ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, permissions[0])) {
            new AlertDialog.Builder(currentActivity)
                    .setMessage(rationaleMessage)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(currentActivity, permissions, requestCode);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(currentActivity, permissions, requestCode);
        }
        return AskRuntimePermission.permissionAsking;
    }

    /**
     * goToSettings: a dialog titled appName with the message, whose button opens the app's details
     * in the system settings, where the permission can be turned on.
     */
    public void ShowRequestPermissionDialog(TypeOfPermission typeOfPermission, PermissionPopupType permissionPopupType, String[] permissions, String appName, String message) {
        if (permissionPopupType == PermissionPopupType.goToSettings) {
            new AlertDialog.Builder(currentActivity)
                    .setTitle(appName)
                    .setMessage(message)
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", currentActivity.getPackageName(), null));
                            currentActivity.startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
