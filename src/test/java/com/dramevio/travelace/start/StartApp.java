package com.dramevio.travelace.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: does the host's part under Robolectric and no more. Robolectric creates the
 * manifest's Application; this starts the launcher Activity of the manifest, or the one named by
 * -Dactivity (with -Dextras=key=value;key=value as string extras, -Dqualifiers=w320dp-h640dp for
 * another screen size), runs the main looper, prints
 * the texts on the screen and saves a picture of the window as target/start-NAME.png.
 * Run it with the README's start command; the test suite does not. A circular reveal runs as a
 * plain animation here (RevealAsPlainAnimation), so it ends and what waits for its end runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RevealAsPlainAnimation.class)
public class StartApp {

    /** The web services the app calls are answered by the replacement server in stubs/. */
    @BeforeClass
    public static void startLocalServices() throws Exception {
        com.dramevio.travelace.stubs.LocalServices.start();
    }

    @Test
    public void start() throws Exception {
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) throw new IllegalStateException("the manifest has no launcher activity");
        } else {
            intent = new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
        }
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(Long.getLong("seconds", 3), TimeUnit.SECONDS);

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", "start-" + type.getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== picture: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
