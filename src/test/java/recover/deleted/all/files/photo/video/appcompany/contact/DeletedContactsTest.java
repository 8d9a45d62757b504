/*
 * Drives DeletedContactsActivity against an in-memory contacts provider seeded with three raw
 * contacts. Alice and Bob are flagged deleted and Carol is not. The tests check what the list
 * shows (name, plus a number taken from a phone row only) and that search ignores case. They also
 * check that tapping a filtered row restores that contact, and cover restore-all, refresh, back
 * and a refused READ_CONTACTS permission. Restores are verified by reading each raw contact's
 * DELETED flag back through the ContentResolver.
 */
package recover.deleted.all.files.photo.video.appcompany.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import recover.deleted.all.files.photo.video.appcompany.R;
import recover.deleted.all.files.photo.video.appcompany.stubs.ContactsProviderStandIn;

@RunWith(RobolectricTestRunner.class)
public class DeletedContactsTest {

    private Application app;
    /**
     * Raw contact ids returned by the inserts in setUp, read back with isDeleted after a restore.
     */
    private long alice, bob, carol;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every ContentResolver call to the contacts authority, the activity's included, now goes
        // to this provider.
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        // Two contacts flagged deleted (Alice, Bob) and one not (Carol), so the list starts with
        // two rows.
        alice = contact("Alice", "111", 1);
        bob = contact("Bob", "222", 1);
        carol = contact("Carol", "333", 0);
    }

    /**
     * Returns the new raw contact's id, parsed from the URI the insert returns. A null number adds
     * no phone row, so a test can add its own data rows instead.
     */
    private long contact(String name, String number, int deleted) {
        ContentValues v = new ContentValues();
        v.put(RawContacts.DISPLAY_NAME_PRIMARY, name);
        v.put(RawContacts.DELETED, deleted);
        long id = ContentUris.parseId(app.getContentResolver().insert(RawContacts.CONTENT_URI, v));
        if (number != null) {
            data(id, Phone.CONTENT_ITEM_TYPE, number);
        }
        return id;
    }

    /**
     * Adds one data row for a raw contact: DATA1 holds the phone number for a phone row and the
     * name or address for the other kinds.
     */
    private void data(long id, String mimetype, String value) {
        ContentValues d = new ContentValues();
        d.put(Data.RAW_CONTACT_ID, id);
        d.put(Data.MIMETYPE, mimetype);
        d.put(Data.DATA1, value);
        app.getContentResolver().insert(Data.CONTENT_URI, d);
    }

    /**
     * Expects the id to exist, since the result of moveToFirst is not checked.
     */
    private boolean isDeleted(long id) {
        try (Cursor c = app.getContentResolver().query(RawContacts.CONTENT_URI, null,
                RawContacts._ID + "=?", new String[]{String.valueOf(id)}, null)) {
            c.moveToFirst();
            return c.getInt(c.getColumnIndex(RawContacts.DELETED)) == 1;
        }
    }

    /**
     * Permission is not granted here, so the activity asks for READ_CONTACTS instead of listing.
     */
    private DeletedContactsActivity start() {
        return Robolectric.buildActivity(DeletedContactsActivity.class).setup().get();
    }

    private DeletedContactsActivity startGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        return start();
    }

    /** The row the adapter draws at a position: name, number, and the tag a tap restores. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row each call, so no recycled view is
        // read.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsDeletedContactsAndSearchTapRestoresThatOne() {
        DeletedContactsActivity activity = startGranted();
        ListView list = activity.findViewById(R.id.lvDeletedContacts);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Alice", text(row(list, 0), R.id.tvName));
        assertEquals("111", text(row(list, 0), R.id.tvNumber));
        assertEquals("222", text(row(list, 1), R.id.tvNumber));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvTap).getVisibility());

        ((EditText) activity.findViewById(R.id.etSearch)).setText("bO");
        assertEquals(1, list.getAdapter().getCount());
        View bobRow = row(list, 0);
        assertEquals("Bob", text(bobRow, R.id.tvName));

        // Position 0 of the filtered list is Bob, not deletedContacts' first entry.
        list.performItemClick(bobRow, 0, 0);
        assertEquals("Restored Successfully...", ShadowToast.getTextOfLatestToast());
        assertTrue(isDeleted(alice));
        assertTrue(!isDeleted(bob) && !isDeleted(carol));
        // After the restore only Alice is listed, even though "bO" is still in the search box.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Alice", text(row(list, 0), R.id.tvName));
    }

    @Test
    public void numberComesOnlyFromAPhoneRow() {
        // Erin has name, email and phone rows, and only the phone value may show as her number.
        // Frank has no phone row at all. Both come after Alice and Bob, at positions 2 and 3.
        long erin = contact("Erin", null, 1);
        data(erin, StructuredName.CONTENT_ITEM_TYPE, "Erin");
        data(erin, Email.CONTENT_ITEM_TYPE, "erin@mail.example");
        data(erin, Phone.CONTENT_ITEM_TYPE, "555");
        data(contact("Frank", null, 1), StructuredName.CONTENT_ITEM_TYPE, "Frank");
        ListView list = startGranted().findViewById(R.id.lvDeletedContacts);

        assertEquals("Erin", text(row(list, 2), R.id.tvName));
        assertEquals("555", text(row(list, 2), R.id.tvNumber));
        assertEquals("Frank", text(row(list, 3), R.id.tvName));
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.tvNumber).getVisibility());
    }

    @Test
    public void restoreAllLeavesNoneDeletedAndShowsNoContact() {
        DeletedContactsActivity activity = startGranted();
        // After restore-all the adapter is still set but empty. The no-contact text shows and the
        // lin layout is hidden.
        activity.findViewById(R.id.linrestore).performClick();

        assertEquals("All Contacts Restored...", ShadowToast.getTextOfLatestToast());
        assertTrue(!isDeleted(alice) && !isDeleted(bob));
        TextView tvshow = activity.findViewById(R.id.tvshow);
        assertEquals(View.VISIBLE, tvshow.getVisibility());
        assertEquals(app.getString(R.string.no_contact), tvshow.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lin).getVisibility());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lvDeletedContacts)).getAdapter().getCount());
    }

    @Test
    public void refreshReloadsAndBackCloses() {
        DeletedContactsActivity activity = startGranted();
        // Added after the activity loaded, so it shows only once refresh reloads, which makes
        // three rows.
        contact("Dave", "444", 1);
        activity.findViewById(R.id.li_refresh).performClick();
        ListView list = activity.findViewById(R.id.lvDeletedContacts);
        assertEquals(3, list.getAdapter().getCount());

        activity.findViewById(R.id.li_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionItIsRequestedAndNothingListed() {
        DeletedContactsActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        ListView list = activity.findViewById(R.id.lvDeletedContacts);
        // No adapter is ever set while the permission is missing.
        assertNull(list.getAdapter());

        // Refused: a toast says why and still nothing is listed.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Until you grant the permission, we cannot display contacts", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
    }
}
