package ah.woeid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        if (System.getProperty("woeid.query.host") == null) {
            String url = WeatherServer.start(0).url();
            System.setProperty("woeid.query.host", url);
            System.setProperty("woeid.feed.host", url);
        }
        // The app's AsyncTasks do their background work at once, and post their results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static ForecastInfo forecast(String woeid) {
        return start(ForecastInfo.class, forecastIntent(woeid));
    }

    static Intent forecastIntent(String woeid) {
        return new Intent(context(), ForecastInfo.class).putExtra("SEL_WOEID", (CharSequence) woeid);
    }

    static void saveCity(int srno, String woeid, String name) {
        Database db = new Database(context());
        db.Open();
        db.insertData(srno, woeid, name);
        db.Close();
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
