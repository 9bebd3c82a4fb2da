/*
 * Three-step callback that AsyncTaskUtils.doAsync runs: prepare, compute in background, deliver
 * the result.
 */
package com.common.app.http;

public interface AsynCallBack<T> {
    void onPreExecute();

    T doInBackground();

    void onPostExecute(T object);
}
