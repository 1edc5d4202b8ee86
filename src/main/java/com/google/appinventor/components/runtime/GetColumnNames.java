/*
 * Parses the cached rows off the main thread and passes the key names of the first row, with their
 * count, to the listener.
 */
package com.google.appinventor.components.runtime;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;

/** Reads the column names of the first cached row, as GetColumnsName. */
public class GetColumnNames {

    private ColoumnNameListener coloumnNameListener;

    public interface ColoumnNameListener {
        void onColoumnNameSuccess(List<String> columns, int length);
    }

    public GetColumnNames(final String json) {
        SheetTask.run(new Callable<List<String>>() {
            @Override
            public List<String> call() throws JSONException {
                // Only the first row is read, so a name missing there is not listed. An empty
                // array makes getJSONObject(0) throw.
                return SheetTask.names(new JSONArray(json).getJSONObject(0));
            }
        }, new SheetTask.Result<List<String>>() {
            // There is no onError override here, so a parse failure raises nothing.
            @Override
            public void onResult(List<String> columns) {
                coloumnNameListener.onColoumnNameSuccess(columns, columns.size());
            }
        });
    }

    public void setColoumnNameListener(ColoumnNameListener coloumnNameListener) {
        this.coloumnNameListener = coloumnNameListener;
    }
}
