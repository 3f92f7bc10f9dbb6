/*
 * Static helpers used by the app's screens: number and text formatting, storage folders created on
 * demand, permission and network checks, dialogs, Play Store and WhatsApp intents, and filling a
 * Google Mobile Ads native ad into a NativeAdView. The methods keep no state between calls and do
 * not call one another, except showAlert, whose Ok button goes through dismissDialog. The public
 * static fields hold shared values for other classes to read.
 */
package app.ads.nativead;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.quabenia.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Fades from full opacity to 80%; no duration or repeat is set here, so whoever plays it sets
     * those.
     */
    public static AlphaAnimation pulseAnimation = new AlphaAnimation(1f, 0.8f);
    public final static Integer hiddenVisibility = View.INVISIBLE;
    public static int maxSpanCount = 5;
    public static int spanCount = 4;

    /**
     * Prefixing with an empty string turns a null message into the text "null" rather than passing
     * null to Log.d.
     */
    public static void logDebug(String message) {
        Log.d("LogTestDuration", "" + message);
    }

    // Shortens large numbers with a k/M/B/T/P/E suffix, e.g. 1500 -> "1.5k".
    public static String compactNumber(Number number) {
        // Each index is a power of a thousand, so suffixIndex = magnitude / 3 picks the letter: 1
        // is thousands, 6 is quintillions.
        char[] suffixes = new char[]{' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        // A null number skips formatting and yields the string "null".
        if (number != null) {
            long value = number.longValue();
            double doubleValue = value;

            // magnitude is the digit count minus one: 2,345,678 gives floor(6.37) = 6, so
            // suffixIndex is 2, and 2345678 / 10^6 = 2.345678 formats as "2.3M". Zero gives log10
            // = negative infinity, which casts to Integer.MIN_VALUE. A negative value gives NaN,
            // which casts to 0. Both take the plain branch below.
            int magnitude = (int) Math.floor(Math.log10(doubleValue));
            int suffixIndex = magnitude / 3;
            String formatted;
            // Below 1000 the number is printed whole with grouping, e.g. 999 gives "999". A long
            // reaches at most magnitude 18, which is suffixIndex 6 ('E').
            if (magnitude < 3 || suffixIndex >= suffixes.length) {
                formatted = new DecimalFormat("#,##0").format(value);
            } else {
                // One decimal place after dividing by 1000^suffixIndex. DecimalFormat rounds
                // half-even, so 1,250 becomes 1.25, which prints as "1.2k".
                formatted = new DecimalFormat("#0.0").format(doubleValue / Math.pow(10, suffixIndex * 3)) + suffixes[suffixIndex];
            }

            return formatted;
        } else return String.valueOf(number);
    }

    /**
     * Each run of ASCII letters gets an uppercase first letter and a lowercase rest. Other
     * characters are copied as they are, and one space is appended, e.g. "hELLO world-wide" gives
     * "Hello World-Wide ".
     */
    public static String capitalizeWords(String str) {
        StringBuffer s = new StringBuffer();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        while (m.find()) {
            m.appendReplacement(s, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }

        return m.appendTail(s).toString() + " ";

    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Creates the folder, with any missing parents, under the app's private files directory and
     * returns its absolute path whether it was just made or already there.
     */
    public static String getInternalDir(Activity activity, String dirName) {
        File folder = new File(activity.getFilesDir().getAbsolutePath(), dirName);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return folder.getAbsolutePath();
    }

    /**
     * Returns "granted", "denied" or "blocked". When the permission is not granted, the rationale
     * flag decides. If it is true, the user refused before and may be asked again, giving
     * "denied". If it is false, the refusal is permanent or the permission was never requested
     * yet, and both report "blocked".
     */
    public static String getPermissionState(Activity activity, String permName) {
        String result;
        if (ContextCompat.checkSelfPermission(activity, permName) != PackageManager.PERMISSION_GRANTED) {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permName);
            result = showRationale ? "denied" : "blocked";
        } else {
            result = "granted";
        }

        return result;
    }

    /**
     * Builds <external storage>/Movies/<app name>/<app name> - <dirName>. For dirName "Saved" the
     * path ends in "<app name> - Saved". Any missing folders are created.
     */
    public static String getMoviesDir(Activity activity, String dirName) {
        File folder = new File(Environment.getExternalStorageDirectory() + "/Movies/" + activity.getString(R.string.app_name), activity.getString(R.string.app_name) + " - " + dirName);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return folder.getAbsolutePath();
    }

    /**
     * Same layout as getMoviesDir, but rooted at the shared Download folder.
     */
    public static String getDownloadDir(Activity activity, String dirName) {
        File folder = new File(Environment.getExternalStorageDirectory() + "/Download/" + activity.getString(R.string.app_name), activity.getString(R.string.app_name) + " - " + dirName);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return folder.getAbsolutePath();
    }

    /**
     * Ok is the only button, and its click handler dismisses the dialog through dismissDialog.
     */
    public static void showAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Ok", (dialog, which) -> dismissDialog(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * True only when there is an active network and it reports connected. A null NetworkInfo, as
     * when no network is active, gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnected();
    }

    public static boolean isNullOrEmpty(String content) {
        return (content == null || content.isEmpty());
    }

    /**
     * Flag 0 asks for no extra package details. The lookup matters only for whether it throws
     * NameNotFoundException.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Matches the DialogInterface.OnClickListener signature so showAlert can pass it as a lambda;
     * id is ignored.
     */
    private static void dismissDialog(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }

    /**
     * First looks up each asset view by id in adView and registers it with the NativeAdView, then
     * fills the views through the registered getters. The layout must contain these ids with
     * matching view types, or the casts and calls throw.
     */
    public static void populateNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);

        MediaView googleMediaView = adView.findViewById(R.id.ad_media);
        googleMediaView.setMediaContent(nativeAd.getMediaContent());

        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        callToActionView.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToActionView);

        adView.setMediaView(googleMediaView);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // A missing optional asset hides its view. INVISIBLE keeps the view's space in the layout,
        // while the icon below uses GONE and collapses it.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, so the ad is attached to the view only after every asset view is registered
        // and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Tries the Play Store app's market URI first. If no activity handles it, opens the same
     * listing over http in whatever app handles web links.
     */
    public static void openPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Two columns, with items laid out vertically.
     */
    public static void useStaggeredLayout(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    public static void applyWindowFlags(Activity activity, boolean hasVideo) {
    }

    public static void shareToWhatsApp(Context context, String contentFullPath, boolean isVideo) {
        // Must match the FileProvider authority declared in the manifest, and the file must lie
        // under that provider's configured paths, or getUriForFile throws.
        String authority = "com.quabenia.provider";
        File contentFile = new File(contentFullPath);
        Uri uri = FileProvider.getUriForFile(context, authority, contentFile);
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // Setting the package skips the chooser, so only WhatsApp can receive the intent.
        sharingIntent.setPackage("com.whatsapp");
        // The message is the share_txt string followed directly by the app's package name, with no
        // separator added.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_txt) + context.getPackageName());
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.setType(isVideo ? "video/*" : "image/*");
        // Gives the receiving app temporary read access to the content URI.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Any exception at launch, such as no app to receive the intent, only shows a toast.
        try {
            context.startActivity(sharingIntent);
        } catch (Exception ex) {
            Toast.makeText(context, "Whatsapp not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
