package recover.deleted.all.files.photo.video.appcompany;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder while the screens are written (lead: replaced by /tmp/MainActivity.real.java). */
public class MainActivity extends AppCompatActivity {
}
