/*
 * Fetches the chosen sheet's rows as JSON text through the service's rows action and parses them
 * off the main thread. The listener then gets the array as text, with its length.
 */
package com.google.appinventor.components.runtime;

import java.util.concurrent.Callable;

import org.json.JSONArray;

/** Reads all rows of the chosen sheet from the service. */
public class DatabaseAPI {

    private TranslateListener translateListener;

    public interface TranslateListener {
        void onSuccess(String response, int allrows);

        void onFailure(String ErrorText);
    }

    public DatabaseAPI() {
        // The request is built here, so it uses the sheet id and name current when the constructor
        // runs; the null body makes it a GET.
        final Callable<String> request = SheetTask.request("rows", "", null);
        SheetTask.run(new Callable<JSONArray>() {
            @Override
            public JSONArray call() throws Exception {
                // Parsing happens inside the worker, so a reply that isn't a JSON array reaches
                // onFailure, not onSuccess.
                return new JSONArray(request.call());
            }
        }, new SheetTask.Result<JSONArray>() {
            @Override
            public void onResult(JSONArray rows) {
                translateListener.onSuccess(rows.toString(), rows.length());
            }

            @Override
            public void onError(String error) {
                translateListener.onFailure(error);
            }
        });
    }

    public void setTranslateListener(TranslateListener translateListener) {
        this.translateListener = translateListener;
    }
}
