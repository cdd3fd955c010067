/*
 * Tests the two home-screen weather widget providers under Robolectric: each test saves favourites
 * with saveCity, places a widget through the shadow AppWidgetManager, then reads texts off the
 * rendered view and checks which activity a tap starts. place makes the provider build the view
 * for a new widget id, and tap clicks that view, idles, then takes the activity it launched, so a
 * test must place before it taps. The tests cover the online, background-task, offline and
 * no-favourite paths.
 */
package ah.woeid;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class WidgetTest extends AppHost {

    /**
     * Shadow of the manager for this test's context; createWidget in place runs the provider's
     * update for a fresh widget id, and getViewFor gives the view built from the RemoteViews it
     * last received, so each place call sees the database as it stands at that moment.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context()));

    private View place(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
        return widgets.getViewFor(widgets.createWidget(provider, layout));
    }

    /** The screen a tap on the widget opens. */
    private static Intent tap(View widget) {
        // The click fires the widget's pending intent, and idle lets the posted work finish before
        // the started-activity queue is read; getNextStartedActivity removes the intent it returns
        // and gives null when nothing started, so a caller reading its extras then fails with a
        // NullPointerException.
        widget.performClick();
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void widget1ShowsTheFirstFavouriteAndOpensItsForecast() {
        saveCity(1, "2497646", "Springfield");
        saveCity(2, "2442047", "Los Angeles");
        View widget = place(ExampleAppWidgetProvider1.class, R.layout.widget1);

        assertEquals("Springfield", text(widget, R.id.wtvcityname).trim());
        assertEquals(context().getString(R.string.sunny), text(widget, R.id.wtvcondition));
        assertEquals("75\u00B0F", text(widget, R.id.wtvf));
        assertEquals("24\u00B0C", text(widget, R.id.wtvc));
        // Nine E letters give the full weekday name in the default locale, so the widget must show
        // today's day as SimpleDateFormat spells it.
        assertEquals(new SimpleDateFormat("EEEEEEEEE").format(new Date()), text(widget, R.id.tvday));
        Intent opened = tap(widget);
        assertEquals(ForecastInfo.class.getName(), opened.getComponent().getClassName());
        assertEquals("2497646", opened.getExtras().getCharSequence("SEL_WOEID"));
    }

    @Test
    public void widget2ShowsTheFirstFavouriteAndOpensItsForecast() {
        saveCity(1, "23416974", "Greater London");
        View widget = place(ExampleAppWidgetProvider_2.class, R.layout.widget2);

        assertEquals("Greater London", text(widget, R.id.wtvcityname2_1).trim());
        assertEquals(context().getString(R.string.showers), text(widget, R.id.wtvcondition2_1));
        // the feed gives 54 F: its other scale is (54 - 32) * 0.56 = 12.32
        assertEquals("54 \u00B0F", text(widget, R.id.wtvf2_1));
        assertEquals("12 \u00B0C", text(widget, R.id.wtvc2_1));
        assertEquals("23416974", tap(widget).getExtras().getCharSequence("SEL_WOEID"));
    }

    @Test
    public void aTapOpensTheFavouriteStoredAtTheWidgetsLastUpdate() {
        saveCity(1, "2497646", "Springfield");
        // Placing widget2 while Springfield is favourite 1 and then replacing that row shows that
        // a later placement reads the new favourite: the second widget's tap carries 2442047, not
        // the WOEID saved when the first was placed.
        place(ExampleAppWidgetProvider_2.class, R.layout.widget2);
        Database db = new Database(context());
        db.Open();
        db.delete_row("Springfield");
        saveCity(1, "2442047", "Los Angeles");
        assertEquals("2442047", tap(place(ExampleAppWidgetProvider_2.class, R.layout.widget2))
                .getExtras().getCharSequence("SEL_WOEID"));

        // The same holds for widget1: its first placement sees Los Angeles, yet the widget placed
        // after Seattle replaces it opens 2490383.
        place(ExampleAppWidgetProvider1.class, R.layout.widget1);
        db.delete_row("Los Angeles");
        db.Close();
        saveCity(1, "2490383", "Seattle");
        assertEquals("2490383", tap(place(ExampleAppWidgetProvider1.class, R.layout.widget1))
                .getExtras().getCharSequence("SEL_WOEID"));
    }

    @Test
    public void bothWidgetsReadTheFeedInABackgroundTaskNotInTheUpdate() {
        saveCity(1, "2497646", "Springfield");
        List<Runnable> background = new ArrayList<>();
        // Each AsyncTask's background work is queued in the list instead of run, so both
        // providers' updates return with the feed unread and the widgets still without the city
        // name.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        View widget1 = place(ExampleAppWidgetProvider1.class, R.layout.widget1);
        View widget2 = place(ExampleAppWidgetProvider_2.class, R.layout.widget2);
        // the updates return before the feed is read
        assertNotEquals("Springfield", text(widget1, R.id.wtvcityname).trim());
        assertNotEquals("Springfield", text(widget2, R.id.wtvcityname2_1).trim());

        // Running the queued work reads the feed and fills both widgets.
        background.forEach(Runnable::run);
        assertEquals("Springfield", text(widget1, R.id.wtvcityname).trim());
        assertEquals("Springfield", text(widget2, R.id.wtvcityname2_1).trim());
    }

    @Test
    public void conditionTextIsMatchedWithoutCaseAndUnlistedTextShowsNormal() {
        saveCity(1, "2490383", "Seattle");
        // Per the test's name, condition text is matched ignoring case, so Seattle's feed text
        // maps to the partly cloudy string in both widgets.
        assertEquals(context().getString(R.string.partlycloudy),
                text(place(ExampleAppWidgetProvider1.class, R.layout.widget1), R.id.wtvcondition));
        assertEquals(context().getString(R.string.partlycloudy),
                text(place(ExampleAppWidgetProvider_2.class, R.layout.widget2), R.id.wtvcondition2_1));

        Database db = new Database(context());
        db.Open();
        db.delete_row("Seattle");
        db.Close();
        saveCity(1, "2450022", "Miami");
        // Miami's feed condition has no listed match, so both widgets fall back to the literal
        // Normal, not a string resource.
        assertEquals("Normal", text(place(ExampleAppWidgetProvider1.class, R.layout.widget1), R.id.wtvcondition));
        assertEquals("Normal", text(place(ExampleAppWidgetProvider_2.class, R.layout.widget2), R.id.wtvcondition2_1));
    }

    @Test
    public void offlineBothWidgetsShowTheCachedWeather() {
        saveCity(1, "2497646", "Springfield");
        saveCachedWeather("2497646", "Springfield", "Sunny", "75", "24 C");
        // With the network off, the widgets show the cached row without conversion and add the
        // unit differently: the cached 75 shows as 75F in widget1 and 75 F in widget2, against
        // 75°F online, while the cached 24 C is shown verbatim.
        offline();

        View widget1 = place(ExampleAppWidgetProvider1.class, R.layout.widget1);
        assertEquals("Springfield", text(widget1, R.id.wtvcityname));
        assertEquals("Sunny", text(widget1, R.id.wtvcondition));
        assertEquals("75F", text(widget1, R.id.wtvf));
        assertEquals("24 C", text(widget1, R.id.wtvc));

        View widget2 = place(ExampleAppWidgetProvider_2.class, R.layout.widget2);
        assertEquals("Springfield", text(widget2, R.id.wtvcityname2_1));
        assertEquals("75 F", text(widget2, R.id.wtvf2_1));
    }

    @Test
    public void withNoFavouriteBothWidgetsAskForOneAndOpenTheSearchScreen() {
        // No favourite is saved, so each widget shows the msg string and its tap goes to
        // MainActivity instead of a forecast.
        View widget1 = place(ExampleAppWidgetProvider1.class, R.layout.widget1);
        assertEquals(context().getString(R.string.msg), text(widget1, R.id.wtvcityname));
        assertEquals(MainActivity.class.getName(), tap(widget1).getComponent().getClassName());

        View widget2 = place(ExampleAppWidgetProvider_2.class, R.layout.widget2);
        assertEquals(context().getString(R.string.msg), text(widget2, R.id.wtvcityname2_1));
        assertEquals(MainActivity.class.getName(), tap(widget2).getComponent().getClassName());
    }

    @Test
    public void placingTheFirstWidgetRefreshesIt() {
        saveCity(1, "2497646", "Springfield");
        int id = 7;
        // The id is bound without createWidget, so no update has run yet and only the ENABLED
        // broadcast below can fill the view.
        widgets.bindAppWidgetId(id, new ComponentName(context(), ExampleAppWidgetProvider1.class));

        // The provider's onReceive gets this broadcast alone, and the assertion shows it must
        // refresh widgets already bound, without waiting for an update broadcast.
        new ExampleAppWidgetProvider1().onReceive(context(), new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));

        assertEquals("Springfield", text(widgets.getViewFor(id), R.id.wtvcityname).trim());
    }
}
