package com.telbeza.testzapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telbeza.testzapp.repository.TitleServiceBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import replacementserver.ReplacementServer;

/**
 * The start: does what Android does for the app and no more. Starts the replacement server, lets
 * Robolectric create the application from the manifest, lets the declared title service answer a
 * bind, sends the manifest's launcher intent, advances the clock and starts each activity the app
 * starts, then prints the screen and dialog that are up and writes target/start-screen.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * (not named *Test, so the test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ReplacementServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the launch, so a bind made while the app starts finds the service.
        TitleServiceBinding.register(app);

        // The manifest's launcher activity, as the home screen would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = launch(launch);
        // At most 10 hops, so screens that keep starting each other still end.
        for (int step = 0; step < 10; step++) {
            // Runs tasks due within 2 s of simulated time, so a 3 s delay needs two steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Read from the application, which sees starts made from any screen.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) break;
            screen = launch(next);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Dialog: " + describeDialog(screen));
        screenshot(screen, new File("target/start-screen.png"));
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Each started intent must name its component, or this cannot find the class.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String describeDialog(Activity screen) {
        // Checked first so a dialog fragment is named by its own class, not by its Dialog's.
        if (screen instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments())
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing())
                    return f.getClass().getSimpleName();
        }
        // isShowing leaves out dialogs already dismissed, possibly on earlier screens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getClass().getSimpleName() : "none";
    }

    private static void screenshot(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        // 720 by 1280 px is the configured 360 by 640 dp at xhdpi's factor of 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must exist, since the stream does not create it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
