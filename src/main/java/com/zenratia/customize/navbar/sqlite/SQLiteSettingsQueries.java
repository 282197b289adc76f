/*
 * Stores image name/path pairs and text notes in two tables of the settings database, and reads
 * them back as SlidingImages and TextNotesData lists. The helper and database handles are static.
 * openToRead or openToWrite must therefore run first, and from then on every instance and the
 * static existence checks share that one connection until the next open or close. Inserts trim
 * their input, while existence checks and deletes match text exactly. The inner SQLiteHelper
 * builds both tables when the database file is first created.
 */
package com.zenratia.customize.navbar.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.zenratia.customize.navbar.AppHelper;
import com.zenratia.customize.navbar.classes.SlidingImages;
import com.zenratia.customize.navbar.classes.TextNotesData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SQLiteSettingsQueries {

    /**
     * This primary-key column is shared by both tables. AUTOINCREMENT means ids freed by deleted
     * rows are not handed out again.
     */
    public static final String KEY_ROW_ID = "row_id";
    /**
     * Passed to the inner helper. Its onUpgrade does nothing, so raising this value leaves
     * existing tables as they are.
     */
    public static final int DATABASE_VERSION = 1;

    private Context context;

    public static final String IMAGES_TABLE = "images_data";
    public static final String KEY_IMAGE_NAME = "image_name";
    public static final String KEY_IMAGE_PATH = "image_path";
    public static final String KEY_IMAGE_URI = "image_uri";
    /**
     * SQLite does not enforce varchar lengths, so longer names and paths are stored in full. No
     * URI is stored; getImagesList derives it from the path.
     */
    private static final String CREATE_IMAGES_TABLE =
            "create table " + IMAGES_TABLE + " (" + KEY_ROW_ID + " integer primary key autoincrement, "
                    + KEY_IMAGE_NAME + " varchar(500)," + KEY_IMAGE_PATH + " varchar(1000))" + ";";

    public static final String TEXT_NOTES_TABLE = "text_notes";
    public static final String KEY_TEXT_NOTE = "text_note";
    private static final String CREATE_TEXTS_TABLE =
            "create table " + TEXT_NOTES_TABLE + " (" + KEY_ROW_ID + " integer primary key autoincrement, "
                    + KEY_TEXT_NOTE + " varchar(1000))"+ ";";

    /**
     * These are static, so the last open call on any instance decides which connection every
     * instance and the static checks use.
     */
    private static SQLiteDatabase sqLiteDatabase;
    private static SQLiteOpenHelper sqLiteHelper;

    public SQLiteSettingsQueries(Context context) {
        this.context = context;
    }

    /**
     * These scratch references are reassigned for each row while lists are built, and each row
     * still gets a new object.
     */
    SlidingImages slidingImage;

    TextNotesData textNote;

    /**
     * Requires an earlier openToRead or openToWrite, otherwise sqLiteHelper is null. Returns true
     * when at least one row matches both name and path exactly.
     */
    public static boolean CheckImageExist(String image_name, String image_path) {
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();

        String Query = "SELECT * FROM " + IMAGES_TABLE+
                " WHERE "+KEY_IMAGE_NAME+"=? AND "+KEY_IMAGE_PATH+"=?";

        // String.valueOf turns a null argument into the text "null", so a null name only matches
        // rows holding that literal. Values are compared untrimmed while inserts trim, so a stored
        // "a.png" is not found by " a.png".
        Cursor cursor = sqLiteDatabase.rawQuery(Query,
                new String[]{String.valueOf(image_name), String.valueOf(image_path)});
        if(cursor == null || cursor.getCount() == 0){
            if(cursor != null) cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Same requirement as CheckImageExist. Matches the note text exactly.
     */
    public static boolean CheckTextNoteExist(String text_note) {
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();

        String Query = "SELECT * FROM " + TEXT_NOTES_TABLE+
                " WHERE "+KEY_TEXT_NOTE+"=?";

        // The argument is not trimmed, unlike in InsertTextsData, so surrounding spaces make a
        // stored note report false.
        Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(text_note)});
        if(cursor == null || cursor.getCount() == 0){
            if(cursor != null) cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Only row_id is unique, so CONFLICT_IGNORE never blocks a repeated name and path; duplicates
     * are kept out only by checking before inserting. Returns the new row id, or -1 on failure. A
     * null argument throws NullPointerException at trim. Uses whichever database the last open
     * call set.
     */
    public long InsertImagesData(String image_name, String image_path) {
        ContentValues values = new ContentValues();
        values.put(KEY_IMAGE_NAME, image_name.trim());
        values.put(KEY_IMAGE_PATH, image_path.trim());
        return sqLiteDatabase.insertWithOnConflict(IMAGES_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public long InsertTextsData(String text_note) {
        ContentValues values = new ContentValues();
        values.put(KEY_TEXT_NOTE, text_note.trim());
        // Works as InsertImagesData does: a repeated note is inserted again, and a null note fails
        // at trim.
        return sqLiteDatabase.insertWithOnConflict(TEXT_NOTES_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void close(){
        // Closes the static helper, so every instance loses its connection until openToRead or
        // openToWrite runs again.
        sqLiteHelper.close();
    }

    public void deleteAllImagesData(){
        // Removes every row but keeps the AUTOINCREMENT counter, so new ids continue past the
        // highest one used.
        sqLiteDatabase.execSQL("delete from "+ IMAGES_TABLE);
    }

    public void deleteAllTextNotesData(){
        sqLiteDatabase.execSQL("delete from "+ TEXT_NOTES_TABLE);
    }

    public void deleteImageByName(String image_name){
        String whereClause = SQLiteSettingsQueries.KEY_IMAGE_NAME + "=?";
        // Matches on name only, so every row with that name is removed whatever its path.
        sqLiteDatabase.delete(SQLiteSettingsQueries.IMAGES_TABLE, whereClause,
                new String[]{String.valueOf(image_name)});
    }

    public void deleteTextNotesByText(String text_note){
        String whereClause = SQLiteSettingsQueries.KEY_TEXT_NOTE + "=?";
        sqLiteDatabase.delete(SQLiteSettingsQueries.TEXT_NOTES_TABLE, whereClause,
                new String[]{String.valueOf(text_note)});
    }

    /**
     * Builds each row's URI from its trimmed path. Errors are caught and yield a partial or empty
     * list.
     */
    public List getImagesList() {
        Cursor cursor = null;
        List<SlidingImages> list = new ArrayList<>();
        try {
            sqLiteDatabase = sqLiteHelper.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + SQLiteSettingsQueries.IMAGES_TABLE;
            cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            slidingImage = new SlidingImages();
                            slidingImage.row_ID = cursor.getInt(cursor.getColumnIndex(SQLiteSettingsQueries.KEY_ROW_ID));
                            slidingImage.image_name = cursor.getString(cursor.getColumnIndex(SQLiteSettingsQueries.KEY_IMAGE_NAME));
                            slidingImage.image_path = cursor.getString(cursor.getColumnIndex(SQLiteSettingsQueries.KEY_IMAGE_PATH)).trim();

                            File file = new File(cursor.getString(cursor.getColumnIndex(SQLiteSettingsQueries.KEY_IMAGE_PATH)).trim());
                            slidingImage.image_uri = Uri.fromFile(file);

                            list.add(slidingImage);
                        } while (cursor.moveToNext());
                    }
                } else {
                    // Logged when the table has no rows; the empty list is still returned.
                    Log.e("Cursor ::", "Cursor null...");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Closed after the catch, so the cursor is released even when reading a row threw.
        if (cursor != null) cursor.close();

        return list;
    }

    public List getTextNotesList() {
        Cursor cursor = null;
        List<TextNotesData> list_txt = new ArrayList<>();
        try {
            sqLiteDatabase = sqLiteHelper.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + SQLiteSettingsQueries.TEXT_NOTES_TABLE;
            cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            textNote = new TextNotesData();
                            textNote.row_ID = cursor.getInt(cursor.getColumnIndex(SQLiteSettingsQueries.KEY_ROW_ID));
                            textNote.text_note = cursor.getString(cursor.getColumnIndex(SQLiteSettingsQueries.KEY_TEXT_NOTE));

                            list_txt.add(textNote);
                        } while (cursor.moveToNext());
                    }
                } else {
                    Log.e("Cursor ::", "Cursor null...");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (cursor != null) cursor.close();

        return list_txt;
    }

    /**
     * Replaces the shared static helper and database, so an earlier instance now uses this
     * connection; the one it replaces is closed.
     */
    public SQLiteSettingsQueries openToRead() {
        if (sqLiteHelper != null) sqLiteHelper.close();
        sqLiteHelper = new SQLiteHelper(context, AppHelper.SETTINGS_DB_NAME, null,
                DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    /**
     * Creates the tables on first open through the inner helper's onCreate. Closes the connection
     * it replaces, as openToRead does.
     */
    public SQLiteSettingsQueries openToWrite() {
        if (sqLiteHelper != null) sqLiteHelper.close();
        sqLiteHelper = new SQLiteHelper(context, AppHelper.SETTINGS_DB_NAME, null,
                DATABASE_VERSION);
        // Unlike getReadableDatabase, this throws if the database cannot be opened for writing,
        // for example when the disk is full.
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * Runs only when the database file does not exist yet, so table definitions changed later
         * never reach a database that already exists.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_IMAGES_TABLE);
            db.execSQL(CREATE_TEXTS_TABLE);
        }

        /**
         * Disables write-ahead logging on each open, keeping the rollback journal as the
         * standalone SQLiteHelper class does.
         */
        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            db.disableWriteAheadLogging();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
