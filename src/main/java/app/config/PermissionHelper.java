/*
 * Checks and requests the runtime permissions the app needs, and chooses the set by the device API
 * level. On API level 33 and above the set is the three media-read permissions plus posting
 * notifications. Below that level it is the external storage read and write pair.
 * arePermissionsGranted only queries the current grants through ContextCompat. requestPermissions
 * hands the same set for the current level to the launcher supplied at construction, so the grant
 * result goes to whatever callback that launcher was registered with.
 */
package app.config;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    Activity activity;
    ActivityResultLauncher<String[]> launcher;

    /**
     * Both arguments are stored as given: the activity is used only for grant checks and the
     * launcher only for requests.
     */
    public PermissionHelper(Activity activity, ActivityResultLauncher<String[]> launcher){
        this.activity = activity;
        this.launcher = launcher;
    }

    public boolean arePermissionsGranted(){
        // API level 33 and above check the media and notification permissions. Older levels check
        // the read and write storage pair.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            int willReadImages = ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES");
            int willReadAudio =  ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_AUDIO");
            int willReadVideo =  ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_VIDEO");
            int sendNotification = ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS");
            // True only when all four checks return PERMISSION_GRANTED.
            return !(willReadImages != PackageManager.PERMISSION_GRANTED || willReadAudio != PackageManager.PERMISSION_GRANTED || willReadVideo != PackageManager.PERMISSION_GRANTED || sendNotification != PackageManager.PERMISSION_GRANTED);
        }
        // Reached on API level 32 and below.
        int willReadData = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
        int willWriteData = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        // Same all-or-nothing rule as the newer branch, so a single denied permission makes the
        // result false.
        return !(willReadData != PackageManager.PERMISSION_GRANTED || willWriteData != PackageManager.PERMISSION_GRANTED);
    }

    public void requestPermissions(){
        String[] permissions;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            permissions = new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS",
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO"};
        else permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Issues one request for the whole array; the order differs from the check order, but the
        // set matches what arePermissionsGranted tests on the same level.
        launcher.launch(permissions);
    }
}
