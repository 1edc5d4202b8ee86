/*
 * Posts value to the service's cell action for a given sheet column and row. The listener gets
 * those numbers, the value and the reply text on the main thread.
 */
package com.google.appinventor.components.runtime;

/** Sets one cell, by sheet column and row numbers. A failed request raises nothing. */
public class SendCellData {

    private CellEditor cellEditor;

    public interface CellEditor {
        void onCellAdded(int Column, int Row, String Value, String CellAdded);
    }

    public SendCellData(final int column, final int row, final String value) {
        // Row goes out as given, without the +2 offset that CreateSingleRow adds.
        SheetTask.run(SheetTask.request("cell", "&column=" + column + "&row=" + row, value),
            new SheetTask.Result<String>() {
                @Override
                public void onResult(String response) {
                    cellEditor.onCellAdded(column, row, value, response);
                }
            });
    }

    public void setCellEditor(CellEditor cellEditor) {
        this.cellEditor = cellEditor;
    }
}
