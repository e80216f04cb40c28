// Stand-in for Fast Android Networking: the listener for a response parsed into objects, written for this project's callers.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/**
 * Both methods are called on the main thread.
 */
public interface ParsedRequestListener<T> {

    void onResponse(T response);

    void onError(ANError anError);
}
