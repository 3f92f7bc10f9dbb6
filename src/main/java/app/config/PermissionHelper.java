package app.config;

import android.app.Activity;
import android.os.Build;

import androidx.activity.result.c_2;
import androidx.core.content.a_2;

public class PermissionHelper {
    Activity activity;
    c_2 <String[]> launcher;

    public PermissionHelper(Activity activity, c_2<String[]> launcher){
        this.activity = activity;
        this.launcher = launcher;
    }

    public boolean arePermissionsGranted(){
        // API level 32 and above check the media and notification permissions. Older levels check
        // the read and write storage pair.
        if(Build.VERSION.SDK_INT > 31){
            int willReadImages = a_2.a(activity, "android.permission.READ_MEDIA_IMAGES");
            int willReadAudio =  a_2.a(activity, "android.permission.READ_MEDIA_AUDIO");
            int willReadVideo =  a_2.a(activity, "android.permission.READ_MEDIA_VIDEO");
            int sendNotification = a_2.a(activity, "android.permission.POST_NOTIFICATIONS");
            // True only when all four checks return 0.
            return !(willReadImages != 0 || willReadAudio != 0 || willReadVideo != 0 || sendNotification != 0);
        }
        // Reached on API level 31 and below.
        int willReadData = a_2.a(activity, "android.permission.READ_EXTERNAL_STORAGE");
        int willWriteData = a_2.a(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        return !(willReadData != 0 || willWriteData != 0);
    }

    public void requestPermissions(){
        String[] permissions;
        // These lists must match the checks in arePermissionsGranted, or a granted request can
        // still read as not granted.
        if(Build.VERSION.SDK_INT > 31)
            permissions = new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS",
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO"};
        else permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        launcher.a(permissions);
    }
}
