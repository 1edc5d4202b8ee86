// Stand-in for the App Inventor runtime: only what SpreadSheets and its helpers use.
package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.List;

/** A list as the blocks see it; its items may be lists too. toArray() gives the items. */
public class YailList extends ArrayList<Object> {
    public static YailList makeList(List<?> values) {
        YailList list = new YailList();
        list.addAll(values);
        return list;
    }
}
