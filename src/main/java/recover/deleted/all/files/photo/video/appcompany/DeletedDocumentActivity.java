/*
 * Shows recoverable documents in swipeable tabs, one fragment per document kind, with a TabLayout
 * bound to a ViewPager. The back button and the system back key both finish the screen. The
 * read-more row opens a dialog that closes only through its OK button.
 */
package recover.deleted.all.files.photo.video.appcompany;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import recover.deleted.all.files.photo.video.appcompany.Fragment.AllFilesFragment;
import recover.deleted.all.files.photo.video.appcompany.Fragment.ExcelFragment;
import recover.deleted.all.files.photo.video.appcompany.Fragment.PDFFragment;
import recover.deleted.all.files.photo.video.appcompany.Fragment.PPTFragment;
import recover.deleted.all.files.photo.video.appcompany.Fragment.TextFragment;
import recover.deleted.all.files.photo.video.appcompany.Fragment.WordFragment;
import recover.deleted.all.files.photo.video.appcompany.adapter.ViewPagerAdapter;

public class DeletedDocumentActivity extends AppCompatActivity {

    ViewPager viewPager;
    LinearLayout llReadMore;
    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deleted_document);

        viewPager = findViewById(R.id.viewPager);
        llReadMore = findViewById(R.id.llReadMore);
        btnBack = findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The adapter must be set before setupWithViewPager so the TabLayout can take its tab
        // titles from the adapter.
        addTabs(viewPager);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        llReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    public void showDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and taps outside the dialog leave it open, and btnOk is
        // the only way to close it.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.no_recover_dialog);
        // A transparent window background lets the layout's own background and shape show without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void addTabs(ViewPager viewPager) {
        // Tabs appear in the order they are added, so "ALL FILES" is the first and default page.
        // Each title is the label shown on its tab.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new AllFilesFragment(), "ALL FILES");
        adapter.addFrag(new ExcelFragment(), "EXCEL");
        adapter.addFrag(new PDFFragment(), "PDF");
        adapter.addFrag(new WordFragment(), "WORD");
        adapter.addFrag(new TextFragment(), "TEXT");
        adapter.addFrag(new PPTFragment(), "PPT");
        viewPager.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
