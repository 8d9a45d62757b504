/*
 * Runs the app's start as the launcher does: SplashActivity finishes and opens MainActivity.
 * MainActivity starts ExampleService, which goes to the foreground on MainActivity.CHANNEL_ID, and
 * requests a permission. The test then checks that each of nine buttons opens its screen. Last, it
 * draws the home screen into a bitmap and writes it to target/home.png. The screen is fixed at
 * 360×640 dp at xhdpi, a density of 2, and native graphics mode makes the drawing produce real
 * pixels.
 */
package recover.deleted.all.files.photo.video.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import recover.deleted.all.files.photo.video.appcompany.Above10Code.AudioBackupActivity;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.DocumentBackupActivity;
import recover.deleted.all.files.photo.video.appcompany.Above10Code.VideoBackupActivity;
import recover.deleted.all.files.photo.video.appcompany.Services.ExampleService;
import recover.deleted.all.files.photo.video.appcompany.TAICommon.SplashActivity;
import recover.deleted.all.files.photo.video.appcompany.contact.DeletedContactsActivity;

/** The start as the launcher does it; also saves target/home.png, a screenshot of the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherOpensHomeWithForegroundWatchAndAButtonPerScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so it names whichever activity is declared as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        // The intent the splash screen started before finishing.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // The home intent is passed through, so MainActivity gets the same extras the splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Started by MainActivity during its setup.
        Intent watch = shadowOf(app).getNextStartedService();
        assertEquals(ExampleService.class.getName(), watch.getComponent().getClassName());
        ServiceController<ExampleService> service = Robolectric.buildService(ExampleService.class, watch).create().startCommand(0, 1);
        // Robolectric records the notification handed to startForeground. It is null if the
        // service never entered the foreground.
        Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(foreground);
        assertEquals(MainActivity.CHANNEL_ID, foreground.getChannelId());
        // The channel must already exist by the time the service has started.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(MainActivity.CHANNEL_ID));
        // Only checks that a permission was requested, not which one.
        assertTrue(shadowOf(main).getLastRequestedPermission() != null);

        // buttons and screens are parallel arrays: buttons[i] must open screens[i], so a new
        // button needs an entry in both, in the same place.
        int[] buttons = {R.id.btnAudioRecovery, R.id.btnDocumentRecovery, R.id.btnDeletedDocuments, R.id.btnBigFiles,
                R.id.btnDeletedContacts, R.id.btnVideoBackup, R.id.btnAudioBackup, R.id.btnDocumentBackup, R.id.btnLanguage};
        Class<?>[] screens = {MediaScanRecoveryActivity.class, DocumentRecoveryActivity.class, DeletedDocumentActivity.class,
                BigFilesActivity.class, DeletedContactsActivity.class, VideoBackupActivity.class, AudioBackupActivity.class,
                DocumentBackupActivity.class, ChangelanguageActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each click is checked on
            // its own.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        View screen = main.getWindow().getDecorView();
        // Sized as the decor view was laid out for the configured screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        // Relative to the working directory of the test run.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
