/*
 * Parses the cached rows off the main thread and passes one cell's text, picked by column name and
 * 1-based row, to the listener.
 */
package com.google.appinventor.components.runtime;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;

/** Reads one cell of the cached rows, as GetCell: row 1 is the first cached row. */
public class ListToCell {

    private JsonValue jsonValue;

    public interface JsonValue {
        void onCellComplete(String Column, int Row, String cellValue);
    }

    public ListToCell(final String column, final int row, final String json) {
        SheetTask.run(new Callable<String>() {
            @Override
            public String call() throws JSONException {
                JSONArray rows = new JSONArray(json);
                // The whole column is read first, so any row lacking the column throws. Row 1 maps
                // to index 0, and an out-of-range row throws; since onError isn't overridden, this
                // raises nothing.
                return SheetTask.column(rows, column, rows.length()).get(row - 1);
            }
        }, new SheetTask.Result<String>() {
            @Override
            public void onResult(String value) {
                jsonValue.onCellComplete(column, row, value);
            }
        });
    }

    public void setJsonValue(JsonValue jsonValue) {
        this.jsonValue = jsonValue;
    }
}
