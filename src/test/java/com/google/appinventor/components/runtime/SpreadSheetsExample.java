package com.google.appinventor.components.runtime;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: App Inventor's part, run with Robolectric against the service at spreadsheets.url.
 * Its screen loads the spreadsheet sheet.id (default demo), sheet sheet.name (default Sheet1), and
 * when the rows came reads the column names and the first column. It prints what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class SpreadSheetsExample {

    public static class Screen extends RecordingScreen {
        SpreadSheets spreadSheets;

        @Override
        public boolean dispatchEvent(Component component, String eventName, Object... args) {
            System.out.println("event " + eventName + " " + Arrays.toString(args));
            if (eventName.equals("GotAllRows")) {
                List<String> columns = spreadSheets.GetColumnsName();
                System.out.println("GetColumnsName -> " + columns);
                System.out.println("GetColumn(" + columns.get(0) + ") -> " + spreadSheets.GetColumn(columns.get(0)));
            }
            return super.dispatchEvent(component, eventName, args);
        }
    }

    @Test
    public void run() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.spreadSheets = new SpreadSheets(screen);
        screen.spreadSheets.SheetId(System.getProperty("sheet.id", "demo"));
        screen.spreadSheets.SheetName(System.getProperty("sheet.name", "Sheet1"));
        screen.spreadSheets.GetAllRows();
        if (screen.await("GotAllRows", "Failed") == null) {
            System.out.println("no event came in ten seconds");
        }
    }
}
