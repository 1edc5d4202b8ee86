package com.google.appinventor.components.runtime;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;

/**
 * Finds where CreateRow writes: the cache index of the first row whose cell in column is blank, or
 * the number of rows when none is, and the column's 1-based position among the column names.
 */
public class FindRowNumberByColumn {

    private FindRowListener findRowListener;

    public interface FindRowListener {
        void onFindSuccess(int row, int nColumn);

        void onFailure(String ErrorText);
    }

    public FindRowNumberByColumn(final String column, final String json) {
        SheetTask.run(new Callable<int[]>() {
            @Override
            public int[] call() throws Exception {
                JSONArray rows = new JSONArray(json);
                int nColumn = SheetTask.names(rows.getJSONObject(0)).indexOf(column) + 1;
                if (nColumn == 0) {
                    throw new IllegalArgumentException("No column " + column);
                }
                List<String> values = SheetTask.column(rows, column, rows.length());
                int row = values.indexOf("");
                return new int[] {row < 0 ? values.size() : row, nColumn};
            }
        }, new SheetTask.Result<int[]>() {
            @Override
            public void onResult(int[] found) {
                findRowListener.onFindSuccess(found[0], found[1]);
            }

            @Override
            public void onError(String error) {
                findRowListener.onFailure(error);
            }
        });
    }

    public void setFindRowListener(FindRowListener findRowListener) {
        this.findRowListener = findRowListener;
    }
}
