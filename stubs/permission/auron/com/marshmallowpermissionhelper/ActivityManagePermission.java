package permission.auron.com.marshmallowpermissionhelper;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the marshmallow permission helper library, which no registry serves: asks Android
 * for permissions and calls back with the answer.
 */
public class ActivityManagePermission extends AppCompatActivity {
    private static final int REQUEST_CODE = 7001;
    private PermissionResult permissionResult;

    public void askCompactPermissions(String[] permissions, PermissionResult result) {
        permissionResult = result;
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, REQUEST_CODE);
                return;
            }
        }
        result.permissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || permissionResult == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(permissions[i])) {
                    permissionResult.permissionDenied();
                } else {
                    permissionResult.permissionForeverDenied();
                }
                return;
            }
        }
        permissionResult.permissionGranted();
    }
}
