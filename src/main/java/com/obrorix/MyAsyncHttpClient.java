package com.obrorix;

import android.os.AsyncTask;

/**
 * The Class MyAsyncHttpClient.
 */
public class MyAsyncHttpClient {

    /**
     * The m current post api call.
     */
    postAPICall mCurrentPostAPICall;
    
    /**
     * The m current get api call.
     */
    getAPICall mCurrentGetAPICall;
    
    /**
     * The m current delete api call.
     */
    deleteAPICall mCurrentDeleteAPICall;

    /**
     * Post.
     *
     * @param url the url
     * @param params the params
     * @param callback the callback
     */
    public void post(String url, String params, MyCallback callback) {
        // Only the latest task of each kind is kept, so starting a new post before the last one
        // ends means cancelPost reaches only the newer one.
        mCurrentPostAPICall = new postAPICall(url, params, callback);
        mCurrentPostAPICall.execute();
    }

    /**
     * Get.
     *
     * @param url the url
     * @param params the params
     * @param callback the callback
     */
    public void get(String url, String params, MyCallback callback) {
        mCurrentGetAPICall = new getAPICall(url, params, callback);
        mCurrentGetAPICall.execute();
    }

    /**
     * Delete.
     *
     * @param url the url
     * @param params the params
     * @param callback the callback
     */
    public void delete(String url, String params, MyCallback callback) {
        mCurrentDeleteAPICall = new deleteAPICall(url, params, callback);
        mCurrentDeleteAPICall.execute();
    }

    /**
     * Cancel post.
     */
    public void cancelPost() {
        if (mCurrentPostAPICall != null) {
            // cancel(true) may interrupt the background thread; a cancelled AsyncTask runs
            // onCancelled instead of onPostExecute, so onFinished is not called.
            mCurrentPostAPICall.cancel(true);
        }
    }

    /**
     * Cancel get.
     */
    public void cancelGet() {
        if (mCurrentGetAPICall != null) {
            mCurrentGetAPICall.cancel(true);
        }
    }

    /**
     * Cancel delete.
     */
    public void cancelDelete() {
        if (mCurrentDeleteAPICall != null) {
            mCurrentDeleteAPICall.cancel(true);
        }
    }

    /**
     * The Class deleteAPICall.
     */
    private class deleteAPICall extends AsyncTask<String, Void, WebServiceResponse> {

        /**
         * The m url.
         */
        String mUrl = "";
        
        /**
         * The m params.
         */
        String mParams = "";
        
        /**
         * The m callback.
         */
        MyCallback mCallback;

        /**
         * Instantiates a new delete api call.
         *
         * @param url the url
         * @param params the params
         * @param callback the callback
         */
        public deleteAPICall(String url, String params, MyCallback callback) {
            // The params are stored here rather than passed to execute(), so doInBackground
            // ignores its varargs argument.
            mUrl = url;
            mParams = params;
            mCallback = callback;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the calling thread before the background work starts, so onStart always
            // comes before onFinished; a null callback throws here, before any request is made.
            mCallback.onStart();
            super.onPreExecute();
        }

        @Override
        protected WebServiceResponse doInBackground(String... params) {
            WebServiceResponse webResponse = null;
            try {
                // Any exception leaves the result null, so onFinished may receive null rather than
                // a response with a status code.
                webResponse = WebService.deleteAPIResponse(mUrl, mParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return webResponse;
        }

        @Override
        protected void onPostExecute(WebServiceResponse result) {
            try {
                // Exceptions thrown by the callback are swallowed so that they do not reach the
                // main thread.
                mCallback.onFinished(result);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The Class postAPICall.
     */
    private class postAPICall extends AsyncTask<String, Void, WebServiceResponse> {

        /**
         * The m url.
         */
        String mUrl = "";
        
        /**
         * The m params.
         */
        String mParams = "";
        
        /**
         * The m callback.
         */
        MyCallback mCallback;

        /**
         * Instantiates a new post api call.
         *
         * @param url the url
         * @param params the params
         * @param callback the callback
         */
        public postAPICall(String url, String params, MyCallback callback) {
            mUrl = url;
            mParams = params;
            mCallback = callback;
        }

        @Override
        protected void onPreExecute() {
            mCallback.onStart();
            super.onPreExecute();
        }

        @Override
        protected WebServiceResponse doInBackground(String... params) {
            WebServiceResponse webResponse = null;
            try {
                webResponse = WebService.postAPIResponse(mUrl, mParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return webResponse;
        }

        @Override
        protected void onPostExecute(WebServiceResponse result) {
            try {
                mCallback.onFinished(result);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The Class getAPICall.
     */
    private class getAPICall extends AsyncTask<String, Void, WebServiceResponse> {

        /**
         * The m url.
         */
        String mUrl = "";
        
        /**
         * The m params.
         */
        String mParams = "";
        
        /**
         * The m callback.
         */
        MyCallback mCallback;

        /**
         * Instantiates a new get api call.
         *
         * @param url the url
         * @param params the params
         * @param callback the callback
         */
        public getAPICall(String url, String params, MyCallback callback) {
            mUrl = url;
            mParams = params;
            mCallback = callback;
        }

        @Override
        protected void onPreExecute() {
            mCallback.onStart();
            super.onPreExecute();
        }

        @Override
        protected WebServiceResponse doInBackground(String... params) {
            WebServiceResponse webResponse = null;
            try {
                webResponse = WebService.getAPIResponse(mUrl, mParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return webResponse;
        }

        @Override
        protected void onPostExecute(WebServiceResponse result) {
            try {
                mCallback.onFinished(result);
            } catch (Exception e) {
            }
        }
    }
}
