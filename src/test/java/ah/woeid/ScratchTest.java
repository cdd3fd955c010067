package ah.woeid;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import host.Launcher;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest extends AppHost {
    @Test
    public void look() throws Exception {
        ForecastInfo f = forecast(System.getProperty("woeid", "2497646"));
        Launcher.show(f, "forecast");
        touch(f.findViewById(R.id.imgforecast));
        Intent i = nextStarted(f);
        Activity five = start(FiveDayForecast.class, i);
        Launcher.show(five, "five");
        saveCity(1, "2497646", "Springfield");
        ShadowAppWidgetManager w = shadowOf(AppWidgetManager.getInstance(context()));
        int id = w.createWidget(ExampleAppWidgetProvider1.class, R.layout.widget1);
        System.out.println("widget1: " + dump(w.getViewFor(id)));
        int id2 = w.createWidget(ExampleAppWidgetProvider_2.class, R.layout.widget2);
        System.out.println("widget2: " + dump(w.getViewFor(id2)));
        Activity c = start(compass.class, new Intent(context(), compass.class));
        Launcher.show(c, "compass");
        Activity r = start(RemoveCity.class, new Intent(context(), RemoveCity.class));
        Launcher.show(r, "remove");
    }
    static String dump(android.view.View v) {
        if (v instanceof android.widget.TextView) return "[" + ((android.widget.TextView) v).getText() + "]";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(dump(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
