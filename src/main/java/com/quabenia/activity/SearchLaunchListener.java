/*
 * Opens SearchActivity with the stored query in the "tag_search" extra once the ad closes.
 * SearchViewActivity creates one per submitted search, and host.activity supplies the Intent
 * context.
 */
package com.quabenia.activity;

import android.content.Intent;

import app.ads.AdManager;

class SearchLaunchListener implements AdManager.AdCloseListener {
    final SearchViewActivity host;
    final String query;

    SearchLaunchListener(SearchViewActivity activity, String text) {
        host = activity;
        query = text;
    }

    @Override
    public void onAdClosed() {
        host.startActivity(new Intent(host.activity, SearchActivity.class).putExtra("tag_search", query));
    }
}
