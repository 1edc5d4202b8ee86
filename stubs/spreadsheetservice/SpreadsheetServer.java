// Stand-in for the spreadsheet web service that SpreadSheets talks to: it serves every <id>.json of
// a folder (sheet name -> rows of cell texts, headers first) and keeps its changes in memory.
package spreadsheetservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves JSON spreadsheets over HTTP on the loopback address: the constructor loads each .json
 * file of the folder under its name without the extension and registers one handler for every
 * path. Each request picks a spreadsheet by the id query parameter and an action by action; apart
 * from sheets, which lists sheet names, a sheet parameter names a sheet whose first row holds the
 * headers and whose rows are numbered from 1, headers included. Changes from cell, append, update
 * and delete stay in the in-memory map and are not written back to the files. An unknown
 * spreadsheet or sheet gives status 404, any other failure 400, both with the exception message as
 * the body.
 */
public class SpreadsheetServer {

    private final Map<String, JSONObject> spreadsheets = new HashMap<>();
    private final HttpServer server;

    public SpreadsheetServer(int port, File folder) throws IOException, JSONException {
        for (File file : folder.listFiles()) {
            String name = file.getName();
            if (name.endsWith(".json")) {
                spreadsheets.put(name.substring(0, name.length() - 5),
                    new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status = HttpURLConnection.HTTP_OK;
                String answer;
                try {
                    answer = answer(query(exchange.getRequestURI().getRawQuery()), read(exchange.getRequestBody()));
                } catch (FileNotFoundException e) {
                    status = HttpURLConnection.HTTP_NOT_FOUND;
                    answer = e.getMessage();
                } catch (Exception e) {
                    status = HttpURLConnection.HTTP_BAD_REQUEST;
                    answer = e.getMessage();
                }
                byte[] bytes = String.valueOf(answer).getBytes("UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
    }

    /** The address that a client sets as spreadsheets.url. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private String answer(Map<String, String> query, String body) throws Exception {
        JSONObject spreadsheet = spreadsheets.get(query.get("id"));
        if (spreadsheet == null) {
            throw new FileNotFoundException("No spreadsheet " + query.get("id"));
        }
        String action = String.valueOf(query.get("action"));
        if (action.equals("sheets")) {
            return spreadsheet.names().toString();
        }
        JSONArray sheet = spreadsheet.optJSONArray(String.valueOf(query.get("sheet")));
        if (sheet == null) {
            throw new FileNotFoundException("No sheet " + query.get("sheet"));
        }
        JSONArray headers = sheet.getJSONArray(0);
        switch (action) {
            case "rows":
                JSONArray rows = new JSONArray();
                for (int r = 1; r < sheet.length(); r++) {
                    JSONArray cells = sheet.optJSONArray(r);
                    JSONObject row = new JSONObject();
                    for (int c = 0; c < headers.length(); c++) {
                        row.put(headers.getString(c), cells == null ? "" : cells.optString(c, ""));
                    }
                    rows.put(row);
                }
                return rows.toString();
            case "cell":
                int column = Integer.parseInt(query.get("column"));
                int row = Integer.parseInt(query.get("row"));
                set(sheet, row, column, body);
                return "Set row " + row + ", column " + column + " to " + body;
            case "append":
                JSONArray added = new JSONArray(body);
                for (int i = 0; i < added.length(); i++) {
                    Object item = added.get(i);
                    sheet.put(item instanceof JSONArray ? item : new JSONArray().put(item));
                }
                return "Added " + added.length() + " rows";
            case "update":
                int updated = Integer.parseInt(query.get("row"));
                JSONObject values = new JSONObject(body);
                for (Iterator<String> names = values.keys(); names.hasNext(); ) {
                    String name = names.next();
                    int index = indexOf(headers, name);
                    if (index < 0) {
                        throw new IllegalArgumentException("No column " + name);
                    }
                    set(sheet, updated, index + 1, values.get(name));
                }
                return "Updated row " + updated;
            case "delete":
                int deleted = Integer.parseInt(query.get("row"));
                if (deleted < 2 || deleted > sheet.length()) {
                    throw new IllegalArgumentException("No row " + deleted);
                }
                sheet.remove(deleted - 1);
                return "Deleted row " + deleted;
            default:
                throw new IllegalArgumentException("No action " + action);
        }
    }

    /** Sets a cell by sheet numbers, 1-based, adding rows and cells up to it. */
    private static void set(JSONArray sheet, int row, int column, Object value) throws JSONException {
        JSONArray cells = sheet.optJSONArray(row - 1);
        if (cells == null) {
            cells = new JSONArray();
            sheet.put(row - 1, cells);
        }
        cells.put(column - 1, value);
    }

    private static int indexOf(JSONArray headers, String name) {
        for (int c = 0; c < headers.length(); c++) {
            if (headers.optString(c).equals(name)) {
                return c;
            }
        }
        return -1;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(raw).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    /** Starts the server: arguments port and folder. */
    public static void main(String[] args) throws Exception {
        SpreadsheetServer server = new SpreadsheetServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Spreadsheet service at " + server.url() + " serving " + args[1]);
    }
}
