/*
 * Answers raw_contacts, data and raw_contact_entities straight from SQLite, with no rules of its
 * own.
 */
package recover.deleted.all.files.photo.video.appcompany.stubs;

// For tests and tries only: a stand-in for the system's contacts provider (authority
// com.android.contacts), which Robolectric does not serve. Put it in place with
// Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY).
// It keeps raw contacts (display_name, deleted) and their data rows (mimetype, data1 = the
// number) in an in-memory SQLite database; raw_contact_entities joins the two, with the raw
// contact's id as _id. Queries and updates are applied by SQLite as given.

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class ContactsProviderStandIn extends ContentProvider {

    private static final int RAW_CONTACTS = 1;
    private static final int DATA = 2;
    private static final int RAW_CONTACT_ENTITIES = 3;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("com.android.contacts", "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI("com.android.contacts", "data", DATA);
        MATCHER.addURI("com.android.contacts", "raw_contact_entities", RAW_CONTACT_ENTITIES);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " display_name TEXT, deleted INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " raw_contact_id INTEGER NOT NULL, mimetype TEXT, data1 TEXT)");
                db.execSQL("CREATE VIEW raw_contact_entities AS SELECT raw_contacts._id AS _id,"
                        + " raw_contacts.display_name AS display_name, raw_contacts.deleted AS deleted,"
                        + " data._id AS data_id, data.mimetype AS mimetype, data.data1 AS data1"
                        + " FROM raw_contacts LEFT JOIN data ON data.raw_contact_id = raw_contacts._id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                return "raw_contacts";
            case DATA:
                return "data";
            case RAW_CONTACT_ENTITIES:
                return "raw_contact_entities";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    /**
     * This removes rows outright, whereas the system contacts provider only sets the deleted flag
     * when a normal app deletes a raw contact.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always null here; the system contacts provider returns a MIME type for each of its URIs.
        return null;
    }
}
