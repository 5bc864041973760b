/*
 * Keeps a theme number in a table named themes, in its own SQLite database separate from the news
 * one. settheme inserts rows, and gettheme reads themeid from the row whose id is 1, using a
 * database handle the caller supplies.
 */
package bu.bu.baydaauniv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class setandgettheme extends SQLiteOpenHelper{
    private static final String database_NAME = "BAYDAAUNIVDB2";
    private static final int database_VERSION = 1;
    private static final String[] COLUMNS = {"id", "themeid"};
    Context context;
    public setandgettheme(Context context) {
        super(context, database_NAME, null, database_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_THEMES_TABLE = "CREATE TABLE themes ( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "themeid INTEGER)";
        db.execSQL(CREATE_THEMES_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops the stored theme rows before recreating the table.
        db.execSQL("DROP TABLE IF EXISTS themes");
        onCreate(db);
    }
    /**
     * With AUTOINCREMENT the first inserted row gets id 1, so this returns the value from the
     * first settheme call. With no rows it returns 0. Column 1 is themeid, per COLUMNS.
     */
    public int gettheme(SQLiteDatabase db){


        try (Cursor cursor =
                db.query("themes", // a. table
                        COLUMNS, // b. column names
                        " id = ?", // c. selections
                        new String[]{String.valueOf(1)}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null)) {
            if(cursor.moveToFirst()){
                return cursor.getInt(1);
            }else{
                return 0;
            }
        }

    }
    public void settheme(int themeid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("themeid", themeid);
        // Each call appends a new row rather than replacing an existing one.
        db.insert("themes", // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values
        db.close();
    }
}
