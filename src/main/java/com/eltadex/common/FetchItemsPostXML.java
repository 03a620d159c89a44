/*
 * AsyncTask that sends a GET or a POST with an empty body through EltaDexWebConnector on a
 * background thread and hands the raw reply text to OnFetchTaskCompleted on the UI thread, without
 * parsing it. An empty reply gives onEmptyResult, and a non-empty one gives
 * onTaskCompleted(String). An exception, or a three-second check in onPreExecute that finds
 * doInBackground not yet started, gives onTaskCompleted with an empty string. The isAsyncStarted
 * flag links the background thread and that main-thread check.
 */
package com.eltadex.common;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FetchItemsPostXML extends AsyncTask<Void,Void,Void> {
    OnFetchTaskCompleted asyncTaskCompleted;
    EltaDexWebConnector.TypeOfWebConnector typeOfWebConnector;
    /**
     * The constructor sets neither string, so a POST always sends the empty argString.
     */
    String webApiUrl,argString="",argExtra="";
    Type classType;
    // The constructor takes no argument type, so a POST is sent as a single one.
    ArgmentType argmentType = ArgmentType.single;
    EltaDexWebConnector eltaDexWebConnector;
    String response = "";
    FetchItemsType fetchItemsType;
    Activity currentActivity;
    /**
     * Set on the background thread and read by the main-thread check; volatile so the check sees
     * the write.
     */
    volatile boolean isAsyncStarted;

    public FetchItemsPostXML(Activity currentActivity, EltaDexWebConnector.TypeOfWebConnector typeOfWebConnector, String webApiUrl, FetchItemsType fetchItemsType,OnFetchTaskCompleted onFetchTaskCompleted) {
        this.currentActivity = currentActivity;
        this.typeOfWebConnector = typeOfWebConnector;
        this.webApiUrl = webApiUrl;
        this.asyncTaskCompleted = onFetchTaskCompleted;
        this.fetchItemsType = fetchItemsType;
        Log.e("onTaskCompleted", "Async method registered");
    }
    public interface OnFetchTaskCompleted {
        void onTaskCompleted(ArrayList<Object> arrayList);
        /**
         * An empty string here means an exception or a timeout, while an empty reply arrives
         * through onEmptyResult instead.
         */
        void onTaskCompleted(String response);
        void onEmptyResult();
    }

    public enum FetchItemsType {
        SingleItem,
        ListOfItem
    }

    public enum ArgmentType {
        single,
        multiple,
        different
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            isAsyncStarted = true;
            Log.e("onTaskCompleted", "Do it background Called");
            eltaDexWebConnector = new EltaDexWebConnector();
            switch (typeOfWebConnector) {
                case GetType:
                    response = eltaDexWebConnector.sendGet(webApiUrl);
                    break;
                case PostType:
                    switch (argmentType)
                    {
                        case single:
                            response = eltaDexWebConnector.sendPost(webApiUrl, argString);
                            break;
                        case multiple:
                            break;
                        case different:
                            break;
                    }
                    break;
            }
            // Every reply is posted to the UI thread, so the listener may update views.
            if (response.isEmpty()) {
                currentActivity.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        asyncTaskCompleted.onEmptyResult();
                        Log.e("FetchItemsPost", "Response Is Null");
                    }
                });

            } else {
                // The reply text is handed over exactly as received, and fetchItemsType plays no
                // part in it.
                currentActivity.runOnUiThread(() -> asyncTaskCompleted.onTaskCompleted(response));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a network failure, is reported as an empty string on the
            // UI thread.
            currentActivity.runOnUiThread(() -> asyncTaskCompleted.onTaskCompleted(""));
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        isAsyncStarted = false;
        super.onPreExecute();
        // Bound to the main looper because onPreExecute runs on the main thread; the check fires
        // 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkDoItBackgroundNotCalling();
            }
        }, 3000); //3 seconds
    }
    private void checkDoItBackgroundNotCalling(){
        if (!isAsyncStarted) {
            Log.e("onTaskCompleted","isAsyncStarted is false- returning null");
            // The same empty string as the exception path, so the listener cannot tell a timeout
            // from a failure.
            asyncTaskCompleted.onTaskCompleted("");
            cancel(true);  //cancel the task so it will not go to
            // onPostExecute if it's still running
            Log.i("FetchItemsPost", "checkDoItBackgroundNotCalling"+isAsyncStarted);
        }else{
            Log.e("onTaskCompleted","isAsyncStarted is false");
            Log.i("FetchItemsPost", "checkDoItBackgroundNotCalling"+isAsyncStarted);
        }
    }
}
