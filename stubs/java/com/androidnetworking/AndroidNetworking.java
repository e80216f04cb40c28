// Stand-in for Fast Android Networking: the entry point for GET requests, written for this project's callers.
package com.androidnetworking;

/**
 * Starts a GET request for a URL; the request is sent once one of ANRequest's getAs methods is
 * called.
 */
public class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
