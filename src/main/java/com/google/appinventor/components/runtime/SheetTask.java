package com.google.appinventor.components.runtime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the helpers share: work done off the main thread with its result handed back on the main
 * thread, the requests to the spreadsheet service, and the reading of the cached rows.
 */
final class SheetTask {

    interface Result<T> {
        void onResult(T result);

        /** Where a helper's listener has no failure method, a failure raises nothing. */
        default void onError(String error) {
        }
    }

    private SheetTask() {
    }

    /** Runs work on a thread of its own, then hands its result, or its error text, to result on the main thread. */
    static <T> void run(final Callable<T> work, final Result<T> result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    final T value = work.call();
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            result.onResult(value);
                        }
                    };
                } catch (final Exception e) {
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            result.onError(String.valueOf(e.getMessage()));
                        }
                    };
                }
                SpreadSheets.activity.runOnUiThread(answer);
            }
        }).start();
    }

    /**
     * One request to the service at the system property spreadsheets.url, for the spreadsheet and
     * sheet chosen now: a GET when body is null, else a POST of body. It answers the service's text,
     * and throws that text when the status isn't 200.
     */
    static Callable<String> request(final String action, final String params, final String body) {
        final String id = SpreadSheets.sheetID;
        final String sheet = SpreadSheets.sheetName;
        return new Callable<String>() {
            @Override
            public String call() throws IOException {
                String address = System.getProperty("spreadsheets.url", "http://localhost:8080/")
                    + "?action=" + action + "&id=" + URLEncoder.encode(String.valueOf(id), "UTF-8")
                    + "&sheet=" + URLEncoder.encode(String.valueOf(sheet), "UTF-8") + params;
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                try {
                    if (body != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes("UTF-8"));
                        }
                    }
                    int status = connection.getResponseCode();
                    String text = read(status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream());
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new IOException(text);
                    }
                    return text;
                } finally {
                    connection.disconnect();
                }
            }
        };
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
        }
        return bytes.toString("UTF-8");
    }

    /** The cells of column in the first count cached rows, blanks kept; a row without it throws. */
    static List<String> column(JSONArray rows, String column, int count) throws JSONException {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            values.add(rows.getJSONObject(i).getString(column));
        }
        return values;
    }

    /** The column names of a cached row, in column order. */
    static List<String> names(JSONObject row) throws JSONException {
        return strings(row.names());
    }

    /** The texts of a JSON array, in order. */
    static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int k = 0; k < array.length(); k++) {
            list.add(array.getString(k));
        }
        return list;
    }
}
