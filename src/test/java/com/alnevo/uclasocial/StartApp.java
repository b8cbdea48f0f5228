package com.alnevo.uclasocial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alnevo.uclasocial.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (the host's part): with the replacements running on this machine, signs the package as an install
 * is, launches the launcher activity and follows each activity that the app starts, running the services that it
 * starts, saving a screenshot of each screen under target/screens.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServers.start();
        TestServers.sign();
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent next = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        for (int screen = 1; next != null && screen <= 12; screen++) {
            Class<?> type = Class.forName(TestServers.activityOf(next));
            Activity activity = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
            TestServers.runStartedServices();
            TestServers.idle(1000);
            save(activity, new File(dir, String.format("%02d-%s.png", screen, type.getSimpleName())));
            next = TestServers.nextStartedActivity(15000);
        }
    }

    static void save(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
