/*
 * Posts a JSON object of column names to values to the service's update action for one sheet row.
 * The listener then gets the reply and row, or the error text, on the main thread.
 */
package com.google.appinventor.components.runtime;

/** Sets the named cells of one sheet row, from a JSON object of column name to value. */
public class UpdateRows {

    private UpdateRowsListener updateRowsListener;

    public interface UpdateRowsListener {
        void onRowsUpdated(String response, int row);

        void onFailure(String ErrorText);
    }

    public UpdateRows(final int row, String str) {
        // Row goes out as given, without CreateSingleRow's +2 offset.
        SheetTask.run(SheetTask.request("update", "&row=" + row, str), new SheetTask.Result<String>() {
            @Override
            public void onResult(String response) {
                updateRowsListener.onRowsUpdated(response, row);
            }

            @Override
            public void onError(String error) {
                updateRowsListener.onFailure(error);
            }
        });
    }

    public void setUpdateRowsListener(UpdateRowsListener updateRowsListener) {
        this.updateRowsListener = updateRowsListener;
    }
}
