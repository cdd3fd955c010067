// Host stand-in: Android itself is not here, so this starts the app in Robolectric the way the
// launcher does, against the stand-in weather server on 127.0.0.1, prints what the screen shows
// and saves a screenshot. Run it with the README's start command; -Dsearch=NAME types NAME into
// the place field and presses Search first.
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ah.woeid.R;
import stub.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        WeatherServer server = WeatherServer.start(0);
        System.setProperty("woeid.query.host", server.url());
        System.setProperty("woeid.feed.host", server.url());
        // The app's AsyncTasks run their background work in turn, then post their results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Like the home-screen launcher, this starts the activity named by the package's
            // launch intent; unlike it, the activity runs inside this JVM under Robolectric, and
            // setup() drives create, start, post-create, resume and visible in one call.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            String search = System.getProperty("search");
            if (search != null) {
                ((TextView) activity.findViewById(R.id.place)).setText(search);
                activity.findViewById(R.id.search).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            show(activity, "launch");
        } finally {
            server.stop();
        }
    }

    /** Prints the texts on the activity's screen, its latest toast and dialog, and saves target/NAME.png. */
    public static void show(Activity activity, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, "");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof NavigationView) {
            Menu menu = ((NavigationView) view).getMenu();
            System.out.println(indent + id + " [drawer]");
            for (int i = 0; i < menu.size(); i++) {
                System.out.println(indent + "  * " + menu.getItem(i).getTitle());
            }
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + id + " [" + view.getClass().getSimpleName() + "] " + text.getText()
                    + (text.getText().length() == 0 && text.getHint() != null ? "(hint: " + text.getHint() + ")" : ""));
        } else if (view instanceof ImageView && !id.isEmpty()) {
            System.out.println(indent + id + " [image]");
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            System.out.println(indent + id + " [list of " + list.getCount() + "]");
            for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
                System.out.println(indent + "  - " + list.getItemAtPosition(i));
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
