/*
 * Builds the settings menu, where each row either opens an in-app screen (privacy, terms, DMCA,
 * favourites, contact) or hands an intent to another app (Instagram, the store listing and
 * developer page, a share chooser). bindViews finds the rows, and onViewCreated attaches one click
 * handler per row; the handlers read activity only at click time.
 */
package app.screens;

import app.ads.nativead.AppUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.AdLoader;

import com.quabenia.R;
import com.quabenia.activity.ContactUsActivity;
import com.quabenia.activity.FavouriteActivity;
import com.quabenia.activity.PrivacyActivity;

public class SettingsFragment extends Fragment {

    private Activity activity;
    private ImageView premiumBanner;
    private LinearLayout privacyLayout, favouriteLayout, instagramLayout,
                        contactUsLayout, rateAppLayout, moreLayout, shareAppLayout,
                            termsLayout, dmcaLayout;

    /**
     * favouriteLayout is assigned twice and the later lookup wins, so it ends up on ll_Favourite
     * while ll_INSTA stays with instagramLayout.
     */
    private void bindViews(View view) {

        contactUsLayout = view.findViewById(R.id.ll_contactUs);
        termsLayout = view.findViewById(R.id.ll_tc);
        moreLayout = view.findViewById(R.id.ll_more);
        favouriteLayout = view.findViewById(R.id.ll_INSTA);
        dmcaLayout = view.findViewById(R.id.ll_dmca);
        premiumBanner = view.findViewById(R.id.banner_premium);
        privacyLayout = view.findViewById(R.id.ll_privacy);
        rateAppLayout = view.findViewById(R.id.ll_rateApp);
        shareAppLayout = view.findViewById(R.id.ll_shareApp);
        favouriteLayout = view.findViewById(R.id.ll_Favourite);
        instagramLayout = view.findViewById(R.id.ll_INSTA);
    }


    private void openPrivacy(View v) {
        startActivity(new Intent(activity, PrivacyActivity.class));
    }

    private void openFavourites(View v) {
        startActivity(new Intent(activity, FavouriteActivity.class));
    }

    /**
     * Targets the Instagram app by package. When that app is missing, startActivity throws
     * ActivityNotFoundException and the same URI is opened with no package set, so any handler for
     * the link can take it.
     */
    private void openInstagram(View v) {
        Uri uri = Uri.parse("https://instagram.com/example_account");
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
        instagramIntent.setPackage("com.instagram.android");
        try {
            startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://instagram.com/example_account")));
        }
    }

    private void rateApp(View v) {
        AppUtils.openPlayStore(activity, activity.getPackageName());
    }

    private void openDeveloperPage(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A plain view intent; the system picks whichever installed app handles the store link.
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
        startActivity(intent);
    }

    /**
     * The share text is the share_app string with the package name appended directly, with no
     * separator added here. createChooser makes the user pick a target each time.
     */
    private void shareApp(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                getString(R.string.share_app) + activity.getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Share App..."));
    }

    /**
     * Terms and DMCA open the same PrivacyActivity as the privacy row; only the key of the extra
     * differs.
     */
    private void openTerms(View view) {
        startActivity(new Intent(activity, PrivacyActivity.class)
                .putExtra("tc", ""));
    }

    private void openDmca(View view) {

        startActivity(new Intent(activity, PrivacyActivity.class)
                .putExtra("dmca", ""));

    }

    private void openContactUs(View view) {
        startActivity(new Intent(activity, ContactUsActivity.class));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        bindViews(view);

        // activity is read only inside click handlers and the ad load below, so assigning it after
        // bindViews is enough.
        activity = getActivity();

        new AdLoader(activity).loadBanner(activity);

        // The premium banner is hidden unconditionally on this screen.
        premiumBanner.setVisibility(View.GONE);

        privacyLayout.setOnClickListener(this::openPrivacy);
        favouriteLayout.setOnClickListener(this::openFavourites);
        instagramLayout.setOnClickListener(this::openInstagram);
        rateAppLayout.setOnClickListener(this::rateApp);
        moreLayout.setOnClickListener(this::openDeveloperPage);
        shareAppLayout.setOnClickListener(this::shareApp);
        termsLayout.setOnClickListener(this::openTerms);
        dmcaLayout.setOnClickListener(this::openDmca);
        contactUsLayout.setOnClickListener(this::openContactUs);


    }
}
