package recover.deleted.all.files.photo.video.appcompany.stubs;

// For tests and tries only: a stand-in for the system's media provider (authority media), whose
// Robolectric fake keeps no files and does not tell audio, video and other files apart. Put it in
// place with Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY).
// Each query reads the files really on external storage at that moment (Android/data and
// Android/obb left out, as the system does) into an in-memory SQLite table: _id, _data,
// _display_name, _size, date_modified (seconds), mime_type (from the extension), media_type and
// duration (null: nothing is decoded). <volume>/file answers every file, <volume>/audio/media,
// video/media and images/media only their kind; projection, selection and order go to SQLite as
// given. Nothing is written through it.

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class MediaProviderStandIn extends ContentProvider {

    private static final int FILES = 1;
    private static final int AUDIO = 2;
    private static final int VIDEO = 3;
    private static final int IMAGES = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/file", FILES);
        MATCHER.addURI("media", "*/audio/media", AUDIO);
        MATCHER.addURI("media", "*/video/media", VIDEO);
        MATCHER.addURI("media", "*/images/media", IMAGES);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, _size INTEGER, date_modified INTEGER, mime_type TEXT,"
                        + " media_type INTEGER, duration INTEGER)");
                db.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type = "
                        + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
                db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type = "
                        + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                db.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE media_type = "
                        + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case FILES:
                return "files";
            case AUDIO:
                return "audio";
            case VIDEO:
                return "video";
            case IMAGES:
                return "images";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("files", null, null);
            File root = Environment.getExternalStorageDirectory();
            scan(db, root, new File(root, "Android/data"), new File(root, "Android/obb"));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        Cursor cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        // Fills the cursor now, so the next query's rescan cannot change what it holds.
        cursor.getCount();
        return cursor;
    }

    private static void scan(SQLiteDatabase db, File folder, File skip1, File skip2) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (!child.equals(skip1) && !child.equals(skip2)) {
                    scan(db, child, skip1, skip2);
                }
                continue;
            }
            String name = child.getName();
            int dot = name.lastIndexOf('.');
            String mimeType = dot < 0 ? null : MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            int mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
            if (mimeType != null && mimeType.startsWith("audio/")) {
                mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            } else if (mimeType != null && mimeType.startsWith("video/")) {
                mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            } else if (mimeType != null && mimeType.startsWith("image/")) {
                mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            }
            ContentValues values = new ContentValues();
            values.put("_data", child.getAbsolutePath());
            values.put("_display_name", name);
            values.put("_size", child.length());
            values.put("date_modified", child.lastModified() / 1000);
            values.put("mime_type", mimeType);
            values.put("media_type", mediaType);
            db.insert("files", null, values);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The media stand-in is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media stand-in is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media stand-in is read-only");
    }
}
