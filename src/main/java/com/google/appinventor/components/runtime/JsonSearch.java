/*
 * Reads one column of every cached row off the main thread and splits its values, in row order,
 * into those that contain search and those that don't. The listener gets both lists, their sizes,
 * the column and the search text.
 */
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;

/** Splits a column of the cached rows into the values that contain search, ignoring case, as FilterList, and the rest. */
public class JsonSearch {

    private JsonMatch jsonMatch;

    public interface JsonMatch {
        void onSearchComplete(String Column, String Text, List<String> mList, int mSize, List<String> nList, int nSize);
    }

    public JsonSearch(final String column, final String search, final String json) {
        SheetTask.run(new Callable<List<List<String>>>() {
            @Override
            public List<List<String>> call() throws JSONException {
                // A row without the column makes column throw, and with no onError override this
                // raises nothing.
                JSONArray rows = new JSONArray(json);
                List<String> matches = new ArrayList<>();
                List<String> nonMatches = new ArrayList<>();
                // Blank cells are kept, so an empty value lands among the non-matches unless
                // search is empty; an empty search matches every value.
                for (String value : SheetTask.column(rows, column, rows.length())) {
                    // Both sides are lower-cased, so the search pARis matches Paris.
                    if (value.toLowerCase().contains(search.toLowerCase())) {
                        matches.add(value);
                    } else {
                        nonMatches.add(value);
                    }
                }
                return Arrays.asList(matches, nonMatches);
            }
        }, new SheetTask.Result<List<List<String>>>() {
            @Override
            public void onResult(List<List<String>> lists) {
                jsonMatch.onSearchComplete(column, search, lists.get(0), lists.get(0).size(),
                    lists.get(1), lists.get(1).size());
            }
        });
    }

    public void setJsonMatch(JsonMatch jsonMatch) {
        this.jsonMatch = jsonMatch;
    }
}
