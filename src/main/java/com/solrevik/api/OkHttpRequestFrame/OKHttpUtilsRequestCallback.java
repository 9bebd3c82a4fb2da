/*
 * Callback contract with one method for a successful OkHttp response and one for failure, which
 * receives no details.
 */
package com.solrevik.api.OkHttpRequestFrame;

import okhttp3.Response;

public interface OKHttpUtilsRequestCallback {
    public void requestSuccess(Response response);

    public void requestFailed();
}
