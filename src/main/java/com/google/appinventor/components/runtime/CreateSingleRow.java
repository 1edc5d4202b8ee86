/*
 * Writes value into one sheet cell through the service's cell action. On success the listener gets
 * the cache index and value that were passed in, and the reply text is dropped.
 */
package com.google.appinventor.components.runtime;

/** Sets the cell of column nColumn in the row at cache index row, which is sheet row row + 2. */
public class CreateSingleRow {

    private CreateRowListener createRowListener;

    public interface CreateRowListener {
        void onSingleRowCreated(int Row, String Value);

        void onFailure(String ErrorText);
    }

    public CreateSingleRow(int nColumn, final int row, final String value) {
        // Adding 2 turns the 0-based cache index into a sheet row number, so cache index 0 becomes
        // sheet row 2 and index 5 becomes row 7.
        SheetTask.run(SheetTask.request("cell", "&column=" + nColumn + "&row=" + (row + 2), value),
            new SheetTask.Result<String>() {
                @Override
                public void onResult(String response) {
                    createRowListener.onSingleRowCreated(row, value);
                }

                @Override
                public void onError(String error) {
                    createRowListener.onFailure(error);
                }
            });
    }

    public void setCreateRowListener(CreateRowListener createRowListener) {
        this.createRowListener = createRowListener;
    }
}
