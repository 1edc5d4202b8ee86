/*
 * Converts a list to JSON array text off the main thread and hands the text to the listener on the
 * main thread.
 */
package com.google.appinventor.components.runtime;

import java.util.concurrent.Callable;

import com.google.appinventor.components.runtime.util.YailList;

import org.json.JSONArray;

/** Writes a list as JSON text, its nested lists as nested arrays. */
public class ListToString {

    private ListParserListener listParserListener;

    public interface ListParserListener {
        void onParseComplete(String str);
    }

    public ListToString(final YailList values) {
        SheetTask.run(new Callable<String>() {
            @Override
            public String call() {
                return array(values).toString();
            }
        }, new SheetTask.Result<String>() {
            @Override
            public void onResult(String str) {
                listParserListener.onParseComplete(str);
            }
        });
    }

    /**
     * Recurses into nested lists, so each one becomes a nested array rather than one element. A
     * list holding Frank, Oslo and 50 in a list, plus Gina, gives [["Frank","Oslo",50],"Gina"].
     */
    private static JSONArray array(YailList list) {
        JSONArray array = new JSONArray();
        for (Object item : list.toArray()) {
            array.put(item instanceof YailList ? array((YailList) item) : item);
        }
        return array;
    }

    public void setListParserListener(ListParserListener listParserListener) {
        this.listParserListener = listParserListener;
    }
}
