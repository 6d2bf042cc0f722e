// Stand-in for the light network library's HTTP response.
package com.taboola.lightnetwork.protocols.http;

public class HttpResponse {
    public int mCode;
    public String mMessage;

    public HttpResponse(int code, String message) {
        mCode = code;
        mMessage = message;
    }
}
