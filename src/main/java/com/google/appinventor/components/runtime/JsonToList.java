package com.google.appinventor.components.runtime;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;

/** Reads a column of the cached rows, blanks dropped: all of it for max 0, as GetColumn, else as GetColumnMax. */
public class JsonToList {

    private JsonExtrack jsonExtrack;

    public interface JsonExtrack {
        void onComplete(String Column, List<String> GotClmn, int listln);

        void onListComplete(String Column, List<String> GotColmn, int listLn);
    }

    public JsonToList(final String column, final int max, final String json) {
        SheetTask.run(new Callable<List<String>>() {
            @Override
            public List<String> call() throws JSONException {
                JSONArray rows = new JSONArray(json);
                // A max past the row count reads the whole column; a max below 0 reads nothing.
                List<String> values = SheetTask.column(rows, column, max == 0 || max > rows.length() ? rows.length() : max);
                values.removeAll(Arrays.asList("", null));
                return values;
            }
        }, new SheetTask.Result<List<String>>() {
            @Override
            public void onResult(List<String> values) {
                if (max == 0) {
                    jsonExtrack.onComplete(column, values, values.size());
                } else {
                    jsonExtrack.onListComplete(column, values, values.size());
                }
            }
        });
    }

    public void setJsonExtrack(JsonExtrack jsonExtrack) {
        this.jsonExtrack = jsonExtrack;
    }
}
