/*
 * Hosts DeletedContactFrag in the container layout and adds it only on a fresh start. When
 * savedInstanceState is non-null, the fragment manager restores the existing fragment, so skipping
 * the add prevents a second copy.
 */
package recover.deleted.all.files.photo.video.appcompany.contact;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import recover.deleted.all.files.photo.video.appcompany.R;

public class DeletedContactsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.deleted_contacts);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new DeletedContactFrag())
                    .commit();
        }
    }

    /**
     * Sets the action bar background to the gray2 colour; onCreate does not call it.
     */
    public void actionBarSetting() {
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.gray2));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
    }
}
