// Stand-in for the unavailable Fast Android Networking library: the error given to a request's listener.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
