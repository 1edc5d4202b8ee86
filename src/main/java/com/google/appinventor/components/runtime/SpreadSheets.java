/*
 * Exposes a spreadsheet as an App Inventor storage component whose reads are served from a local
 * JSON cache. GetAllRows and the private RefreshData give a DatabaseAPI helper a listener that
 * stores the response string and row count in the "JsonData" SharedPreferences under "RealJson"
 * and "TotalRows". Every column, cell, row and name lookup reparses that stored string, so
 * GetAllRows must have succeeded first or parsing the default "Empty" throws. Each asynchronous
 * operation builds a helper object, attaches an anonymous listener, and forwards its callback to a
 * @SimpleEvent method that calls EventDispatcher. Write operations raise their event and then call
 * RefreshData to re-cache the sheet, and helpers with an onFailure callback, except the one in
 * RefreshData, report through Failed tagged with the calling block's name.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the class in the designer as a non-visible Storage component; the permissions listed
 * are requested by any app that includes it.
 */
@DesignerComponent(version = 1,
    description = "",
    category = ComponentCategory.STORAGE,
    nonVisible = true,
    iconName = "images/spreadsheets.png",
    versionName = "<p>A non-visible component that, Google SpreadSheets Component - 4x Faster Than Airtable. <a href='https://docs.example/docs/'>Learn More.</a><br></p><b>Component version: 1.0.0</b>")

@SimpleObject
@UsesLibraries(libraries = "json_simple-1.1.jar")
@UsesPermissions(permissionNames = "android.permission.INTERNET, android.permission.ACCESS_NETWORK_STATE, android.permission.ACCESS_WIFI_STATE, android.permission.BLUETOOTH, android.permission.READ_EXTERNAL_STORAGE, android.permission.WRITE_EXTERNAL_STORAGE")
public class SpreadSheets extends AndroidNonvisibleComponent {

    // Properties
    protected static String sheetID;
    /**
     * Static like the other properties, so every instance of the component shares one value and
     * the most recent setter call wins.
     */
    protected static String sheetName = "Sheet1";
    /**
     * Holds the raw JSON last read from the cache; each read method overwrites it before parsing,
     * so its value only matters within that call.
     */
    protected static String saveres;

  private ComponentContainer container;

    /**
     * Both are set from container.$context() by each constructor; because they are static, the
     * most recently built instance's context is the one every instance uses for SharedPreferences
     * access.
     */
    protected static Activity activity;
    protected static Context context;

    /**
     * Passes the form to the base class and keeps the context statically for the cache reads and
     * writes below.
     */
    public SpreadSheets(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        activity = container.$context();
        context = container.$context();
    }

    @DesignerProperty(editorType = "string", defaultValue = "Enter Spreadsheet Id")
    @SimpleProperty(description = "Set Your Spreadsheet Id")
    public void SheetId(String id){
        this.sheetID = id;
    }
    @SimpleProperty(category = PropertyCategory.BEHAVIOR,
        description = "It's Return The Sheet Id")
    public String SheetId() {
        return this.sheetID;
    }

    @DesignerProperty(editorType = "string", defaultValue = "Sheet1")
    @SimpleProperty(description = "Set Your Sheet Name")
    public void SheetName(String Name){
        sheetName = Name;
    }
    @SimpleProperty(category = PropertyCategory.BEHAVIOR,
            description = "It's Return The Sheet Name")
    public String SheetName() {
        return sheetName;
    }

    @SimpleFunction(description = "Get All Rows From Spreadsheet. It's required to use this component.")
    public void GetAllRows() {

        DatabaseAPI databaseAPI = new DatabaseAPI();
        // Results come back only through this listener; the method itself returns nothing.
        databaseAPI.setTranslateListener(new DatabaseAPI.TranslateListener() {
            @Override
            public void onSuccess(String response, int allrows) {
                // Writing the cache before raising GotAllRows lets a handler of that event call
                // TotalRows or the column and cell getters and read this response; commit writes
                // synchronously, unlike apply.
                SharedPreferences sh = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sh.edit();
                editor.putString("RealJson", response);
                editor.putInt("TotalRows", allrows);
                editor.commit();
                GotAllRows(allrows);
            }
            @Override
            public void onFailure(String ErrorText) {
                // The first argument names the block so one Failed handler can tell operations
                // apart.
                Failed("GetAllRows",ErrorText);
            }
        });
    }

    @SimpleEvent(description = "Rises when got All rows")
    public void GotAllRows(int totalRow)
    {
        // Raised only from GetAllRows, not from RefreshData, so the refresh after a write does not
        // raise it again.
        EventDispatcher.dispatchEvent(this, "GotAllRows", totalRow);
    }

    @SimpleEvent(description = "Rises when got error. Handle user activiy using functionName.")
    public void Failed(String functionName, String error)
    {
        EventDispatcher.dispatchEvent(this, "Failed", functionName, error);
    }

    /**
     * Same caching as GetAllRows but with no event, and a failure leaves the old cache in place
     * without any report; called after each write to pick up the changed sheet.
     */
    private void RefreshData(){
        DatabaseAPI databaseAPI = new DatabaseAPI();
        databaseAPI.setTranslateListener(new DatabaseAPI.TranslateListener() {
            @Override
            public void onSuccess(String response, int allrows) {
                SharedPreferences sh = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sh.edit();
                editor.putString("RealJson", response);
                editor.putInt("TotalRows", allrows);
                editor.commit();
            }
            @Override
            public void onFailure(String ErrorText) {
            }
        });
    }
    /**
     * It's return total rows. Use After Got All Rows.
     */
    @SimpleFunction(description = "Get Total Rows, it's return integer number.")
    public int TotalRows() {

        // Reads the count stored by the last successful fetch; before any fetch it returns 0
        // rather than throwing, unlike the JSON readers.
        return context.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getInt("TotalRows", 0);
    }

    /**
     * It's Return Single Colum. Use After Got All Rows
     */
    @SimpleFunction(description = "Get Single Collum From SpreadSheets. Use After Got All Rows.")
    public YailList GetColumn(String column) {

        // If nothing has been cached, the default "Empty" is not a JSON array, so the JSONArray
        // constructor throws and the call fails through sneakyThrow.
        saveres = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("RealJson", "Empty");
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(saveres);
            for (int i = 0; i < array.length(); i++) {
                // getString throws JSONException when any row has no key named column, which
                // aborts the whole list.
                list.add(array.getJSONObject(i).getString(column));
            }

            // Drops empty and null entries, so positions in the result no longer line up with row
            // numbers once any cell is blank. Example: values a, "", c give a two-item list.
            list.removeAll(Arrays.asList("", null));

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        return YailList.makeList(list);
    }

    /**
     * It's Return Single Cell. Use After Got All Rows
     */
    @SimpleFunction(description = "Get Single Cell From SpreadSheets. Use After Got All Rows.")
    public String GetCell(String column, int row) {

        // row is 1-based over the stored array, so row 1 reads the first object; GetRow instead
        // maps row 2 to the first object.
        int rowID = row - 1;

        saveres = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("RealJson", "Empty");
        List<String> list = new ArrayList<>();
        String cellvalue = "";
        try {
            JSONArray array = new JSONArray(saveres);
            for (int i = 0; i < array.length(); i++) {
                // Unlike GetColumn, blanks are kept here so list indexes equal row positions.
                list.add(array.getJSONObject(i).getString(column));
            }

            // A row of 0 or less, or beyond the row count, makes list.get throw
            // IndexOutOfBoundsException, which is not caught here. Example: row 3 reads index 2.
            cellvalue = list.get(rowID);

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }

        return cellvalue;
    }

    /**
     * It's Return Single max Column. Use After Got All Rows
     */
    @SimpleFunction(description = "Get Single Collum With Max Records From SpreadSheets. " +
        "Use After Got All Rows. Use String on column and Integer on max.")
    public YailList GetColumnMax(String column, int max) {

        saveres = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("RealJson", "Empty");
        YailList list;
        try {
            JSONArray array = new JSONArray(saveres);
            // Caps the count at the number of rows: with 10 rows, max 3 reads indexes 0 to 2 and
            // max 15 reads all 10. A negative max reads nothing.
            if(max <= array.length()) {
                List<String> maxlist = new ArrayList<>();
                for (int i = 0; i < max; i++) {
                    maxlist.add(array.getJSONObject(i).getString(column));
                }

                // Blanks are removed after truncation, so the result can hold fewer than max
                // values.
                maxlist.removeAll(Arrays.asList("", null));
                list = YailList.makeList(maxlist);
            } else {

                List<String> list1 = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    list1.add(array.getJSONObject(i).getString(column));
                }
                list1.removeAll(Arrays.asList("", null));
                list = YailList.makeList(list1);
            }

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }

        return list;
    }

    /**
     * It's Return Filtered Single Colum. Use After Got All Rows
     */
    @SimpleFunction(description = "Get Filtered LIst From One Collum From SpreadSheets. " +
        "Use After Got All Rows. Use String on column and search.")
    public YailList FilterList(String column, String search) {
        saveres = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("RealJson", "Empty");
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(saveres);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i).getString(column));
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }

        List<String> filteredlist = new ArrayList<>();

        for (int j = 0; j < list.size(); j++) {

            // Case-insensitive substring match over the whole column; unlike GetColumn, blank
            // values are not removed first. Example: search "AN" matches "Banana" and "an".
            if (list.get(j).toLowerCase().contains(search.toLowerCase())) {
                filteredlist.add(list.get(j));
            }
        }

        return YailList.makeList(filteredlist);
    }

    @SimpleFunction(description = "Get Column Async From Spreadsheet. Use String on column.")
    public void GetColumnAsync(String column) {

        // Passes 0 as max; how JsonToList treats that value is decided in that helper.
        ColumnManager(column, 0);

    }

    @SimpleFunction(description = "Get Max Column Async From Spreadsheet. " +
        "Use String on column and Integer on max.")
    public void GetMaxColumnAsync(String column, int max) {

        ColumnManager(column, max);

    }

    /**
     * Snapshots the cached JSON now and hands it to JsonToList; onComplete is routed to
     * GotColumnAsync and onListComplete to GotMaxColumnAsync, and the helper chooses which one
     * fires.
     */
    private void ColumnManager(String column, int max) {

        saveres = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("RealJson", "Empty");
        JsonToList jsonToList = new JsonToList(column, max, saveres);
        jsonToList.setJsonExtrack(new JsonToList.JsonExtrack() {
            @Override
            public void onComplete(String Column, List<String> GotClmn, int listln) {
                GotColumnAsync(Column, GotClmn, listln);
            }

            @Override
            public void onListComplete(String Column, List<String> GotColmn, int listLn) {
                GotMaxColumnAsync(Column, GotColmn, listLn);
            }
        });

    }

    @SimpleEvent(description = "Rises when Got Column Async")
    public void GotColumnAsync(String column, List<String> values, int length) {
        EventDispatcher.dispatchEvent(this, "GotColumnAsync", column, values, length);
    }

    @SimpleEvent(description = "Rises when Got Max Column Async")
    public void GotMaxColumnAsync(String column, List<String> values, int length) {
        EventDispatcher.dispatchEvent(this, "GotMaxColumnAsync", column, values, length);
    }

    @SimpleFunction(description = "Get Cell Async From Spreadsheet. Use String on column and Integer on row.")
    public void GetCellAsync(String column, int row) {

        saveres = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("RealJson", "Empty");
        // The cached string is read at call time and passed in, so a RefreshData finishing later
        // does not change what this lookup sees.
        ListToCell listToCell = new ListToCell(column, row, saveres);
        listToCell.setJsonValue(new ListToCell.JsonValue() {
            @Override
            public void onCellComplete(String Column, int Row, String cellValue) {
                GotCellAsync(Column, Row, cellValue);
            }
        });

    }

    @SimpleEvent(description = "Rises when Got Cell Async")
    public void GotCellAsync(String column, int row, String value) {
        EventDispatcher.dispatchEvent(this, "GotCellAsync", column, row, value);
    }

    @SimpleFunction(description = "Get Filtered LIst Async From One Collum From SpreadSheets. " +
        "Use After Got All Rows. Use String on column.")
    public void GetFilterListAsync(String column, String search) {
        saveres = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("RealJson", "Empty");
        JsonSearch jsonSearch = new JsonSearch(column, search, saveres);
        jsonSearch.setJsonMatch(new JsonSearch.JsonMatch() {
            @Override
            public void onSearchComplete(String Column, String Text, List<String> mList, int mSize, List<String> nList, int nSize) {
                // The event carries both the matching and the non-matching values, each with its
                // size.
                GotFilterListAsync(Column, Text, mList, mSize, nList, nSize);
            }
        });
    }

    @SimpleEvent(description = "Rises when Got Filtered LIst Async From One Collum From SpreadSheets.")
    public void GotFilterListAsync(String column, String searchText, List<String> matches, int matchesLength, List<String> nonMatches, int nonMatchesLength) {
        EventDispatcher.dispatchEvent(this, "GotFilterListAsync", column, searchText, matches, matchesLength, nonMatches, nonMatchesLength);
    }

    @SimpleFunction(description = "Set Cell To Spreadsheet. Use Integer number on column and row.")
    public void SetCell(int column, int row, String value) {
        // Takes numeric column and row, unlike the name-based readers; no failure callback is
        // registered, so only success produces an event.
        SendCellData sendCellData = new SendCellData(column, row, value);

        sendCellData.setCellEditor(new SendCellData.CellEditor() {
            @Override
            public void onCellAdded(int Column, int Row, String Value, String CellAdded) {
                CellDone(Column, Row, Value, CellAdded);
                // CellDone is dispatched before the refresh starts; the cache keeps the pre-write
                // snapshot until RefreshData's onSuccess stores the new one.
                RefreshData();
            }
        });
    }

    @SimpleEvent(description = "Rises When Cell Operation Done.")
    public void CellDone(int column, int row, String value, String response) {
        EventDispatcher.dispatchEvent(this, "CellDone", column, row, value, response);
    }

    @SimpleFunction(description = "Get single Row values From Spreadsheet. Use Integer number on row and sheetNumer.")
    public List<String> GetRow(int row) {

        int i;
        // Clamps row to at least 2 because index i - 2 is read below, so row 2 maps to the first
        // stored object. Example: row 5 reads index 3, and row 0 or 1 both read index 0. A row
        // past the end makes getJSONObject throw JSONException.
        if (row <= 1) {
            i = 2;
        } else {
            i = row;
        }

        saveres = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("RealJson", "Empty");

        List<String> rowsList = new ArrayList<>();

        try {
            JSONArray rows = new JSONArray(saveres);
            JSONObject cells = rows.getJSONObject(i - 2);
            // Values are collected in the order names() lists the keys.
            JSONArray names = cells.names();
            for (int k = 0; k < names.length(); k++) {
                rowsList.add(cells.getString(names.getString(k)));
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        return rowsList;
    }

    @SimpleFunction(description = "Get single Row values From Spreadsheet. Use Integer number on row and sheetNumer.")
    public void GetRowAsync(int row) {

        int i;
        if (row <= 1) {
            i = 2;
        } else {
            i = row;
        }

        saveres = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("RealJson", "Empty");
        // The same clamp as GetRow is applied before the helper sees the row.
        GetRow getRow = new GetRow(i, saveres);
        getRow.setRowValues(new GetRow.RowValues() {
            @Override
            public void onRowSuccess(int row, List<String> values, List<String> columns) {
                GotRowAsync(row, values, columns);
            }
        });

    }

    @SimpleEvent(description = "Rises when got single row values")
    public void GotRowAsync(int row, List<String> values, List<String> columns) {
        EventDispatcher.dispatchEvent(this, "GotRowAsync", row, values, columns);
    }

    /**
     * Create Single Row
     */
    @SimpleFunction(description = "Create Single Row Using Column Name.")
    public void CreateRow(String column, String value) {

        saveres = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("RealJson", "Empty");
        // The cached data is searched for the named column; onFindSuccess supplies row and
        // nColumn, which RowFindSuccess passes on to CreateSingleRow.
        FindRowNumberByColumn findRowNumberByColumn = new FindRowNumberByColumn(column, saveres);
        findRowNumberByColumn.setFindRowListener(new FindRowNumberByColumn.FindRowListener() {
            @Override
            public void onFindSuccess(int row, int nColumn) {
                // value and column are captured from CreateRow's parameters so the later
                // RowCreated event can report them.
                RowFindSuccess(row, nColumn, value, column);
            }

            @Override
            public void onFailure(String ErrorText) {
                Failed("CreateRow", ErrorText);
            }
        });
    }

    private void RowFindSuccess(int row, int nColumn, String value, String column) {
        CreateSingleRow createSingleRow = new CreateSingleRow(nColumn, row, value);
        createSingleRow.setCreateRowListener(new CreateSingleRow.CreateRowListener() {
            @Override
            public void onSingleRowCreated(int Row, String Value) {

                // Adds 2 to the helper's row to match the numbering GetRow uses, where index 0 is
                // row 2. Example: a reported 4 is raised as row 6, and GetRow(6) reads index 4.
                RowCreated(Row + 2, column, Value);
                RefreshData();
            }

            @Override
            public void onFailure(String ErrorText) {
                // Lookup and write failures are both tagged "CreateRow", so handlers see a single
                // operation.
                Failed("CreateRow", ErrorText);
            }
        });
    }

    @SimpleEvent(description = "Rises when row created.")
    public void RowCreated(int row, String column, String value) {
        EventDispatcher.dispatchEvent(this, "RowCreated", row, column, value);
    }

    /**
     * Create Multiple Rows
     */
    @SimpleFunction(description = "Use make list block to create multiple rows.")
    public void CreateRows(YailList values){
        // The list is first turned into one string by ListToString; the write starts only once
        // onParseComplete calls ParseDone.
        ListToString listToString = new ListToString(values);
        listToString.setListParserListener(new ListToString.ListParserListener() {
            @Override
            public void onParseComplete(String str) {
                ParseDone(str);
            }
        });
    }

    /**
     * Public but not exposed as a block; it receives the parsed string and drives the CreateRow
     * helper.
     */
    public void ParseDone(String str) {
        CreateRow createRow = new CreateRow(str);
        createRow.setAppendListener(new CreateRow.AppendListener() {
            @Override
            public void onRowCreated(String response) {
                RowsCreated(response);
                RefreshData();
            }
            @Override
            public void onFailure(String ErrorText) {
                Failed("CreateRows", ErrorText);
            }
        });
    }

    @SimpleEvent(description = "Rises when rows created.")
    public void RowsCreated(String response) {
        EventDispatcher.dispatchEvent(this, "RowsCreated", response);
    }

    /**
     * Delete Row
     */
    @SimpleFunction(description = "Delete a row by integer number")
    public void DeleteRow(int row){
        DeleteRow deleteRow = new DeleteRow(row);
        deleteRow.setDeleteRowListener(new DeleteRow.DeleteRowListener() {
            @Override
            public void onRowDeleted(String response, int row) {

                RowDeleted(response, row);
                RefreshData();
            }
            @Override
            public void onFailure(String ErrorText) {
                Failed("DeleteRow", ErrorText);
            }
        });
    }

    @SimpleEvent(description = "Rises when row is deleted.")
    public void RowDeleted(String response, int row) {
        EventDispatcher.dispatchEvent(this, "RowDeleted", response, row);
    }

    /**
     * Get SheetsList
     */
    @SimpleFunction(description = "Get Sheets Name List Only.")
    public void GetSheetList(){
        // Neither reads nor refreshes the cache; the sheet names go straight to GotSheetList.
        GetSheets getSheets = new GetSheets();
        getSheets.setSheetsListener(new GetSheets.SheetsListener() {
            @Override
            public void onSheetsSuccess(List<String> values, int length) {
                GotSheetList(values, length);
            }

            @Override
            public void onFailure(String ErrorText) {
                Failed("GetSheetList", ErrorText);
            }
        });
    }

    @SimpleEvent(description = "Rises when got sheets list.")
    public void GotSheetList(List<String> values, int length) {
        EventDispatcher.dispatchEvent(this, "GotSheetList", values, length);
    }

    /**
     * Update Row
     */
    @SimpleFunction(description = "Update Row by Row number and Column names with new values.")
    public void UpdateRows(int row, YailList columns, YailList values){
        // columns and values go together to TwoListToString, and row is carried through the
        // callback into TwoParseDone.
        TwoListToString twoListToString = new TwoListToString(columns, values);
        twoListToString.setTwoListParserListener(new TwoListToString.TwoListParserListener() {
            @Override
            public void onTwoParseComplete(String str) {
                TwoParseDone(row,str);
            }
        });
    }

    public void TwoParseDone(int row, String str) {
        UpdateRows updateRows = new UpdateRows(row, str);
        updateRows.setUpdateRowsListener(new UpdateRows.UpdateRowsListener() {
            @Override
            public void onRowsUpdated(String response, int row) {
                // The row reported is the one from the UpdateRows callback, which shadows
                // TwoParseDone's parameter.
                RowsUpdated(row, response);
                RefreshData();
            }
            @Override
            public void onFailure(String ErrorText) {
                Failed("UpdateRows", ErrorText);
            }
        });
    }

    @SimpleEvent(description = "Rises when row is updated.")
    public void RowsUpdated(int row, String response) {
        EventDispatcher.dispatchEvent(this, "RowsUpdated", row, response);
    }

    /**
     * Get Coloumn Name List
     */
    @SimpleFunction(description = "Get Coloumn Name List")
    public List<String> GetColumnsName(){

        saveres = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("RealJson", "Empty");

        List<String> coloumnList = new ArrayList<>();

        try {
            // Column names come from the keys of the first stored object only; an empty cached
            // array makes getJSONObject(0) throw JSONException.
            JSONArray rows = new JSONArray(saveres);
            JSONObject firstRow = rows.getJSONObject(0);
            JSONArray names = firstRow.names();
            for (int k = 0; k < names.length(); k++) {

                coloumnList.add(names.getString(k));
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        return coloumnList;
    }

    @SimpleFunction(description = "Get Coloumn Name List")
    public void GetColumnNames(){

        saveres = context.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("RealJson", "Empty");
        // Delivers the same kind of data as GetColumnsName through GotColumnNames; no failure
        // callback is registered.
        GetColumnNames getColumnNames = new GetColumnNames(saveres);
        getColumnNames.setColoumnNameListener(new GetColumnNames.ColoumnNameListener() {
            @Override
            public void onColoumnNameSuccess(List<String> columns, int length) {
                GotColumnNames(columns, length);
            }
        });
    }

    @SimpleEvent(description = "Rises when got Column Names.")
    public void GotColumnNames(List<String> columns, int length) {
        EventDispatcher.dispatchEvent(this, "GotColumnNames", columns, length);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original JSONException propagates unchanged;
        // callers write throw sneakyThrow(e) so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
