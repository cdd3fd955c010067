/*
 * Runs the weather screen against the WeatherServer data. It covers what is shown for a known
 * woeid and the fallback for an unknown one, the offline dialog, and condition mapping. It also
 * covers the add and remove menu items with their Database and widget effects, the touch icons for
 * forecast, speech, wallpaper and compass, the share button and the drawer. Each test starts the
 * screen through forecast(), so the data is loaded and posted results are applied before it
 * asserts.
 */
package ah.woeid;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForecastInfoTest extends AppHost {

    private static String shown(ForecastInfo activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void knownPlaceShowsItsCurrentWeather() {
        ForecastInfo activity = forecast("2497646");

        assertEquals("Springfield", shown(activity, R.id.tvcityvalue));
        // The condition is shown as the app's string resource, not as the raw feed text.
        assertEquals(activity.getString(R.string.sunny), shown(activity, R.id.tvcondvalue));
        assertEquals("75", shown(activity, R.id.tvwind));
        assertEquals("F", shown(activity, R.id.tvtemp));
        // today's forecast, the first day, not the last
        assertEquals("79", shown(activity, R.id.tvhighvalue).trim());
        assertEquals("58", shown(activity, R.id.tvlowvalue).trim());
        assertEquals("55", shown(activity, R.id.tvhumidityvalue));
        assertEquals("10", shown(activity, R.id.tvvisvalue));
        assertEquals("30.05", shown(activity, R.id.tvpressurevalue));
        assertEquals("10", shown(activity, R.id.tvspeedvalue));
        assertEquals("6:12 am", shown(activity, R.id.tvsunrisevalue));
        assertEquals("7:45 pm", shown(activity, R.id.tvsunsetvalue));
        // Latitude and longitude are compared as text, so all four decimals must be kept.
        assertEquals("39.7990", shown(activity, R.id.tvlatvalue));
        assertEquals("-89.6440", shown(activity, R.id.tvlonvalue));
        // The background is only checked to be set; which picture it uses is not tested here.
        assertNotNull(activity.findViewById(R.id.mainlayout).getBackground());
        // The progress bar is hidden once the posted result has been applied.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBarMain).getVisibility());
    }

    @Test
    public void unknownPlaceFallsBackToTheDefaultCity() {
        // An unknown woeid still leads to a shown city: the default one.
        ForecastInfo activity = forecast("1");

        assertEquals("New Delhi", shown(activity, R.id.tvcityvalue));
        assertEquals(activity.getString(R.string.haze), shown(activity, R.id.tvcondvalue));
    }

    @Test
    public void offlineShowsTheErrorDialogWhoseOkCloses() {
        offline();
        MainActivityTest.errorDialogOkCloses(forecast("2497646"));
    }

    @Test
    public void windChillIsAlsoShownInTheOtherScale() {
        // (75 - 32) * 0.56 = 24.08
        assertEquals("24 C", shown(forecast("2497646"), R.id.tvcelsius));
    }

    @Test
    public void conditionTextIsMatchedWithoutCaseAndUnlistedTextShowsThunder() {
        ForecastInfo listed = forecast("2487956");
        assertEquals(listed.getString(R.string.cloudy), shown(listed, R.id.tvcondvalue));
        // imgid is read directly from the activity to check the picture chosen for the condition.
        assertEquals(R.drawable.cloudy_day, listed.imgid);

        ForecastInfo otherCase = forecast("2490383");
        assertEquals(otherCase.getString(R.string.partlycloudy), shown(otherCase, R.id.tvcondvalue));
        assertEquals(R.drawable.partly_cloudy, otherCase.imgid);

        ForecastInfo unlisted = forecast("2450022");
        // A condition the app does not list falls back to the thunder text and picture.
        assertEquals(unlisted.getString(R.string.thunder), shown(unlisted, R.id.tvcondvalue));
        assertEquals(R.drawable.thunder, unlisted.imgid);
    }

    @Test
    public void addSavesTheCityCachesItsWeatherAndRefreshesTheWidgets() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context()));
        // The widgets are created before the add, so the refresh has an instance of each provider
        // to update.
        int widget1 = widgets.createWidget(ExampleAppWidgetProvider1.class, R.layout.widget1);
        int widget2 = widgets.createWidget(ExampleAppWidgetProvider_2.class, R.layout.widget2);
        ForecastInfo activity = forecast("2497646");

        // clickMenuItem sends the item through the activity's options-menu handling, as a tap
        // would.
        shadowOf(activity).clickMenuItem(R.id.add);

        assertEquals(activity.getString(R.string.recadded), ShadowToast.getTextOfLatestToast());
        Database db = new Database(context());
        db.Open();
        Cursor saved = db.selectall();
        assertTrue(saved.moveToFirst());
        // The first favourite gets serial number 1; the columns are srno, woeid and city.
        assertEquals(1, saved.getInt(0));
        assertEquals("2497646", saved.getString(1));
        assertEquals("Springfield", saved.getString(2));
        Cursor cached = db.selectall_temp();
        assertTrue(cached.moveToFirst());
        // The cache columns follow insert_temp's order: woeid, city, condition, wind chill and
        // converted value.
        assertEquals("Springfield", cached.getString(1));
        assertEquals("Sunny", cached.getString(2));
        assertEquals("75", cached.getString(3));
        assertEquals("24 C", cached.getString(4));
        db.Close();
        // Both widget layouts show the saved city, trimmed of padding.
        assertEquals("Springfield", text(widgets.getViewFor(widget1), R.id.wtvcityname).trim());
        assertEquals("Springfield", text(widgets.getViewFor(widget2), R.id.wtvcityname2_1).trim());
    }

    @Test
    public void favouritesStopAtThreeAndOnlyTheFirstIsCached() {
        // Each add runs on its own freshly started screen.
        shadowOf(forecast("2497646")).clickMenuItem(R.id.add);
        shadowOf(forecast("2442047")).clickMenuItem(R.id.add);
        shadowOf(forecast("2490383")).clickMenuItem(R.id.add);
        ForecastInfo fourth = forecast("2450022");
        // A fourth add is refused with the three-favourites toast instead of adding a row.
        shadowOf(fourth).clickMenuItem(R.id.add);

        assertEquals(fourth.getString(R.string.threefav), ShadowToast.getTextOfLatestToast());
        Database db = new Database(context());
        db.Open();
        assertEquals(3, db.selectall().getCount());
        // cityone looks up a favourite by serial number and returns its woeid in the first column.
        Cursor second = db.cityone(2);
        assertTrue(second.moveToFirst());
        assertEquals("2442047", second.getString(0));
        Cursor cached = db.selectall_temp();
        // Only the first favourite's weather is cached, even after three adds.
        assertEquals(1, cached.getCount());
        cached.moveToFirst();
        assertEquals("2497646", cached.getString(0));
        db.Close();
    }

    @Test
    public void addWorksAfterTheDatabaseVersionIsRaised() throws Exception {
        saveCity(1, "2442047", "Los Angeles");
        // The nested helper is reached by name through reflection, with setAccessible, so its
        // upgrade can be called directly.
        Constructor<?> helperType = Class.forName("ah.woeid.Database$DatabaseHelper").getDeclaredConstructor(Context.class);
        helperType.setAccessible(true);
        SQLiteOpenHelper helper = (SQLiteOpenHelper) helperType.newInstance(context());
        // This upgrades from the current version to the next one. Afterwards the Los Angeles row
        // saved earlier is gone, and the new add still gets serial number 1.
        helper.onUpgrade(helper.getWritableDatabase(), Database.DATABASE_VERSION, Database.DATABASE_VERSION + 1);
        helper.close();

        shadowOf(forecast("2497646")).clickMenuItem(R.id.add);
        Database db = new Database(context());
        db.Open();
        Cursor saved = db.selectall();
        assertEquals(1, saved.getCount());
        saved.moveToFirst();
        assertEquals("1 Springfield", saved.getInt(0) + " " + saved.getString(2));
        db.Close();
    }

    @Test
    public void removeOpensTheRemoveScreenAndCloses() {
        ForecastInfo activity = forecast("2497646");
        shadowOf(activity).clickMenuItem(R.id.remove);

        assertEquals(RemoveCity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The weather screen finishes as it opens the remove screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forecastIconOpensTheFiveDayScreen() {
        ForecastInfo activity = forecast("2497646");
        // The icon reacts to touches, not clicks, so touch() sends a down event and an up event.
        touch(activity.findViewById(R.id.imgforecast));

        Intent next = nextStarted(activity);
        assertEquals(FiveDayForecast.class.getName(), next.getComponent().getClassName());
        assertEquals("Springfield", next.getStringExtra("cityvalue"));
        assertEquals("Partly Cloudy", next.getStringExtra("cond1"));
        assertEquals("Sunny", next.getStringExtra("cond5"));
        // Day values travel as numbered string extras, from day one to day five.
        assertEquals("75", next.getStringExtra("high5"));
    }

    @Test
    public void speakIconSaysCityConditionAndTemperature() {
        ForecastInfo activity = forecast("2497646");
        touch(activity.findViewById(R.id.imgsp));

        // The spoken text is read from the last TextToSpeech instance the app created.
        String spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        assertTrue(spoken, spoken.startsWith("Springfield"));
        assertTrue(spoken, spoken.contains("weather is sunny"));
        assertTrue(spoken, spoken.contains("Temprature is 24 C"));
    }

    @Test
    public void wallpaperIconSetsTheConditionPicture() {
        ForecastInfo activity = forecast("2497646");
        touch(activity.findViewById(R.id.imgwp));

        assertEquals("Your Wallpaper is set..", ShadowToast.getTextOfLatestToast());
        // A wallpaper id above zero shows that a system wallpaper was set.
        assertTrue(WallpaperManager.getInstance(context()).getWallpaperId(WallpaperManager.FLAG_SYSTEM) > 0);
        // Robolectric keeps the resource id the wallpaper was set from in a static field, which is
        // read here by reflection.
        int picture = ReflectionHelpers.getStaticField(ShadowWallpaperManager.class, "homeScreenResId");
        assertEquals(R.drawable.sunny, picture);
    }

    @Test
    public void shareButtonWritesAJpegOfTheScreenAndOffersIt() throws IOException {
        ForecastInfo activity = forecast("2497646");
        activity.findViewById(R.id.fab).performClick();

        File file = new File(Environment.getExternalStorageDirectory(), "ws.jpg");
        try (FileInputStream in = new FileInputStream(file)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the file really holds a JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // The share intent is wrapped in a chooser; chosen() unwraps it.
        Intent share = MainActivityTest.chosen(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse("file:///sdcard/ws.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void compassIconOpensTheCompass() {
        ForecastInfo activity = forecast("2497646");
        touch(activity.findViewById(R.id.imgfull));

        assertEquals(compass.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void drawerSearchOpensTheSearchScreenAndTheOtherItemsTheirScreens() {
        ForecastInfo activity = forecast("2497646");
        // The drawer items shared with the search screen are checked first. Search is checked only
        // here, and it leaves the weather screen.
        MainActivityTest.sharedDrawerItemsWork(activity);
        MainActivityTest.drawerItem(activity, R.id.nav_search);

        assertEquals(MainActivity_After.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheDrawerFirst() {
        MainActivityTest.backClosesTheDrawerFirst(forecast("2497646"));
    }
}
