/*
 * Resolves the launcher activity of the app's own package, builds it through Robolectric's full
 * lifecycle, and waits until every image view under the window has a picture. It then prints the
 * visible view tree, one indented line per view, and draws the window into a bitmap that it writes
 * as PNG. settle gives main-thread callbacks posted by background loads a chance to run, and
 * loaded is the condition it waits on.
 */
package com.mivorio.dev648834.app810021;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Starts the app in its host, Robolectric, as the launcher would: prints the title and what the
 * screen shows, and saves the window as target/start.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Limiting the intent to this package makes the resolver pick the app's own entry
        // activity; when none is declared, resolveActivity gives null and the next line fails with
        // a NullPointerException.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // setup() drives create, start and resume so the window is laid out; asSubclass throws
        // ClassCastException if the resolved class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class))
                .setup().get();
        settle(() -> loaded(activity.getWindow().getDecorView()));
        System.out.println("Title: " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Uses the decor view's laid-out size; createBitmap throws IllegalArgumentException when
        // width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    /** Runs the main thread's work until background loads have shown what done waits for (10 s at most). */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // 400 tries with 25 ms sleeps give about 10 s; when done never turns true it returns
        // silently, and the screen is printed as it stands.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            Thread.sleep(25);
        }
    }

    /** True when every image view under the view shows a picture. */
    static boolean loaded(View view) {
        // Visibility is not checked, so a hidden image view without a drawable keeps settle
        // waiting until it times out.
        if (view instanceof ImageView)
            return ((ImageView) view).getDrawable() != null;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (!loaded(((ViewGroup) view).getChildAt(i)))
                    return false;
        return true;
    }

    private static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is skipped with its whole subtree; each deeper level
        // adds two spaces, e.g. "  ImageView #photo [picture 640x480]".
        if (view.getVisibility() != View.VISIBLE)
            return;
        String line = indent + view.getClass().getSimpleName();
        // getResourceEntryName throws when the id has no entry in the resources.
        if (view.getId() != View.NO_ID)
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView)
            line += " \"" + ((TextView) view).getText() + "\"";
        // Intrinsic sizes are the drawable's own, and are -1 for drawables without one, such as
        // plain colors.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
            line += " [picture " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
                    + ((ImageView) view).getDrawable().getIntrinsicHeight() + "]";
        System.out.println(line);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
