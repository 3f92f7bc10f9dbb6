/*
 * Tests MainActivity through its own start helper, which runs the full setup lifecycle. It uses
 * the stub-server controls and polling from SearchActivityTest: serve, count, sent and waitFor.
 * idleUntil is the local polling loop, which fails with "timed out" instead of falling through.
 * Some tests point the server at a missing path to force failed loads, and serve(null) runs after
 * each test. Dialogs, started intents and toasts are read from Robolectric's shadows, which record
 * them in order.
 */
package com.quabenia.activity;

import static com.quabenia.activity.SearchActivityTest.count;
import static com.quabenia.activity.SearchActivityTest.sent;
import static com.quabenia.activity.SearchActivityTest.serve;
import static com.quabenia.activity.SearchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenia.R;
import com.quabenia.network.APIClient;
import com.smarteist.autoimageslider.SliderView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity: the bottom navigation, the banners' taps and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds, idling the main looper each round
     * so background replies reach the views.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @After
    public void stubServerAgain() throws Exception {
        // @After runs even when a test fails, so serve(null) always follows a test that changed
        // the server.
        serve(null);
    }

    /** Requests answered 404: the overlay goes, a sort still loads, and a failed page is asked again. */
    @Test
    public void failedLoadsLeaveSortingAndPagingWorking() throws Exception {
        String root = APIClient.baseUrlFromJNI();
        // Appending "missing/" to the root makes every request fail with a 404.
        serve(root + "missing/");
        MainActivity main = start();
        View progress = main.findViewById(R.id.progreee);
        View sort = main.findViewById(R.id.sortBy);
        // The sort control appears even though every load failed, and the progress overlay must
        // already be gone.
        waitFor(() -> sort.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());
        // Restores the real root before sorting, so the sort's load succeeds and fills 12 rows.
        serve(root);
        sort.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cvOldest).performClick();
        RecyclerView grid = main.findViewById(R.id.rvVideoList);
        waitFor(() -> count(grid) == 12);

        serve(root + "missing/");
        // Scrolling far past the end triggers the next page, which fails again under the 404 root.
        grid.scrollBy(0, 100000);
        // Waits until a request was sent and the overlay is hidden after that failure.
        waitFor(() -> !sent.isEmpty() && progress.getVisibility() == View.GONE);
        serve(root);
        // With the server back, a small scroll asks for the same page again; success shows as 12
        // rows becoming 14.
        grid.scrollBy(0, -10);
        waitFor(() -> count(grid) == 14);
    }

    @Test
    public void bottomNavigationShowsEachTabWithItsTitle() {
        MainActivity main = start();
        FragmentManager fm = main.getSupportFragmentManager();
        TextView title = main.findViewById(R.id.title);
        // The four arrays line up by index, and Home comes last so the activity ends on its first
        // tab.
        int[] items = {R.id.navSearch, R.id.navStatus, R.id.navSetting, R.id.navHome};
        String[] tags = {"2", "3", "4", "1"};
        String[] titles = {"Search", "Saver", "Setting", main.getString(R.string.app_name)};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], title.getText().toString());
            for (String tag : tags) {
                Fragment tab = fm.findFragmentByTag(tag);
                // Every tab's fragment must exist, and only the clicked one may be visible; the
                // tag is the failure message.
                assertEquals(tag, tag.equals(tags[i]), !tab.isHidden());
            }
        }
    }

    @Test
    public void eachBannerTypeRoutesItsTap() throws Exception {
        MainActivity main = start();
        // The slider lives in the Home fragment, tagged "1".
        SliderView slider = main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.imageSlider);
        idleUntil(() -> slider.getChildCount() == 5);
        ShadowActivity shadow = shadowOf(main);
        shadow.clearNextStartedActivities(); // the permission request

        slider.getChildAt(0).performClick(); // url_out: another app views the URL
        Intent out = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://www.example.org/", out.getDataString());
        assertEquals("text/plain", out.getType());

        slider.getChildAt(1).performClick(); // url_in: a Custom Tab
        Intent in = shadow.getNextStartedActivity();
        assertEquals("https://www.example.org/help", in.getDataString());
        // The Custom Tabs session extra is what tells this intent apart from the plain view intent
        // above.
        assertTrue(in.hasExtra("android.support.customtabs.extra.SESSION"));

        slider.getChildAt(2).performClick(); // url_app: the store page of the id
        assertEquals("market://details?id=com.example.app", shadow.getNextStartedActivity().getDataString());

        slider.getChildAt(3).performClick(); // any other type: a search for its tag
        Intent search = shadow.getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Birthday", search.getStringExtra("tag_search"));

        slider.getChildAt(4).performClick(); // no type
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        // A banner with no type only shows the toast and starts nothing.
        assertEquals(null, shadow.getNextStartedActivity());
    }

    /** The first start shows the disclaimer and nothing else (the update prompt finds no update); a later one none. */
    @Test
    public void disclaimerOnlyOnTheFirstStartAndNoUpdatePrompt() {
        start();
        // Recorded dialogs accumulate across the whole test, so a count of 1 after the second
        // start means that start showed none.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(1, shown.size());
        Dialog disclaimer = shown.get(0);
        assertTrue(disclaimer.isShowing());
        disclaimer.findViewById(R.id.tv_yes).performClick();
        assertFalse(disclaimer.isShowing());

        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backShowsTheExitDialogWhoseNoStaysAndYesFinishes() {
        MainActivity main = start();
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The same dialog object is shown again, so No only dismissed it.
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void blockedPermissionsLeadToTheAppSettings() {
        MainActivity main = start();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        // Every requested permission is answered as denied.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Denied but with a rationale to show: not blocked, no dialog.
        for (String permission : request.requestedPermissions) {
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // The latest dialog may be another one, such as the disclaimer; the check is only that it
        // is no AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // A fresh activity, so its own permission request is answered.
        main = start();
        request = shadowOf(main).getLastRequestedPermission();
        for (String permission : request.requestedPermissions) {
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        // Denied with no rationale to show: blocked.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clears earlier starts so the next intent read is the one from the button.
        shadowOf(main).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.quabenia", settings.getDataString());
        assertFalse(dialog.isShowing());
    }
}
