/*
 * Base class for the Robolectric tests. Before each test it points the app's query and feed hosts
 * at a WeatherServer and makes AsyncTask work run on the calling thread. Its static helpers start
 * activities, seed the Database, cut the network and drive views. Most of them end with idle(), so
 * results posted to the main looper are applied before a test asserts. A test acts through these
 * helpers and then reads the screen, the Database or the next started intent.
 */
package ah.woeid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import stub.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the stand-in weather server, as the README's start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void pointAppAtStandInServer() throws IOException {
        // System properties last for the whole JVM, so the server is started only when the hosts
        // are not yet set, and later tests reuse it.
        if (System.getProperty("woeid.query.host") == null) {
            String url = WeatherServer.start(0).url();
            // Both hosts get the same URL, so one server answers both searches and feeds.
            System.setProperty("woeid.query.host", url);
            System.setProperty("woeid.feed.host", url);
        }
        // The app's AsyncTasks do their background work at once, and post their results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        // Runs every task already queued on the main looper, including the results the AsyncTasks
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static ForecastInfo forecast(String woeid) {
        // The cast selects putExtra(String, CharSequence), so tests read the woeid back with
        // getCharSequence.
        return start(ForecastInfo.class,
                new Intent(context(), ForecastInfo.class).putExtra("SEL_WOEID", (CharSequence) woeid));
    }

    static void saveCity(int srno, String woeid, String name) {
        Database db = new Database(context());
        db.Open();
        db.insertData(srno, woeid, name);
        db.Close();
    }

    static void saveCachedWeather(String woeid, String city, String condition, String chill, String converted) {
        Database db = new Database(context());
        db.Open();
        db.insert_temp(woeid, city, condition, chill, converted);
        db.Close();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connection check finds no network.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the place into the search screen, presses Search and returns the result list. */
    static ListView search(Activity activity, String place) {
        ((TextView) activity.findViewById(R.id.place)).setText(place);
        activity.findViewById(R.id.search).performClick();
        idle();
        return (ListView) activity.findViewById(R.id.woeidlist);
    }

    static void tapRow(ListView list, int position) {
        // performItemClick needs a row view, so one is built fresh from the adapter; the position
        // also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finger put down on the view and lifted, for views that listen to touches. */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }
}
