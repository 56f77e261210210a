// Stand-in for the marshmallow permission helper library, which no registry serves: an Activity
// that asks the system for runtime permissions and hands the answer to a PermissionResult.
package permission.auron.com.marshmallowpermissionhelper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class ActivityManagePermission extends Activity {
    private String[] permissions = new String[0];
    private PermissionResult permissionResult;
    private int requestCode;

    public ActivityManagePermission askPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public ActivityManagePermission setPermissionResult(PermissionResult permissionResult) {
        this.permissionResult = permissionResult;
        return this;
    }

    public void requestPermission(int requestCode) {
        this.requestCode = requestCode;
        for (String permission : permissions) {
            if (!isPermissionGranted(this, permission)) {
                requestPermissions(permissions, requestCode);
                return;
            }
        }
        permissionResult.permissionGranted();
    }

    public boolean isPermissionGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != this.requestCode || permissionResult == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionResult.permissionGranted();
        } else {
            permissionResult.permissionNotGranted();
        }
    }
}
