/*
 * Covers the launcher screen and the search screen reached from the forecast drawer. It checks
 * what launch does with no favourite, with one, and offline; how searches are listed and how a
 * tapped row opens its forecast; the favourite buttons; and the ad log. Its static helpers for the
 * error dialog, the drawer items, dialog fragments, chooser intents and the back key are shared
 * with ForecastInfoTest, so both screens' drawers are checked the same way.
 */
package ah.woeid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppHost {

    private static Intent launcherIntent() {
        // The launcher intent comes from the manifest, so this checks that MainActivity is the
        // entry point.
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The list items are plain strings, one per place.
            rows.add((String) list.getItemAtPosition(i));
        }
        return rows;
    }

    @Test
    public void launchWithNoFavouriteShowsSearchScreenAndAddfavToast() {
        Intent launch = launcherIntent();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = start(MainActivity.class, launch);

        assertNotNull(activity.findViewById(R.id.place));
        assertNotNull(activity.findViewById(R.id.search));
        assertEquals(0, ((ListView) activity.findViewById(R.id.woeidlist)).getCount());
        // With no favourite, the screen stays open and asks by toast for one to be added.
        assertEquals(activity.getString(R.string.addfav), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void launchOfflineShowsErrorDialogWhoseOkClosesTheApp() {
        offline();
        errorDialogOkCloses(start(MainActivity.class, launcherIntent()));
    }

    static void errorDialogOkCloses(Activity activity) {
        // The latest dialog is the connection error raised while the activity started.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No internet connection.", shadowOf(dialog).getMessage().toString());
        // OK is the neutral button; pressing it finishes the activity that showed the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchWithFavouriteOpensItsForecastAndFinishes() {
        saveCity(1, "2497646", "Springfield");
        // A saved favourite makes launch go straight to its forecast.
        MainActivity activity = start(MainActivity.class, launcherIntent());

        Intent next = nextStarted(activity);
        assertEquals(ForecastInfo.class.getName(), next.getComponent().getClassName());
        // The woeid is passed as a CharSequence extra under SEL_WOEID.
        assertEquals("2497646", next.getExtras().getCharSequence("SEL_WOEID"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptySearchAsksForALocation() {
        MainActivity activity = start(MainActivity.class, launcherIntent());
        // An empty place gets the enterloc toast instead of results.
        search(activity, "");
        assertEquals(activity.getString(R.string.enterloc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsMatchingPlacesAndARowOpensItsForecast() {
        MainActivity activity = start(MainActivity.class, launcherIntent());
        ListView list = search(activity, "springfield");

        // Rows keep the order the search returned, so the second Springfield is at position 1.
        assertEquals(List.of("Springfield,SGN,IL,US", "Springfield,Ham,Mas,US"), rows(list));
        // Tapping position 1 starts the forecast for that row's woeid.
        tapRow(list, 1);
        Intent next = nextStarted(activity);
        assertEquals(ForecastInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("2497655", next.getExtras().getCharSequence("SEL_WOEID"));
    }

    @Test
    public void searchWithNoMatchSaysSorry() {
        MainActivity activity = start(MainActivity.class, launcherIntent());
        ListView list = search(activity, "Atlantis");

        assertEquals(0, list.getCount());
        // Only the start is compared, because the toast text may go on after the sorry string.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.Sorry)));
    }

    @Test
    public void searchRowsNameEachPresentLevelByCodeOrFirstLetters() {
        // Each row joins the place, every admin level present and the country, separated by
        // commas.
        MainActivity activity = start(MainActivity.class, launcherIntent());

        // all four levels, codes after their country prefix
        assertEquals(List.of("New Delhi,New,DL,IN"), rows(search(activity, "New Delhi")));
        // no admin3: the admin2 level is the place
        assertEquals(List.of("Greater London,ENG,GB"), rows(search(activity, "London")));
        // only admin1
        assertEquals(List.of("Bavaria,DE"), rows(search(activity, "Bavaria")));
        // only a country
        assertEquals(List.of("Iceland"), rows(search(activity, "Iceland")));
    }

    @Test
    public void adsNeverFillSoTheAppLogsAndGoesOn() {
        saveCity(1, "2497646", "Springfield");
        MainActivity_After activity = start(MainActivity_After.class, new Intent(context(), MainActivity_After.class));
        // The test ads never load, so pressing the first favourite has to go on without one.
        activity.findViewById(R.id.cir1btn).performClick();

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialSample")) {
            logged.add(item.msg);
        }
        // Both lines are logged under InterstitialSample: the load failure first, then the skipped
        // show.
        assertEquals(List.of("onAdFailedToLoad (No fill)", "Interstitial ad was not ready to be shown."), logged);
        // The favourite still opens even though the ad is missing.
        assertEquals("2497646", nextStarted(activity).getExtras().getCharSequence("SEL_WOEID"));
    }

    @Test
    public void favouriteButtonsOpenTheirSavedCityOrAskForOne() {
        saveCity(1, "2497646", "Springfield");
        saveCity(2, "2442047", "Los Angeles");
        // the search screen reached from the forecast drawer does not jump to a favourite
        MainActivity_After activity = start(MainActivity_After.class, new Intent(context(), MainActivity_After.class));
        assertNull(nextStarted(activity));

        // The second button opens the second saved city.
        activity.findViewById(R.id.cir2btn).performClick();
        assertEquals("2442047", nextStarted(activity).getExtras().getCharSequence("SEL_WOEID"));
        activity.findViewById(R.id.cir3btn).performClick();
        // With no third favourite, nothing starts and the addfav toast asks for one.
        assertNull(nextStarted(activity));
        assertEquals(activity.getString(R.string.addfav), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFromTheForecastDrawerListsPlaces() {
        MainActivity_After activity = start(MainActivity_After.class, new Intent(context(), MainActivity_After.class));
        ListView list = search(activity, "Seattle");

        assertEquals(List.of("Seattle,Kin,WA,US"), rows(list));
        tapRow(list, 0);
        // Tapping the only row passes that place's woeid on.
        assertEquals("2490383", nextStarted(activity).getExtras().getCharSequence("SEL_WOEID"));
    }

    static void drawerItem(Activity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** Opens the dialog fragment through the drawer and closes it with its OK button. */
    static void dialogOpensAndOkCloses(Activity activity, int item, String tag, int okButton) {
        drawerItem(activity, item);
        // The fragment is found by the tag it was shown with, such as "Analysis" or "More Apps".
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(okButton).performClick();
        idle();
        // After OK, the fragment is dismissed and can no longer be found by its tag.
        assertNull(activity.getFragmentManager().findFragmentByTag(tag));
    }

    static Intent chosen(Activity activity) {
        Intent chooser = nextStarted(activity);
        // Chooser intents carry the real intent in EXTRA_INTENT, which is returned.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The drawer items the search screen and the forecast screen share. */
    static void sharedDrawerItemsWork(Activity activity) {
        // nav_camera shows the Analysis dialog, which is closed by the about screen's OK button.
        dialogOpensAndOkCloses(activity, R.id.nav_camera, "Analysis", R.id.btnAboutOK);
        dialogOpensAndOkCloses(activity, R.id.nav_moreapps, "More Apps", R.id.btnMoreAppsOK);

        drawerItem(activity, R.id.nav_rateapp);
        // Rate opens the market details URI for the app's own package.
        assertEquals("market://details?id=ah.woeid", nextStarted(activity).getDataString());
        drawerItem(activity, R.id.nav_shareapp);
        // Share-app offers plain text through a chooser.
        assertEquals("text/plain", chosen(activity).getType());
        drawerItem(activity, R.id.nav_website);
        Intent website = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("http", website.getData().getScheme());
        drawerItem(activity, R.id.nav_send);
        // Send mail goes through a chooser of type message/rfc822, the mail type.
        assertEquals("message/rfc822", chosen(activity).getType());
        drawerItem(activity, R.id.nav_call);
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Call opens the dialer with a tel URI rather than placing a call.
        assertEquals("tel", call.getData().getScheme());
    }

    /** Back closes an open drawer, and only then the screen. */
    static void backClosesTheDrawerFirst(Activity activity) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Nothing draws in the test, so the closing animation is stepped by hand. Each of up to 60
        // frames of 16 ms is followed by computeScroll to move the drawer.
        for (int frame = 0; frame < 60 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closed the drawer.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With the drawer shut, the second back press finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = start(MainActivity.class, launcherIntent());
        sharedDrawerItemsWork(activity);
        backClosesTheDrawerFirst(activity);
    }
}
