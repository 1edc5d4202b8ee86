/*
 * Fetches the spreadsheet's sheet names through the service's sheets action. The reply is parsed
 * off the main thread as a JSON array of strings, and the listener gets the list and its size.
 */
package com.google.appinventor.components.runtime;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;

/** Reads the names of the spreadsheet's sheets from the service. */
public class GetSheets {

    private SheetsListener sheetsListener;

    public interface SheetsListener {
        void onSheetsSuccess(List<String> values, int length);

        void onFailure(String ErrorText);
    }

    public GetSheets() {
        // The request is built here, so it uses the id current when the constructor runs; the null
        // body makes it a GET.
        final Callable<String> request = SheetTask.request("sheets", "", null);
        SheetTask.run(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                // A reply that isn't a JSON array, or an element that can't be read as a string,
                // ends in onFailure.
                return SheetTask.strings(new JSONArray(request.call()));
            }
        }, new SheetTask.Result<List<String>>() {
            @Override
            public void onResult(List<String> values) {
                sheetsListener.onSheetsSuccess(values, values.size());
            }

            @Override
            public void onError(String error) {
                sheetsListener.onFailure(error);
            }
        });
    }

    public void setSheetsListener(SheetsListener sheetsListener) {
        this.sheetsListener = sheetsListener;
    }
}
