/*
 * Launches MainActivity with a launcher Intent. When MainActivity hands off to another screen, the
 * test builds that screen from the recorded Intent, since Robolectric records started activities
 * without creating them. It then waits until any country list has loaded, prints every visible
 * text and country entry, and renders the window at 480x800 into target/start.png.
 */
package com.zenvovan.pharma.prevalinapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (README): launches MainActivity as Android would, against the
 * backend stand-in, then prints the first screen's texts and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = main;
        if (next != null) {
            // The component's class name picks the activity class; the same Intent is passed so
            // its extras arrive.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        final Activity shown = screen;
        // Only CountrySelectionActivity waits, until its spinner holds more than one entry; any
        // other screen passes on the first check.
        idleUntil(() -> !(shown instanceof CountrySelectionActivity)
                || ((Spinner) shown.findViewById(R.id.country_selection)).getCount() > 1);

        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        printTexts(root);
        Spinner countries = (Spinner) shown.findViewById(R.id.country_selection);
        for (int i = 0; countries != null && i < countries.getCount(); i++) {
            System.out.println("  country: " + countries.getItemAtPosition(i));
        }

        // Measure and layout must come before draw; an unmeasured view has zero size and draws
        // nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if target does not exist under the working directory.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void printTexts(View view) {
        // Visibility is checked only on TextViews, so the children of a hidden group are still
        // walked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
