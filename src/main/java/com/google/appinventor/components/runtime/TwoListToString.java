/*
 * Builds a JSON object off the main thread from two parallel lists, with the names as keys and the
 * values taken by position, and hands its text to the listener.
 */
package com.google.appinventor.components.runtime;

import java.util.concurrent.Callable;

import com.google.appinventor.components.runtime.util.YailList;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes a JSON object that pairs each column name with the value at the same position. */
public class TwoListToString {

    private TwoListParserListener twoListParserListener;

    public interface TwoListParserListener {
        void onTwoParseComplete(String str);
    }

    public TwoListToString(final YailList columns, final YailList values) {
        SheetTask.run(new Callable<String>() {
            @Override
            public String call() throws JSONException {
                Object[] names = columns.toArray();
                Object[] cells = values.toArray();
                JSONObject row = new JSONObject();
                // The loop stops at the shorter list, so surplus names or values are dropped:
                // names Age and City with the single value 32 give {"Age":"32"}.
                for (int i = 0; i < names.length && i < cells.length; i++) {
                    // Each name is turned into a string, and a repeated name keeps the later value
                    // because put replaces the earlier one.
                    row.put(String.valueOf(names[i]), cells[i]);
                }
                return row.toString();
            }
        }, new SheetTask.Result<String>() {
            @Override
            public void onResult(String str) {
                twoListParserListener.onTwoParseComplete(str);
            }
        });
    }

    public void setTwoListParserListener(TwoListParserListener twoListParserListener) {
        this.twoListParserListener = twoListParserListener;
    }
}
