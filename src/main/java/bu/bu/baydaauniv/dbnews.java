/*
 * Stores news items in a local SQLite table named news and reads them back. Callers insert rows
 * with addnews, check with isnewnews whether a newsid already has a row, and read titles either as
 * a Toast (getnews, readnews) or through a raw Cursor from getcursornews. The Context kept at
 * construction is used only to show those Toasts.
 */
package bu.bu.baydaauniv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class dbnews extends SQLiteOpenHelper {
    private static final String database_NAME = "BAYDAAUNIVDB";
    private static final int database_VERSION = 1;
    /**
     * Projection for the query calls. Its order matches the table's column order, so index 2 is
     * newstitle both here and in SELECT * results.
     */
    private static final String[] COLUMNS = {"id", "newsid", "newstitle", "newscontent", "newsdate", "newsimage"};
    Context context;
    public dbnews(Context context) {
        super(context, database_NAME, null, database_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_NEWS_TABLE = "CREATE TABLE news ( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "newsid INTEGER, newstitle TEXT," +
                "newscontent TEXT ," +
                "newsdate TEXT, newsimage TEXT )";
        db.execSQL(CREATE_NEWS_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops every stored row before rebuilding the table, so raising the version discards all
        // saved news.
        db.execSQL("DROP TABLE IF EXISTS news");
        onCreate(db);
    }

    public void addnews(String newsid,String newstitle,String newscontent,String newsdate,String newsimage) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("newsid", newsid);
        values.put("newstitle", newstitle);
        values.put("newscontent",newscontent);
        values.put("newsdate",newsdate);
        values.put("newsimage",newsimage);
        // Each call adds a row with a fresh id even if the newsid is already stored; isnewnews
        // reports whether it is.
        db.insert("news", // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values
        db.close();
    }
    public void getnews() {
        String query = "SELECT  * FROM news";
        String ss = "";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // Index 2 is newstitle, so titles A and B give A---B---, and an empty table shows
                // an empty Toast.
                ss =ss+ cursor.getString(2)+"---";
            } while (cursor.moveToNext());
        }
        cursor.close();
        Toast.makeText(context,ss+"",Toast.LENGTH_LONG).show();
    }
    /**
     * Runs on the database the caller passes in and returns the open cursor, which the caller must
     * close.
     */
    public Cursor getcursornews(SQLiteDatabase db) {
        String query = "SELECT  * FROM news";

        Cursor cursor = db.rawQuery(query, null);
        return cursor;
    }
    public void readnews(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =
                db.query("news", // a. table
                        COLUMNS, // b. column names
                        " id = ?", // c. selections
                        new String[]{String.valueOf(id)}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null);
        // If no row has that id, nothing is shown.
        if (cursor.moveToFirst()) {
            Toast.makeText(context,cursor.getString(2)+"",Toast.LENGTH_LONG).show();
        }
        cursor.close();
    }
    public Boolean isnewnews(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        try (Cursor cursor =

                db.query("news", // a. table
                        COLUMNS, // b. column names
                        " newsid = ?", // c. selections
                        new String[]{id}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null)) {
           // A matching row means the newsid is already stored, so the result is false; an empty
           // result gives true.
           if(cursor.moveToFirst()) {
               return false;
           }else{
               return true;
           }
       }

    }
}
