/*
 * Seeds three favourites, opens the remove screen and taps a row to raise the delete confirmation.
 * Yes must delete the city, renumber the rest from 1 in order and restart the screen. When the
 * first city is deleted, Yes must also move both widgets to the new first city. No must leave
 * every row in place.
 */
package ah.woeid;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RemoveCityTest extends AppHost {

    private static RemoveCity removeScreen() {
        return start(RemoveCity.class, new Intent(context(), RemoveCity.class));
    }

    /**
     * Taps a row and returns the confirmation dialog it raised, after checking that its title is
     * the confdel string.
     */
    private static AlertDialog tapCity(RemoveCity activity, int position) {
        tapRow((ListView) activity.findViewById(R.id.mainListView), position);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.confdel), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    /** Saved cities as "srno woeid city", in table order. */
    private static List<String> saved() {
        Database db = new Database(context());
        db.Open();
        Cursor c = db.selectall();
        List<String> rows = new ArrayList<>();
        // The cursor starts before the first row, so moveToNext visits each row once.
        while (c.moveToNext()) {
            rows.add(c.getInt(0) + " " + c.getString(1) + " " + c.getString(2));
        }
        c.close();
        db.Close();
        return rows;
    }

    private static void saveThree() {
        saveCity(1, "2497646", "Springfield");
        saveCity(2, "2442047", "Los Angeles");
        saveCity(3, "2490383", "Seattle");
    }

    @Test
    public void yesDeletesTheCityRenumbersTheRestAndReloadsTheList() {
        saveThree();
        RemoveCity activity = removeScreen();
        assertEquals(3, ((ListView) activity.findViewById(R.id.mainListView)).getCount());

        // Position 1 is Los Angeles, the second saved city.
        tapCity(activity, 1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Seattle moves from serial number 3 to 2, leaving no gap.
        assertEquals(List.of("1 2497646 Springfield", "2 2490383 Seattle"), saved());
        assertEquals(RemoveCity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The screen reloads by starting itself again and finishing the old instance.
        assertTrue(activity.isFinishing());
        // A freshly started screen lists only the two remaining cities.
        assertEquals(2, ((ListView) removeScreen().findViewById(R.id.mainListView)).getCount());
    }

    @Test
    public void removingTheFirstCityMovesTheWidgetsToTheNext() {
        saveThree();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context()));
        int widget1 = widgets.createWidget(ExampleAppWidgetProvider1.class, R.layout.widget1);
        int widget2 = widgets.createWidget(ExampleAppWidgetProvider_2.class, R.layout.widget2);

        // Position 0 is Springfield, the first favourite.
        tapCity(removeScreen(), 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(List.of("1 2442047 Los Angeles", "2 2490383 Seattle"), saved());
        // Los Angeles, now serial number 1, is what both widgets show.
        assertEquals("Los Angeles", text(widgets.getViewFor(widget1), R.id.wtvcityname).trim());
        assertEquals("Los Angeles", text(widgets.getViewFor(widget2), R.id.wtvcityname2_1).trim());
    }

    @Test
    public void noKeepsTheCity() {
        saveThree();
        RemoveCity activity = removeScreen();

        AlertDialog dialog = tapCity(activity, 2);
        // No dismisses the dialog without deleting anything.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertEquals(3, saved().size());
        assertTrue(!dialog.isShowing());
    }
}
