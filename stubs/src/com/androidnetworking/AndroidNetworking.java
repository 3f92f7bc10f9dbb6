// Stand-in for Fast Android Networking (com.androidnetworking), which is not served here: written
// from this app's calls only. Requests run on OkHttp; listeners are called on the main thread.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/**
 * Needs no initialize call, unlike Fast Android Networking, where AndroidNetworking.initialize
 * must run before any request.
 */
public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Starts building a GET request of url. */
    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
