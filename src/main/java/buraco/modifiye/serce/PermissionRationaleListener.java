/*
 * Handles the buttons of Gallery101634's storage-permission explanation dialog. The positive
 * button requests WRITE_EXTERNAL_STORAGE again with the activity's permissionRequestCode, so the
 * answer reaches onRequestPermissionsResult under the same code; any other button does nothing.
 */
package buraco.modifiye.serce;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRationaleListener implements
        DialogInterface.OnClickListener
{
    final Gallery101634 activity;


    PermissionRationaleListener(Gallery101634 activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                // Request the permission again.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.permissionRequestCode);
                break;
            default:
                break;
        }
    }


}
