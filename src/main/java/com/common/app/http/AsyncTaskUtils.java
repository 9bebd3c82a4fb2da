/*
 * Runs an AsynCallBack through an Android AsyncTask, calling its three steps in order; exceptions
 * from the first two steps are printed and swallowed.
 */
package com.common.app.http;

import android.os.AsyncTask;

public class AsyncTaskUtils {
    public static <T> void doAsync(final AsynCallBack<T> callBack) {
        // A null callback is ignored and no task starts.
        if (callBack == null)
            return;
        new AsyncTask<Void, Void, T>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    callBack.onPreExecute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected T doInBackground(Void... params) {
                try {
                    return callBack.doInBackground();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception in the callback's doInBackground becomes a null result, so
                // onPostExecute must accept null.
                return null;
            }

            @Override
            protected void onPostExecute(T data) {
                // Not wrapped in try, so an exception here is thrown on the main thread.
                callBack.onPostExecute(data);
            }

        }.execute();
    }
}
