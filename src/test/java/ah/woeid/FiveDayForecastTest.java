/*
 * Checks the five-day screen two ways. First it is started with the intent the weather screen's
 * forecast icon sends, then directly with only condition extras. Icons are compared by the
 * drawable resource id that Robolectric records on the decoded bitmap.
 */
package ah.woeid;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FiveDayForecastTest extends AppHost {

    private static int icon(View screen, int id) {
        // This assumes the ImageView holds a BitmapDrawable; the shadow reports which resource the
        // bitmap was decoded from.
        return shadowOf(((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap())
                .getCreatedFromResId();
    }

    @Test
    public void showsTheCityAndFiveDaysFromTheWeatherScreen() {
        ForecastInfo weather = forecast("2497646");
        touch(weather.findViewById(R.id.imgforecast));
        // The captured intent is replayed, so the extras reach the screen as they would on a
        // device.
        View screen = start(FiveDayForecast.class, nextStarted(weather)).getWindow().getDecorView();

        assertEquals("Springfield", text(screen, R.id.tvcityvalue));
        assertEquals("Partly Cloudy", text(screen, R.id.tvcond1_value));
        assertEquals("60", text(screen, R.id.tvlow1_value));
        assertEquals("81", text(screen, R.id.tvhigh1_value));
        assertEquals("Showers", text(screen, R.id.tvcond2_value));
        assertEquals(R.drawable.wf_rain, icon(screen, R.id.imgday2));
        assertEquals("Sunny", text(screen, R.id.tvcond5_value));
        assertEquals(R.drawable.wf_clear, icon(screen, R.id.imgday5));
    }

    @Test
    public void iconsMatchTextWithoutCaseAndUnlistedTextGetsMist() {
        // No city, high or low extras are set, so only the icon chosen for each condition is
        // tested.
        Intent days = new Intent(context(), FiveDayForecast.class)
                .putExtra("cond1", "Scattered Thunderstorms")
                .putExtra("cond2", "MOSTLY CLOUDY")
                .putExtra("cond3", "Volcanic Ash")
                .putExtra("cond4", "fog")
                .putExtra("cond5", "snow");
        View screen = start(FiveDayForecast.class, days).getWindow().getDecorView();

        assertEquals(R.drawable.wf_thunderstorm, icon(screen, R.id.imgday1));
        assertEquals(R.drawable.wf_cloudy, icon(screen, R.id.imgday2));
        // "Volcanic Ash" matches no listed condition, so it gets the mist icon.
        assertEquals(R.drawable.wf_mist, icon(screen, R.id.imgday3));
        assertEquals(R.drawable.wf_fog, icon(screen, R.id.imgday4));
        assertEquals(R.drawable.wf_snow, icon(screen, R.id.imgday5));
    }
}
