/*
 * Sends the service's delete action for one sheet row. The listener then gets the reply text and
 * that row number, or the error text, on the main thread.
 */
package com.google.appinventor.components.runtime;

/** Deletes one sheet row. */
public class DeleteRow {

    private DeleteRowListener deleteRowListener;

    public interface DeleteRowListener {
        void onRowDeleted(String response, int row);

        void onFailure(String ErrorText);
    }

    public DeleteRow(final int row) {
        // The empty body is still non-null, so the request goes out as a POST.
        SheetTask.run(SheetTask.request("delete", "&row=" + row, ""), new SheetTask.Result<String>() {
            @Override
            public void onResult(String response) {
                deleteRowListener.onRowDeleted(response, row);
            }

            @Override
            public void onError(String error) {
                deleteRowListener.onFailure(error);
            }
        });
    }

    public void setDeleteRowListener(DeleteRowListener deleteRowListener) {
        this.deleteRowListener = deleteRowListener;
    }
}
