/*
 * Parses the cached rows off the main thread and picks the row for a sheet row number. The
 * listener gets that row's cell values and column names, both in the same order.
 */
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the values and column names of sheet row row (cache index row - 2), as GetRow. */
public class GetRow {

    private RowValues rowValues;

    public interface RowValues {
        void onRowSuccess(int row, List<String> values, List<String> columns);
    }

    public GetRow(final int row, final String json) {
        SheetTask.run(new Callable<List<List<String>>>() {
            @Override
            public List<List<String>> call() throws JSONException {
                // Sheet row 2 is cache index 0, so row 3 reads the second cached row. A row below
                // 2 or past the cache throws, and with no onError override this raises nothing.
                JSONObject cells = new JSONArray(json).getJSONObject(row - 2);
                List<String> columns = SheetTask.names(cells);
                List<String> values = new ArrayList<>();
                for (String column : columns) {
                    values.add(cells.getString(column));
                }
                // Values and names travel as one two-element list, and onResult reads them back by
                // position.
                return Arrays.asList(values, columns);
            }
        }, new SheetTask.Result<List<List<String>>>() {
            @Override
            public void onResult(List<List<String>> lists) {
                rowValues.onRowSuccess(row, lists.get(0), lists.get(1));
            }
        });
    }

    public void setRowValues(RowValues rowValues) {
        this.rowValues = rowValues;
    }
}
