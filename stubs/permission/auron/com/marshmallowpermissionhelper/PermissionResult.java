// Stand-in for the marshmallow permission helper library, which no registry serves: the callback
// that ActivityManagePermission hands the answer of a permission request to.
package permission.auron.com.marshmallowpermissionhelper;

public interface PermissionResult {
    void permissionGranted();

    void permissionNotGranted();
}
