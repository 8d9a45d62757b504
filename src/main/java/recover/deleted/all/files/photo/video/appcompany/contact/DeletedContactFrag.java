/*
 * Lists raw contacts that the contacts provider still keeps with the deleted flag set, and lets
 * the user restore them one at a time or all at once by setting that flag back to 0. onCreateView
 * wires the buttons and calls showDeletedContacts. On API 23 and up that method first checks the
 * read-contacts permission, then loads rows through getDeletedContacts into a new DeletedAdapter.
 * The deletedContacts field holds the full unfiltered list, which SearchTextWatcher filters by
 * name into a fresh adapter. After a restore that finds rows, the field is cleared and the list is
 * reloaded, so the list and the empty-state views follow the provider.
 */
package recover.deleted.all.files.photo.video.appcompany.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.provider.ContactsContract.RawContactsEntity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import recover.deleted.all.files.photo.video.appcompany.R;
import recover.deleted.all.files.photo.video.appcompany.contact.entity.ContactEntity;

public class DeletedContactFrag extends Fragment {

    EditText etSearch;
    /**
     * Raised in restoreAll once for each flagged row whose update call changed at least one row;
     * it is never reset, so it builds up across calls.
     */
    int count = 0;
    ListView lvDeletedContacts;
    DeletedAdapter deletedAdapter;
    /**
     * The full loaded list that search filters from; showDeletedContacts replaces it with each
     * list that getDeletedContacts returns.
     */
    ArrayList<ContactEntity> deletedContacts = new ArrayList<>();
    TextView tvshow;
    AppCompatActivity activity;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this fragment's own
     * request.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    RelativeLayout layout;
    TextView tvTap;
    /**
     * lin is shown when deleted contacts exist and hidden when there are none.
     */
    LinearLayout lin,linrestore,li_refresh,li_back;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_main_contact, container, false);
        // The cast requires the host to be an AppCompatActivity, which DeletedContactsActivity is;
        // any other host would throw a ClassCastException here.
        activity = (AppCompatActivity) getActivity();
        // Pan mode moves the window instead of resizing it when the keyboard opens for the search
        // box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        lin = v.findViewById(R.id.lin);
        linrestore = v.findViewById(R.id.linrestore);
        li_back = v.findViewById(R.id.li_back);
        li_refresh = v.findViewById(R.id.li_refresh);
        li_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeletedContacts();
            }
        });
        li_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        linrestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restore-all does nothing until a load has produced at least one deleted contact,
                // for example while permission is still refused.
                if(deletedContacts!=null && deletedContacts.size()>0){
                    restoreAll();

                }
            }
        });
        // Widgets must be mapped before showDeletedContacts, because getDeletedContacts changes
        // tvshow, etSearch and tvTap.
        mappingWidgets(v);
        showDeletedContacts();
        // ItemClickListener reads the view tag that DeletedAdapter.getView sets, so clicks depend
        // on that adapter.
        lvDeletedContacts.setOnItemClickListener(new ItemClickListener());
        etSearch.addTextChangedListener(new SearchTextWatcher());
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and focused to receive key events, otherwise
        // BackKeyListener never sees the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener());
    }

    /*Sets the toolbar title*/
    public void toolBarSetting() {
        (activity).getSupportActionBar().setTitle(getResources().getString(R.string.deleted_contacts));
    }

    //Mapping all the widgets
    public void mappingWidgets(View v) {
        etSearch = v.findViewById(R.id.etSearch);
        tvshow = v.findViewById(R.id.tvshow);
        lvDeletedContacts = v.findViewById(R.id.lvDeletedContacts);
        tvTap = v.findViewById(R.id.tvTap);
    }


    //Showing deleted contacts
    public void showDeletedContacts() {
        // Runtime permission exists only from Android M; on older versions the permission is
        // granted at install, so the list loads directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {
                deletedContacts = getDeletedContacts();
                // Each load builds a new adapter over the returned list instead of updating the
                // old adapter's data.
                deletedAdapter = new DeletedAdapter(deletedContacts);
                lvDeletedContacts.setAdapter(deletedAdapter);
                deletedAdapter.notifyDataSetChanged();
            }
        } else {
            deletedContacts = getDeletedContacts();
            deletedAdapter = new DeletedAdapter(deletedContacts);
            lvDeletedContacts.setAdapter(deletedAdapter);
            deletedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACTS:
                // If the user grants, showDeletedContacts now passes the check and loads the list.
                // If the user refuses, nothing loads until refresh is tapped and the request is
                // made again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showDeletedContacts();
                } else {
                    Toast toast = Toast.makeText(activity, "Until you grant the permission, we cannot display contacts", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
        }
    }

    /**
     * Closes the host activity when the focused view receives the Back key.
     */
    class BackKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Keys other than Back return false, so they keep their normal handling.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            getActivity().finish();
            return true;
        }
    }

    /**
     * Hides the tap hint once the slide-down animation for the empty state ends.
     */
    class NoContactAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // GONE keeps the hint hidden after the animation, instead of it reappearing at its
            // layout position.
            tvTap.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    class RestoreAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            tvTap.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    //Restoring All deleted contacts.
    public void restoreAll() {
        ContentValues values = new ContentValues();
        // Setting deleted back to 0 is what turns a flagged raw contact into a normal one again.
        values.put(RawContacts.DELETED, "0");
        ContentResolver cr = activity.getContentResolver();
        // The selection is just the column name, so SQL keeps rows where deleted is non-zero,
        // meaning only flagged raw contacts.
        Cursor c = cr.query(RawContacts.CONTENT_URI, null, RawContacts.DELETED, null, null);
        Log.i("count", "" + c.getCount());
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    String deleted = c.getString(c.getColumnIndex(RawContacts.DELETED));
                    if (deleted.equals("1")) {
                        // The update is not limited to this row: its selection deleted=1 matches
                        // every raw contact still flagged when it runs.
                        int result = cr.update(RawContacts.CONTENT_URI, values, "deleted=1", null);
                        if (result > 0) {
                            try {
                                count++;
                            } catch (Exception e) {
                            }
                        }
                    }
                } while (c.moveToNext());
            }

            // The toast and the reload run whenever the query found flagged rows, whatever the
            // update results were.
            Toast toast = Toast.makeText(activity, "All Contacts Restored...", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            deletedContacts.clear();
            showDeletedContacts();
        }
        c.close();
        // The empty-state look is applied even when the query found no rows, after any reload
        // above has already run.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
        tvshow.setVisibility(View.VISIBLE);
        tvTap.startAnimation(animation);
        animation.setAnimationListener(new RestoreAnimationListener());
        etSearch.setHintTextColor(getResources().getColor(R.color.orange));
        tvshow.setBackgroundColor(getResources().getColor(R.color.white));
        etSearch.setHint(getResources().getString(R.string.no_contact));
        tvshow.setText(getResources().getString(R.string.no_contact));
        etSearch.setEnabled(false);
    }

    //Getting all deleted contacts
    public ArrayList<ContactEntity> getDeletedContacts() {
        // This local list is returned and becomes the adapter's data; each entity is also appended
        // to the field's current list.
        ArrayList<ContactEntity> deletedContacts = new ArrayList<>();
        ContentValues values = new ContentValues();
        values.put(RawContacts.DELETED, "0");
        ContentResolver cr = activity.getContentResolver();
        // The same non-zero test on the deleted column as in restoreAll, here used to read rows
        // rather than change them.
        Cursor c = cr.query(RawContacts.CONTENT_URI, null, RawContacts.DELETED, null, null);
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    ContactEntity contactEntity = new ContactEntity();
                    String id = c.getString(c.getColumnIndex(RawContacts._ID));
                    contactEntity.setId(id);
                    // The raw contact id goes straight into the selection text, while the phone
                    // MIME type is passed as a bound argument.
                    Cursor cursor = cr.query(RawContactsEntity.CONTENT_URI, null, RawContactsEntity._ID + " = " + id + " AND " + RawContactsEntity.MIMETYPE + " = ?", new String[]{Phone.CONTENT_ITEM_TYPE}, null);
                    if (cursor != null) {
                        // Only the first phone row gives the number. With no phone row the number
                        // is the empty string, which the adapter treats as no number.
                        if (cursor.moveToFirst()) {
                            String number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                            contactEntity.setNumber(number);
                        } else {
                            contactEntity.setNumber("");
                        }
                    }
                    cursor.close();

                    // The name can be null; SearchTextWatcher skips null names, so such contacts
                    // never match a search.
                    String display_name = c.getString(c.getColumnIndex(RawContacts.DISPLAY_NAME_PRIMARY));
                    contactEntity.setName(display_name);

                    deletedContacts.add(contactEntity);
                    this.deletedContacts.add(contactEntity);
                } while (c.moveToNext());
            }
        }
        c.close();

        // Empty result: the list container and search box are hidden, tvshow shows the no-contact
        // text, and the tap hint slides down and is then hidden.
        if (deletedContacts.size() <= 0) {
            lin.setVisibility(View.GONE);
            tvshow.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            tvTap.startAnimation(animation);
            animation.setAnimationListener(new NoContactAnimationListener());
            tvshow.setBackgroundColor(getResources().getColor(R.color.white));
            tvshow.setText(getResources().getString(R.string.no_contact));
            etSearch.setEnabled(false);
            etSearch.setHint(getResources().getString(R.string.no_contact));
            etSearch.setHintTextColor(getResources().getColor(R.color.orange));
        } else {
            // Non-empty result: search is shown and enabled with the normal hint, and the tap hint
            // slides up into view.
            lin.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.VISIBLE);
            tvshow.setVisibility(View.GONE);
            etSearch.setEnabled(true);
            etSearch.setHint(getResources().getString(R.string.search_contact));
            etSearch.setHintTextColor(getResources().getColor(R.color.gray3));
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            tvTap.setVisibility(View.VISIBLE);
            tvTap.startAnimation(animation);
        }
        return deletedContacts;
    }

    //Restoring contact when we click on the item
    public void restoreContact(String id) {
        Log.i("ID", "::" + id);
        // The id comes from a row tag, which getDeletedContacts filled from RawContacts._ID, and
        // it is placed directly into the where text.
        String where = RawContacts._ID + "=" + id;
        ContentValues values = new ContentValues();
        values.put(RawContacts.DELETED, "0");
        ContentResolver cr = activity.getContentResolver();
        int result = cr.update(RawContacts.CONTENT_URI, values, where, null);
        // A toast and a reload follow only when at least one row changed; otherwise the list stays
        // as it was.
        if (result > 0) {
            try {
                Toast toast = Toast.makeText(activity, "Restored Successfully...", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                deletedContacts.clear();
                showDeletedContacts();
            } catch (Exception e) {
            }
        }
        // Clearing the text fires SearchTextWatcher with an empty string: length 0 passes the
        // length check and contains("") is true, so every contact with a non-null name is listed
        // again.
        etSearch.setText("");
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tag carries the contact id, so a click in a filtered list still restores the
            // right contact, whatever its position.
            restoreContact(view.getTag().toString());
        }
    }

    class SearchTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: for "ann" (length 3), the name "Jo" (length 2) fails the length check,
            // while "Joanne" contains "ann" when both are lowercased, so it is kept.
            int len = s.length();
            ArrayList<ContactEntity> contactlist = new ArrayList<ContactEntity>();
            for (ContactEntity dc : deletedContacts) {
                if (dc.getName() != null) {
                    if (len <= dc.getName().length()) {
                        if (dc.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                            contactlist.add(dc);
                        }
                    }
                }
            }
            // Only the adapter is replaced; deletedContacts stays the full list, so the next
            // keystroke filters from everything again.
            deletedAdapter = new DeletedAdapter(contactlist);
            lvDeletedContacts.setAdapter(deletedAdapter);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    //Adapter for deleted contacts
    public class DeletedAdapter extends BaseAdapter {
        TextView tvName;
        TextView tvNumber;
        /**
         * The constructor replaces this empty list with the caller's list itself, not a copy, so
         * clearing deletedContacts also empties an adapter built on it.
         */
        ArrayList<ContactEntity> contacts = new ArrayList<>();


        public DeletedAdapter(ArrayList<ContactEntity> contacts) {
            this.contacts = contacts;
        }

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the position, not the contact id; the id travels in the row view's tag.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ContactEntity contactEntity = contacts.get(position);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row view is reused, and a new row is inflated only when none is supplied.
            if (view == null) {
                view = inflater.inflate(R.layout.contact_item, null);
            }
            tvName = view.findViewById(R.id.tvName);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvName.setText(contactEntity.getName());
            // The number line is hidden for null and for the empty string that getDeletedContacts
            // stores when a contact has no phone row.
            if (contactEntity.getNumber() != null && !contactEntity.getNumber().equals("")) {
                tvNumber.setVisibility(View.VISIBLE);
                tvNumber.setText(contactEntity.getNumber());
            } else {
                tvNumber.setVisibility(View.GONE);
            }
            // ItemClickListener reads this tag as the raw contact id to restore.
            view.setTag(contactEntity.getId());
            return view;
        }
    }
}
