/*
 * Shows a restore's outcome from two int extras: the count in "value" and the kind in "type". Only
 * type 2 adds a line naming the folder; any other type shows the generic count text.
 */
package recover.deleted.all.files.photo.video.appcompany;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tells how many files a restore copied (extra "value") and, for audio (extra "type" 2), the
 * folder they went to.
 */
public class RestoreResultActivity extends AppCompatActivity {

    static final int TYPE_AUDIO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_result);
        // Both extras default to 0 when missing, so an intent without extras shows "0 files
        // restored".
        int value = getIntent().getIntExtra("value", 0);
        int type = getIntent().getIntExtra("type", 0);
        TextView tvRestoreCount = findViewById(R.id.tvRestoreCount);
        TextView tvRestorePath = findViewById(R.id.tvRestorePath);
        // In the other branch tvRestorePath is not set, so it keeps whatever text the layout gives
        // it.
        if (type == TYPE_AUDIO) {
            tvRestoreCount.setText(value + " audio files restored");
            // This is built with the same getPathSave call and "RestoreAudio" folder name that the
            // audio restore task copies into.
            tvRestorePath.setText("Saved to " + DocumentRecoveryActivity.getPathSave(this, "RestoreAudio"));
        } else {
            tvRestoreCount.setText(value + " files restored");
        }
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
