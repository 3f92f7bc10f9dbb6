/*
 * Drives the main screen's settings tab and the contact form under Robolectric, checking where
 * each row's tap leads and how the form checks its fields. The tap helper clicks a view and takes
 * the next started activity from the shadow. When that activity is a chooser, tap unwraps it, so
 * assertions see the intent a target would receive. The page helper feeds such an intent into the
 * policy screen and reads back its title and loaded address. The shadow's started-activity queue
 * is read in order, so each tap's intent must be taken before the next tap.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quabenia.R;
import com.quabenia.activity.ContactUsActivity;
import com.quabenia.activity.FavouriteActivity;
import com.quabenia.activity.MainActivity;
import com.quabenia.activity.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** The intent a tap on the settings row sent: the chooser's target, or the intent itself. */
    private static Intent tap(Activity main, int row) {
        main.findViewById(row).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        // Share-style rows wrap their intent in a chooser, whose EXTRA_INTENT holds the intent a
        // chosen app would get; plain rows return their own intent, so both can be checked the
        // same way.
        return Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
    }

    /** The page PrivacyActivity shows for the intent: its title and the address it loads. */
    private static String page(Intent intent) {
        // setup() runs create, start and resume, so the screen has already read the intent and
        // started loading before its views are queried.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView web = privacy.findViewById(R.id.webview);
        // Title and last loaded address are joined by one space, so a single assertEquals covers
        // both: the title text, a space, then the address the web view loaded.
        return ((TextView) privacy.findViewById(R.id.toolarTitle)).getText() + " " + shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void eachRowOpensItsPageOrApp() {
        // visible() attaches the window so clicks reach the rows; the empty loop after it throws
        // away any activities the launch itself started, so every later tap reads only what its
        // own row started.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navSetting);
        // Draining the main looper lets any work the tab selection posted run before the title is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Setting", ((TextView) main.findViewById(R.id.title)).getText().toString());

        assertEquals("Privacy Policy https://app.example/home", page(tap(main, R.id.ll_privacy)));
        assertEquals("Term & Conditions https://app.example/term-conditions", page(tap(main, R.id.ll_tc)));
        assertEquals("DMCA https://app.example/dmca", page(tap(main, R.id.ll_dmca)));
        assertEquals(FavouriteActivity.class.getName(), tap(main, R.id.ll_Favourite).getComponent().getClassName());
        Intent instagram = tap(main, R.id.ll_INSTA);
        // The package and the data address are joined so one assertion checks that the profile
        // link is aimed at that app's package.
        assertEquals("com.instagram.android https://instagram.com/example_account", instagram.getPackage() + " " + instagram.getDataString());
        assertEquals("market://details?id=com.quabenia", tap(main, R.id.ll_rateApp).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", tap(main, R.id.ll_more).getDataString());
        Intent share = tap(main, R.id.ll_shareApp);
        // The shared text is the share_app string followed directly by the package name, with no
        // separator between them.
        assertEquals(main.getString(R.string.share_app) + "com.quabenia", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(ContactUsActivity.class.getName(), tap(main, R.id.ll_contactUs).getComponent().getClassName());
    }

    @Test
    public void contactUsToastsEachEmptyFieldThenSendsTheMail() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        int[] fields = {R.id.tvName, R.id.tvEmail, R.id.tvFeedback};
        String[] toasts = {"Please Enter Valid Name...", "Please Enter Valid Email...", "Please Enter Valid Suggestion..."};
        // Each pass blanks one field and fills the other two, so the toast must name the blank
        // one; for example, empty = 1 blanks the email and expects the email message.
        for (int empty = 0; empty < fields.length; empty++) {
            for (int i = 0; i < fields.length; i++) {
                ((EditText) contact.findViewById(fields[i])).setText(i == empty ? "" : "Ama");
            }
            int shown = ShadowToast.shownToastCount();
            contact.findViewById(R.id.send).performClick();
            // The count rises by exactly one per click, so a single message is shown for the blank
            // field.
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals(toasts[empty], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) contact.findViewById(R.id.tvName)).setText("Ama");
        ((EditText) contact.findViewById(R.id.tvEmail)).setText("ama@mail.example");
        ((EditText) contact.findViewById(R.id.tvFeedback)).setText("More birthday templates");
        // With all three fields filled, send starts a mail intent, possibly wrapped in a chooser,
        // which tap unwraps.
        Intent mail = tap(contact, R.id.send);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Query Regarding Quabenia", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body joins the name and the comment only; the email the user typed does not appear
        // in it.
        assertEquals("User Name = Ama \n\n User Comment = More birthday templates", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
