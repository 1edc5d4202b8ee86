/*
 * Exercises the spreadsheet component end to end. Each test starts a local spreadsheet server over
 * the files in stubs/sheets, points the component at it through the spreadsheets.url property, and
 * awaits the events it raises on a recording screen. Most tests first load the five rows of Sheet1
 * of spreadsheet demo. They then check both the synchronous blocks that read the cached rows and
 * the asynchronous ones whose results come as events. Writes are checked by idling the main looper
 * until a read of the cache shows the change.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.appinventor.components.runtime.util.YailList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import spreadsheetservice.SpreadsheetServer;

/** Each test runs the blocks against the stand-in service over the sample spreadsheet demo. */
@RunWith(RobolectricTestRunner.class)
public class SpreadSheetsTest {
    private SpreadsheetServer server;
    private RecordingScreen screen;
    private SpreadSheets sheets;

    @Before
    public void setUp() throws Exception {
        // The property must be set before any block runs, because SheetTask.request reads
        // spreadsheets.url each time a request is called.
        server = new SpreadsheetServer(0, new File("stubs/sheets"));
        System.setProperty("spreadsheets.url", server.url());
        // The recording screen keeps every dispatched event, so tests can await events and compare
        // them with expected lists.
        screen = Robolectric.buildActivity(RecordingScreen.class).setup().get();
        sheets = new SpreadSheets(screen);
        // Sheet id and name are set before any block runs, because each request captures them when
        // it is built.
        sheets.SheetId("demo");
        sheets.SheetName("Sheet1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds an expected event in the shape RecordingScreen records: the name first, then the
     * arguments.
     */
    private List<Object> event(Object... values) {
        return Arrays.asList(values);
    }

    /** Loads the rows, then forgets the events so far. */
    private void loadRows() {
        sheets.GetAllRows();
        // Neither null after ten seconds nor a Failed event equals GotAllRows with 5 rows, so a
        // failed load stops the test here.
        assertEquals(event("GotAllRows", 5), screen.await("GotAllRows", "Failed"));
        // Clearing leaves only the events of the block under test, which the event count in the
        // failure test relies on.
        screen.events.clear();
    }

    @Test
    public void sheetNameChoosesTheSheet() {
        // The name is changed before GetAllRows, so the rows request goes to Sheet2, which has two
        // rows whose first Product is Pen.
        sheets.SheetName("Sheet2");
        sheets.GetAllRows();
        assertEquals(event("GotAllRows", 2), screen.await("GotAllRows", "Failed"));
        assertEquals("Pen", sheets.GetCell("Product", 1));
    }

    @Test
    public void getAllRowsCachesTheRowCount() {
        // Before any load, the cached count is 0.
        assertEquals(0, sheets.TotalRows());
        loadRows();
        assertEquals(5, sheets.TotalRows());
    }

    @Test
    public void columnsDropBlanksAndStopAtMax() {
        loadRows();
        // Sheet1's City cells are Paris, Berlin, blank, Madrid and Paris; GetColumn drops the
        // blank.
        List<String> city = Arrays.asList("Paris", "Berlin", "Madrid", "Paris");
        assertEquals(city, sheets.GetColumn("City"));
        // Max 3 reads the first three rows, Paris, Berlin and the blank, then drops the blank,
        // leaving two values.
        assertEquals(Arrays.asList("Paris", "Berlin"), sheets.GetColumnMax("City", 3));
        // A max of 9 is past the five rows, so the whole column is read.
        assertEquals(city, sheets.GetColumnMax("City", 9));
        sheets.GetColumnAsync("City");
        // The event carries the column, the list and its size, which is 4 after the blank is
        // dropped.
        assertEquals(event("GotColumnAsync", "City", city, 4), screen.await("GotColumnAsync"));
        sheets.GetMaxColumnAsync("City", 3);
        assertEquals(event("GotMaxColumnAsync", "City", Arrays.asList("Paris", "Berlin"), 2),
            screen.await("GotMaxColumnAsync"));
    }

    @Test
    public void cellKeepsBlanksInRowOrder() {
        loadRows();
        // Rows are 1-based and blanks are kept, so row 4 is the fourth cached row, Madrid.
        assertEquals("Madrid", sheets.GetCell("City", 4));
        sheets.GetCellAsync("City", 4);
        assertEquals(event("GotCellAsync", "City", 4, "Madrid"), screen.await("GotCellAsync"));
    }

    @Test
    public void filterMatchesIgnoringCase() {
        loadRows();
        // Both sides are lower-cased, so pARis finds both Paris cells.
        assertEquals(Arrays.asList("Paris", "Paris"), sheets.FilterList("City", "pARis"));
        sheets.GetFilterListAsync("City", "pARis");
        // The non-matches keep the blank cell and the row order, and each size follows its list.
        assertEquals(event("GotFilterListAsync", "City", "pARis", Arrays.asList("Paris", "Paris"), 2,
            Arrays.asList("Berlin", "", "Madrid"), 3), screen.await("GotFilterListAsync"));
    }

    @Test
    public void rowGivesValuesInColumnOrder() {
        loadRows();
        // Sheet row 3 is cache index 1, Bob's row, because sheet row 2 holds the first cached row.
        assertEquals(Arrays.asList("Bob", "Berlin", "27"), sheets.GetRow(3));
        assertEquals(Arrays.asList("Alice", "Paris", "31"), sheets.GetRow(0));
        sheets.GetRowAsync(3);
        // The async event adds the column names after the values, in the same order.
        assertEquals(event("GotRowAsync", 3, Arrays.asList("Bob", "Berlin", "27"), Arrays.asList("Name", "City", "Age")),
            screen.await("GotRowAsync"));
    }

    @Test
    public void columnNamesInOrder() {
        loadRows();
        List<String> names = Arrays.asList("Name", "City", "Age");
        // Column names come from the first cached row, in column order.
        assertEquals(names, sheets.GetColumnsName());
        sheets.GetColumnNames();
        assertEquals(event("GotColumnNames", names, 3), screen.await("GotColumnNames"));
    }

    @Test
    public void setCellWritesTheSheet() {
        loadRows();
        // Column 3 is Age and sheet row 2 is the first cached row, so GetCell("Age", 1) should
        // become 32.
        sheets.SetCell(3, 2, "32");
        List<Object> done = screen.await("CellDone");
        // Only the first four entries are compared, which leaves out the reply text that follows.
        assertEquals(event("CellDone", 3, 2, "32"), done.subList(0, 4));
        // Polls the cache until the write shows there, and fails after ten seconds.
        assertTrue(RecordingScreen.idleUntil(() -> sheets.GetCell("Age", 1).equals("32")));
    }

    @Test
    public void createRowFillsTheFirstBlankThenAppends() {
        loadRows();
        sheets.CreateRow("City", "Rome");
        // The first blank City cell is at cache index 2, so Rome goes to sheet row 4, the number
        // the event reports, and GetCell row 3 reads it back.
        assertEquals(event("RowCreated", 4, "City", "Rome"), screen.await("RowCreated", "Failed"));
        assertTrue(RecordingScreen.idleUntil(() -> sheets.GetCell("City", 3).equals("Rome")));
        // Without clearing, await would return the first RowCreated again, the Rome one.
        screen.events.clear();
        sheets.CreateRow("Name", "Fay");
        // Name has no blank cell, so the position after the last of the five rows is used: cache
        // index 5, which is sheet row 7.
        assertEquals(event("RowCreated", 7, "Name", "Fay"), screen.await("RowCreated", "Failed"));
    }

    @Test
    public void createRowsAppendsListsAndValues() {
        loadRows();
        // The nested list becomes a full row and the bare value a row of one cell, so its other
        // cells come back blank.
        sheets.CreateRows(YailList.makeList(Arrays.asList(
            YailList.makeList(Arrays.asList("Frank", "Oslo", 50)), "Gina")));
        assertEquals("RowsCreated", screen.await("RowsCreated", "Failed").get(0));
        // The two appended rows take the count from 5 to 7.
        assertTrue(RecordingScreen.idleUntil(() -> sheets.TotalRows() == 7));
        // Sheet rows 7 and 8 are the new rows at cache indexes 5 and 6, and the number 50 comes
        // back as text.
        assertEquals(Arrays.asList("Frank", "Oslo", "50"), sheets.GetRow(7));
        assertEquals(Arrays.asList("Gina", "", ""), sheets.GetRow(8));
    }

    @Test
    public void updateRowsSetsNamedCells() {
        loadRows();
        // Names and values pair by position, so Age gets 32 and City gets Lyon, while Name is left
        // alone.
        sheets.UpdateRows(2, YailList.makeList(Arrays.asList("Age", "City")),
            YailList.makeList(Arrays.asList("32", "Lyon")));
        // Index 1 of the event is its first argument, the row number.
        assertEquals(2, screen.await("RowsUpdated", "Failed").get(1));
        // Sheet row 2 is Alice's row, the first cached one.
        assertTrue(RecordingScreen.idleUntil(() -> sheets.GetRow(2).equals(Arrays.asList("Alice", "Lyon", "32"))));
    }

    @Test
    public void deleteRowMovesTheRowsBelowUp() {
        loadRows();
        sheets.DeleteRow(3);
        List<Object> deleted = screen.await("RowDeleted", "Failed");
        // Compares the event name and the row argument, skipping the reply text between them.
        assertEquals(event("RowDeleted", 3), event(deleted.get(0), deleted.get(2)));
        // Sheet row 3 is Bob's, so four rows remain and the ones below it move up.
        assertTrue(RecordingScreen.idleUntil(() -> sheets.TotalRows() == 4));
        assertEquals(Arrays.asList("Alice", "Carol", "Dave", "Eve"), sheets.GetColumn("Name"));
    }

    @Test
    public void sheetListNamesEverySheet() {
        // No rows are loaded first, because the sheet list needs only the spreadsheet id.
        sheets.GetSheetList();
        assertEquals(event("GotSheetList", Arrays.asList("Sheet1", "Sheet2"), 2), screen.await("GotSheetList", "Failed"));
    }

    @Test
    public void failuresRaiseFailedWithTheBlockName() {
        loadRows();
        List<String> blocks = new ArrayList<>();
        // Four blocks are made to fail: a column Sheet1 lacks, a row past its end, an unknown
        // column again, and a spreadsheet id that isn't there.
        sheets.CreateRow("Country", "France");
        sheets.DeleteRow(99);
        sheets.UpdateRows(2, YailList.makeList(Arrays.asList("Country")), YailList.makeList(Arrays.asList("France")));
        sheets.SheetId("nope");
        sheets.GetAllRows();
        // Waits for exactly four events, one per failing block; the clear in loadRows keeps
        // GotAllRows out of the count.
        assertTrue(RecordingScreen.idleUntil(() -> screen.events.size() == 4));
        for (List<Object> event : screen.events) {
            assertEquals("Failed", event.get(0));
            blocks.add((String) event.get(1));
        }
        // Sorted because the four requests run on separate threads and can finish in any order.
        blocks.sort(null);
        assertEquals(Arrays.asList("CreateRow", "DeleteRow", "GetAllRows", "UpdateRows"), blocks);
        // The failed GetAllRows leaves the cached count at 5 from the earlier load.
        assertEquals(5, sheets.TotalRows());
    }
}
