/*
 * AsyncTask that runs a GET or POST through EltaDexWebConnector on a background thread. It parses
 * the JSON reply with Gson into the Type given by the caller and reports to OnFetchTaskCompleted
 * on the UI thread. An empty body, empty object or empty list gives onEmptyResult. A parsed object
 * gives onTaskCompleted(Object), a parsed list gives onTaskCompleted(ArrayList), and any exception
 * gives onTaskCompleted(null). onPreExecute starts a three-second check on the main thread: if
 * doInBackground has not begun by then, the listener gets null and the task is cancelled.
 */
package com.eltadex.common;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FetchItemsPost extends AsyncTask<Void,Void,Void> {
    OnFetchTaskCompleted asyncTaskCompleted;
    EltaDexWebConnector.TypeOfWebConnector typeOfWebConnector;
    String webApiUrl,argString,argExtra;
    Type classType;
    ArgmentType argmentType;
    EltaDexWebConnector eltaDexWebConnector;
    String response = "";
    FetchItemsType fetchItemsType;
    Activity currentActivity;
    /**
     * Written on the background thread and read by the main-thread check; volatile so the check
     * sees the write.
     */
    volatile boolean isAsyncStarted;

    public FetchItemsPost(Activity currentActivity, EltaDexWebConnector.TypeOfWebConnector typeOfWebConnector, String webApiUrl, String argString, FetchItemsType fetchItemsType, ArgmentType argmentType, String argExtra, Type classType,OnFetchTaskCompleted onFetchTaskCompleted) {
        this.currentActivity = currentActivity;
        this.typeOfWebConnector = typeOfWebConnector;
        this.webApiUrl = webApiUrl;
        this.argString = argString;
        this.asyncTaskCompleted = onFetchTaskCompleted;
        this.classType = classType;
        this.fetchItemsType = fetchItemsType;
        this.argmentType=argmentType;
        this.argExtra=argExtra;
        Log.e("onTaskCompleted", "Async method registered");
    }
    public interface OnFetchTaskCompleted {
        void onTaskCompleted(ArrayList<Object> arrayList);
        void onTaskCompleted(Object object);
        void onEmptyResult();
    }

    /**
     * Chooses whether the reply is parsed as a JSON object or as a JSON array.
     */
    public enum FetchItemsType {
        SingleItem,
        ListOfItem
    }

    /**
     * Chooses which POST call doInBackground makes.
     */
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
            // A GET uses only the URL; the argument strings matter only for POST.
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
                            // For the different argument type, argExtra is passed first, alongside
                            // the URL and argString, to the upload call.
                            response = eltaDexWebConnector.uploadImageWithArgumentsPost(argExtra, webApiUrl, argString);
                            break;
                    }
                    break;
            }
            // Every callback is posted to the UI thread, so the listener may update views.
            if (response.isEmpty()) {
                currentActivity.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        asyncTaskCompleted.onEmptyResult();
                        Log.e("FetchItemsPost", "Response Is Null");
                    }
                });

            } else {
                Gson gson = new GsonBuilder().create();
                switch (fetchItemsType) {
                    case SingleItem:{
                        // Parsing into a JSONObject first means a body that is not a JSON object
                        // throws a JSONException, which the catch below reports as
                        // onTaskCompleted(null).
                        JSONObject rootObject = new JSONObject(response);
                        Object object = gson.fromJson(rootObject.toString(), classType);
                        // Emptiness is judged on the JSON object, not on the Gson result, so a
                        // body of {} gives onEmptyResult.
                        if(rootObject.length()==0){
                            currentActivity.runOnUiThread(() -> asyncTaskCompleted.onEmptyResult());
                        }else {
                            currentActivity.runOnUiThread(() -> asyncTaskCompleted.onTaskCompleted(object));
                        }
                        break;
                    }
                    case ListOfItem: {
                        JSONArray rootObject = new JSONArray(response);
                        // classType must describe an ArrayList type, because the result is
                        // assigned to ArrayList; a reply of [] yields size 0 and so onEmptyResult.
                        ArrayList<Object> arrayList =  gson.fromJson(rootObject.toString(), classType);
                        if(arrayList.size()==0){
                            currentActivity.runOnUiThread(() -> asyncTaskCompleted.onEmptyResult());
                        }else {
                            currentActivity.runOnUiThread(() -> asyncTaskCompleted.onTaskCompleted(arrayList));
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Posted to the UI thread, for network and parse failures alike.
            currentActivity.runOnUiThread(() -> asyncTaskCompleted.onTaskCompleted((Object) null));
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        isAsyncStarted = false;
        super.onPreExecute();
        // The Handler binds to the looper of the thread running onPreExecute, which for an
        // AsyncTask is the main thread, so the check also runs there.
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
            // Called directly rather than through runOnUiThread because this runs on the main
            // thread.
            asyncTaskCompleted.onTaskCompleted((Object) null);
            cancel(true);  //cancel the task so it will not go to
            // onPostExecute if it's still running
            Log.i("FetchItemsPost", "checkDoItBackgroundNotCalling"+isAsyncStarted);
        }else{
            Log.e("onTaskCompleted","isAsyncStarted is false");
            Log.i("FetchItemsPost", "checkDoItBackgroundNotCalling"+isAsyncStarted);
        }
    }
}
