package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Schema helpers for TravelDbHelper.onUpgrade: reading a table's columns and rebuilding a table
 * from its current createTable definition while keeping its rows.
 */
final class TableUtils {

    private TableUtils() {
    }

    /**
     * The column names of table, in their stored order.
     */
    static List<String> getColumnNames(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    /**
     * Recreates table from its entity's createTable, so it takes the current column order and
     * foreign keys, and copies back every row through the columns both versions have.
     */
    static void rebuildTable(SQLiteDatabase db, String table) {
        String oldTable = table + "_old";
        // The rename must not rewrite the references other tables hold to this table, which
        // keep pointing at the rebuilt one.
        db.execSQL("PRAGMA legacy_alter_table=ON");
        db.execSQL("ALTER TABLE " + table + " RENAME TO " + oldTable);
        createTable(db, table);

        List<String> columns = getColumnNames(db, table);
        columns.retainAll(getColumnNames(db, oldTable));
        String list = TextUtils.join(",", columns);
        db.execSQL("INSERT INTO " + table + " (" + list + ") SELECT " + list + " FROM " + oldTable);

        db.execSQL("DROP TABLE " + oldTable);
        db.execSQL("PRAGMA legacy_alter_table=OFF");
    }

    /**
     * The parent table of the trip tables, rebuilt the same way as its children.
     */
    static void recreateTable(SQLiteDatabase db, String table) {
        rebuildTable(db, table);
    }

    private static void createTable(SQLiteDatabase db, String table) {
        switch (table) {
            case TravelDbHelper.TripPlan.TABLE_NAME:
                TravelDbHelper.TripPlan.createTable(db);
                break;
            case TravelDbHelper.TripPlan.Stay.TABLE_NAME:
                TravelDbHelper.TripPlan.Stay.createTable(db);
                break;
            case TravelDbHelper.TripPlan.Flight.TABLE_NAME:
                TravelDbHelper.TripPlan.Flight.createTable(db);
                break;
            case TravelDbHelper.DayActivity.TABLE_NAME:
                TravelDbHelper.DayActivity.createTable(db);
                break;
            case TravelDbHelper.DayPlan.TABLE_NAME:
                TravelDbHelper.DayPlan.createTable(db);
                break;
            case TravelDbHelper.Route.TABLE_NAME:
                TravelDbHelper.Route.createTable(db);
                break;
            case TravelDbHelper.Expenditure.TABLE_NAME:
                TravelDbHelper.Expenditure.createTable(db);
                break;
            case TravelDbHelper.JournalEntry.TABLE_NAME:
                TravelDbHelper.JournalEntry.createTable(db);
                break;
            case TravelDbHelper.ChecklistItem.TABLE_NAME:
                TravelDbHelper.ChecklistItem.createTable(db);
                break;
            default:
                throw new IllegalArgumentException("No table definition for " + table);
        }
    }
}
