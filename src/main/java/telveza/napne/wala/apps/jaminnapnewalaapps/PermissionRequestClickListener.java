/*
 * Dialog button listener that, on any click, requests fine location permission for MapsActivity
 * with its request code, so that MapsActivity.onRequestPermissionsResult handles the answer.
 */
package telveza.napne.wala.apps.jaminnapnewalaapps;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRequestClickListener implements DialogInterface.OnClickListener {
    final MapsActivity activity;

    PermissionRequestClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface i, int v) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                MapsActivity.MY_PERMISSIONS_REQUEST_LOCATION);
    }
}
