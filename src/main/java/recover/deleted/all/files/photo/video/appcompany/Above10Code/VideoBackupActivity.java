/*
 * Shows video backup as a two-tab screen paired with a TabLayout: one page for all videos and a
 * restore page built with the "video" type. The back button simply finishes the activity.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment.FragmentRestore;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.Fragment.FragmentVideoBackup;
import recover.deleted.all.files.photo.video.appcompany.R;
import recover.deleted.all.files.photo.video.appcompany.adapter.ViewPagerAdapter;

public class VideoBackupActivity extends AppCompatActivity {

    ImageView btnBack;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_backup);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();
            }
        });

        viewPager = findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(0);
        addTabs(viewPager);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

    }

    /**
     * Page order is fixed here, All Video first and Restore second; the strings passed to addFrag
     * become the tab titles that setupWithViewPager shows.
     */
    private void addTabs(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new FragmentVideoBackup(), "All Video");
        adapter.addFrag(new FragmentRestore("video"), "Restore");
        viewPager.setAdapter(adapter);
    }
}
