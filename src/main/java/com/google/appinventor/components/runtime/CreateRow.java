/*
 * Posts str to the service's append action off the main thread, then hands the reply text, or the
 * error text, to the listener on the main thread.
 */
package com.google.appinventor.components.runtime;

/** Appends the rows of a JSON array to the sheet. */
public class CreateRow {

    private AppendListener appendListener;

    public interface AppendListener {
        void onRowCreated(String response);

        void onFailure(String ErrorText);
    }

    public CreateRow(String str) {
        // A non-null body makes this a POST, and the sheet id and name are read now, when the
        // request is built.
        SheetTask.run(SheetTask.request("append", "", str), new SheetTask.Result<String>() {
            @Override
            public void onResult(String response) {
                appendListener.onRowCreated(response);
            }

            @Override
            public void onError(String error) {
                appendListener.onFailure(error);
            }
        });
    }

    public void setAppendListener(AppendListener appendListener) {
        this.appendListener = appendListener;
    }
}
