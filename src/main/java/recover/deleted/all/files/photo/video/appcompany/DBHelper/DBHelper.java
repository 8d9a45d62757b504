/*
 * Keeps a SQLite database with three tables: records of deleted videos, records of deleted
 * documents, and a counter table for documents. Each record holds a file name, a cached file path
 * and a deletion date, all stored as text. The insert methods add rows, and the read methods build
 * one model per row by reading id, name and path by column position. The counter is meant to be
 * created with insertDOCCount only when checkRecordOrNot reports no row. After that it is read
 * with getDOCCount and changed with updateDOCCount, which targets the row whose id is 1.
 */
package recover.deleted.all.files.photo.video.appcompany.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import recover.deleted.all.files.photo.video.appcompany.Model.DeletedDocumentModel;
import recover.deleted.all.files.photo.video.appcompany.Model.DeletedVideoModel;
import recover.deleted.all.files.photo.video.appcompany.Model.FileModel;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "VideoRecovery.db";
    public static final String RECOVERY_TABLE_NAME = "tbl_videoRecovery";
    /**
     * The read methods fetch with SELECT * and take positions 0, 1 and 2 as id, file name and
     * path. That works only while the column order in onCreate stays id, file_name, file_path,
     * deleted_date.
     */
    public static final String CAM_NOTE_COLUMN_ID = "id";
    public static final String RECOVERY_COLUMN_FILE_NAME = "file_name";
    public static final String RECOVERY_COLUMN_FILE_PATH = "file_path";
    public static final String RECOVERY_DELETED_DATE = "deleted_date";

    public static final String RECOVERY_DOC_TABLE = "tbl_doc_recovery";
    public static final String RECOVERY_DOC_ID = "id";
    public static final String RECOVERY_DOC_FILE_NAME = "file_name";
    public static final String RECOVERY_DOC_FILE_PATH = "file_path";
    public static final String RECOVERY_DOC_DELETED_DATE = "deleted_date";

    /**
     * getDOCCount reads the count at column index 1, which is total_count in the create statement
     * below.
     */
    public static final String RECOVERY_DOC_TABLE_COUNT = "tbl_doc_recovery_count";
    public static final String RECOVERY_DOC_COUNT_COLUMN_ID = "id";
    public static final String RECOVERY_DOC_COUNT_NO = "total_count";



    public DBHelper (Context context)
    {
        // The video and document tables share one database file at schema version 1. Raising the
        // version makes Android call onUpgrade for existing installs.
        super(context, DATABASE_NAME , null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table uses an AUTOINCREMENT id, so the first row inserted into the counter table
        // gets id 1, the row that updateDOCCount edits.
        db.execSQL(
                "create table "+RECOVERY_TABLE_NAME+" (id integer primary key AUTOINCREMENT, file_name text, file_path text, deleted_date text)");
        db.execSQL(
                "create table "+RECOVERY_DOC_TABLE+" (id integer primary key AUTOINCREMENT, file_name text, file_path text, deleted_date text)");
        db.execSQL(
                "create table "+RECOVERY_DOC_TABLE_COUNT+" (id integer primary key AUTOINCREMENT, total_count integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+RECOVERY_TABLE_NAME);
        onCreate(db);
    }

    public boolean insertDeletedFile (String file_name,String file_path,String deleted_date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(RECOVERY_COLUMN_FILE_NAME, file_name);
        contentValues.put(RECOVERY_COLUMN_FILE_PATH, file_path);
        contentValues.put(RECOVERY_DELETED_DATE, deleted_date);
        // The row id or -1 that insert gives back is dropped, so this method returns true in every
        // case and its result says nothing about whether the row was written.
        db.insert(RECOVERY_TABLE_NAME, null, contentValues);
        return true;
    }

    public List<FileModel> getRecoverVideoDetail()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        List<FileModel> Alllist = new ArrayList<>();
        Cursor res = db.rawQuery("SELECT * FROM tbl_videoRecovery",null);
        // On an empty table moveToFirst fails and isAfterLast is true, so the loop is skipped and
        // an empty list is returned.
        res.moveToFirst();
        while (!res.isAfterLast())
        {
            FileModel fileModel = new FileModel();
            // The id column is an integer primary key and is never null, so parsing its text form
            // gives back the stored number. The deletion date in column 3 is not read.
            fileModel.setId(Integer.parseInt(res.getString(0)));
            fileModel.setFileName(res.getString(1));
            fileModel.setFilePath(res.getString(2));
            Alllist.add(fileModel);
            res.moveToNext();
        }
        res.close();
        return Alllist;
    }

    public List<DeletedVideoModel> getRecoverDeletedVideoDetail()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        List<DeletedVideoModel> Alllist = new ArrayList<>();
        Cursor res = db.rawQuery("SELECT * FROM tbl_videoRecovery",null);
        res.moveToFirst();
        while (!res.isAfterLast())
        {
            DeletedVideoModel fileModel = new DeletedVideoModel();
            fileModel.setId(Integer.parseInt(res.getString(0)));
            fileModel.setFileName(res.getString(1));
            fileModel.setFilePath(res.getString(2));
            // Every model starts unselected, so a list built from this method shows no ticked
            // items.
            fileModel.setSelected(false);
            Alllist.add(fileModel);
            res.moveToNext();
        }
        res.close();
        return Alllist;
    }

    public List<FileModel> getBeforeFifteenDaysRecord(String saveDate)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<FileModel> array_list = new ArrayList();

        // Datetime normalises the argument to text of the form YYYY-MM-DD HH:MM:SS, and SQLite
        // then compares strings. The result is ordered correctly only if deleted_date was stored
        // in that same form. Rows returned are those deleted at or after saveDate. An argument
        // Datetime cannot parse yields NULL, and then no row matches.
        String query = "select * from tbl_videoRecovery where deleted_date >= Datetime(?)" ;
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(saveDate)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            FileModel fileModel = new FileModel();
            fileModel.setId(Integer.parseInt(cursor.getString(0)));
            fileModel.setFileName(cursor.getString(1));
            fileModel.setFilePath(cursor.getString(2));
            array_list.add(fileModel);
            cursor.moveToNext();
        }
        cursor.close();
        return array_list;
    }

    public Integer deleteUnUseVideoCache (Integer id){
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, which is 0 when no row has that id. A null id fails
        // during unboxing before the query runs.
        return db.delete(RECOVERY_TABLE_NAME, "id = ? ", new String[]{Integer.toString(id)});
    }

    /**
     * Each call adds another counter row, so callers check checkRecordOrNot first and call this
     * only when it returns false.
     */
    public boolean insertDOCCount (int  count) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(RECOVERY_DOC_COUNT_NO, count);
        db.insert(RECOVERY_DOC_TABLE_COUNT, null, contentValues);
        return true;
    }

    public boolean checkRecordOrNot ()
    {
        boolean check;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(
                "select * from " + RECOVERY_DOC_TABLE_COUNT, null);

        // The row count alone decides the answer; the stored count value is not looked at.
        int Total_Records = cursor.getCount();
        cursor.close();

        if (Total_Records != 0) {
            check = true;
        }

        else {
            check = false;
        }
        return check;
    }

    public int getDOCCount() {

        SQLiteDatabase db = this.getWritableDatabase();
        int  count = 0;
        Cursor res = db.rawQuery("SELECT * FROM tbl_doc_recovery_count", null);
        res.moveToFirst();
        if (!res.isAfterLast()) {
            // Only the first row returned is read. An empty counter table leaves count at 0.
            count = res.getInt(1);
        }
        res.close();
        return count;
    }

    public boolean updateDOCCount (int count) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(RECOVERY_DOC_COUNT_NO, count);
        // Only the row with id 1 changes. If no counter row exists yet, nothing is updated and
        // true is still returned.
        db.update(RECOVERY_DOC_TABLE_COUNT, contentValues, "id="+1, null);
        return true;
    }

    /**
     * Same layout and behaviour as insertDeletedFile, but writes to the document table.
     */
    public boolean insertDeletedDocFile (String file_name,String file_path,String deleted_date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(RECOVERY_DOC_FILE_NAME, file_name);
        contentValues.put(RECOVERY_DOC_FILE_PATH, file_path);
        contentValues.put(RECOVERY_DOC_DELETED_DATE, deleted_date);
        db.insert(RECOVERY_DOC_TABLE, null, contentValues);
        return true;
    }

    public List<DeletedDocumentModel> getRecoverDeletedDocumentDetail()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        List<DeletedDocumentModel> Alllist = new ArrayList<>();
        Cursor res = db.rawQuery("SELECT * FROM tbl_doc_recovery",null);
        res.moveToFirst();
        while (!res.isAfterLast())
        {
            DeletedDocumentModel fileModel = new DeletedDocumentModel();
            fileModel.setId(Integer.parseInt(res.getString(0)));
            fileModel.setFileName(res.getString(1));
            fileModel.setFilePath(res.getString(2));
            // Documents also start unselected, so the adapter's selection begins empty each time
            // this list is loaded.
            fileModel.setSelected(false);
            Alllist.add(fileModel);
            res.moveToNext();
        }
        res.close();
        return Alllist;
    }

}
