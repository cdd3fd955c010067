package ah.woeid;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class MainActivityTest extends AppHost {

    private static Intent launcherIntent() {
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    @Test
    public void launchWithNoFavouriteShowsSearchScreenAndAddfavToast() {
        Intent launch = launcherIntent();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = start(MainActivity.class, launch);

        assertNotNull(activity.findViewById(R.id.place));
        assertNotNull(activity.findViewById(R.id.search));
        assertEquals(0, ((ListView) activity.findViewById(R.id.woeidlist)).getCount());
        assertEquals(activity.getString(R.string.addfav), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
