/*
 * Shows the current weather and a five-day outlook for one location id handed in by the launching
 * screen. onCreate wires the views, touch handlers, drawer and ads, then, if a network is up,
 * starts forecastweatherAsynctask, whose background step calls forecastweather to fetch an XML
 * weather feed and pull-parse it into fields; onPostExecute then copies those fields into the
 * views. When the feed's title reads "City not found", calldelhi parses a second feed for a fixed
 * id into the same fields. The parsed values drive the other actions: five_day_forecast bundles
 * the slot arrays, setWallpaper uses imgid, speakOut reads the views, and insert_DB stores the
 * city.
 */
package ah.woeid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The activity is its own drawer item listener and its own speech-engine init callback, so
 * setNavigationItemSelectedListener(this) and new TextToSpeech(..., this) both route back into
 * methods below. Nearly all state lives in fields that the background parse writes and
 * onPostExecute later reads, so any new result value needs a field here, an assignment in both
 * parse methods and a setText in onPostExecute.
 */
public class ForecastInfo extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, TextToSpeech.OnInitListener {
    /**
     * Ad unit handed to setAdUnitId on the interstitial in onCreate; the banner view in the layout
     * does not read it in this code.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * The tag used to log to adb console.
     */
    private static final String LOG_TAG = "InterstitialSample";

    /**
     * Created once in onCreate; loadInterstitial asks it for an ad in onCreate and again in
     * onRestart, and showInterstitial shows it only when a load has finished.
     */
    private InterstitialAd interstitialAd;
    /**
     * Banner from the layout; it is made visible and given a fresh request both in onCreate and in
     * onRestart.
     */
    AdView adView;
    /**
     * Banner request, rebuilt rather than reused each time the banner is loaded.
     */
    AdRequest adrequest;

    /**
     * Factory and parser are rebuilt at the start of each parse method and kept in fields, so
     * forecastweather and calldelhi share and replace the same instances.
     */
    XmlPullParserFactory parserCreator;
    XmlPullParser parser;
    /**
     * URL of the last query built by either parse method; each call overwrites it.
     */
    URL url;
    InputStream in;
    /**
     * Icon whose finger-up sets the system wallpaper from the current condition's drawable.
     */
    ImageView imgwp;
    /**
     * Icon whose finger-up reads the city, condition and temperature aloud.
     */
    ImageView imgsp;
    /**
     * Background drawable picked by the condition branch and applied to rl in onPostExecute; it
     * stays null when the feed has no yweather:condition element, and a null background leaves the
     * layout without one.
     */
    Drawable dr;
    /**
     * Bitmap decoded from the drawable chosen for the current condition; dr wraps it.
     */
    Bitmap myImage;
    Calendar c;
    WallpaperManager myWallpaperManager;

    /**
     * imgfull opens the compass screen and imgforecast the five-day screen, each from a finger-up
     * touch handler set in onCreate.
     */
    ImageView imgfull, imgforecast;
    /**
     * Location id from the launching intent; forecastweather splices it as is into the query URL
     * and insert_DB stores it with each favourite.
     */
    String sel_woeid;
    String queryString;
    /**
     * Holder the parser writes each attribute into and reads back from before copying to the s*
     * fields; every parse path calls a setter and then the matching getter, so the fields carry
     * whatever the getters return.
     */
    CurrentCondition curobj;
    /**
     * Localised condition label from string resources, shown in tvcondvalue.
     */
    private String sweathercond;
    int click = 0;
    /**
     * Distance and pressure unit labels from the yweather:units element, shown after visibility
     * and pressure.
     */
    private String sdist, sunit;
    /**
     * Temperature unit letter from yweather:units; the wind block tests it for f or c to choose
     * the conversion, and onPostExecute shows it beside the high and low.
     */
    String forc;
    /**
     * stvwind holds the chill value as text, stvtemp the unit letter again, and the rest hold
     * sunrise, sunset and coordinates exactly as the feed gives them.
     */
    private String stvcel, stvwind, stvtemp, stvsunrise, stvsunset, slatitude, slongitude;
    /**
     * Humidity, visibility and pressure; each gets a fallback string when the holder's value comes
     * back empty.
     */
    private String shum1, svisval, spressure;
    /**
     * Overwritten by every forecast slot in turn, so after a full parse they hold the fifth slot's
     * low and high.
     */
    private String slowvalue, shighvalue;
    /**
     * Wind speed and its unit label; an empty speed is shown as "00".
     */
    private String s_speed, s_speed_unit;
    /**
     * Static, so the city name from the latest parse can be read through the class itself, and any
     * instance's parse replaces it for all readers.
     */
    public static String stvcityvalue;
    /**
     * stvtempu holds the chill converted to the other unit with its letter, such as "10 C"; the
     * stoday_* fields start from the forecast dated today, but the slot code later overwrites the
     * day, date and condition ones.
     */
    private String stvtempu, stoday_day_val, stoday_date_val, stoday_high_val, stoday_low_val,
            stoday_cond_val;
    /**
     * View references looked up in onCreate and written by onPostExecute; insert_DB and speakOut
     * read text back from tvcityvalue, tvcondvalue, tvwind and tvcelsius, so they reflect whatever
     * the last parse put on screen.
     */
    TextView tvcondvalue, tvsepratornew;
    TextView tvlatvalue, tvlonvalue, tvhighvalue, tvlowvalue, tvhighvalueunit, tvlowvalueunit, tvpressurevalue;
    TextView tvsunrisevalue, tvsunsetvalue, tvtemp, tvwind, tvhumidityvalue, tvvisvalue, tvdist, tvunitp;
    TextView tvspeedvalue, tvspeedu, tvcityvalue, tvseprator, tvcelsius, tvdegree, tvdegreehigh, tvlow, tvhumidity;

    /**
     * A Button used as the busy indicator, shown from onPreExecute until onPostExecute hides it.
     */
    Button progressbarMain;
    /**
     * Main layout; its background is set to dr once parsing ends.
     */
    RelativeLayout rl;

    /**
     * Five parallel slot arrays: forecast0 holds day names, forecast1 dates, forecast2 lows,
     * forecast3 highs and forecast4 condition texts. Slot i is filled from the forecast element
     * counted as cnt == i + 1, so the slots cover the second through sixth forecast elements.
     * Slots never reached stay null and five_day_forecast passes those nulls on.
     */
    private String[] forecast0 = new String[5];
    private String[] forecast1 = new String[5];
    private String[] forecast2 = new String[5];
    private String[] forecast3 = new String[5];
    private String[] forecast4 = new String[5];

    /**
     * Id handed to showDialog when offline and matched in onCreateDialog.
     */
    private static final int DIALOG_ERROR_CONNECTION = 1;
    /**
     * Wind chill parsed as a double; the unit conversion in the same block reads it straight
     * after.
     */
    double digit;

    /**
     * Drawable id of the current condition, used by setWallpaper; it stays 0 until a condition
     * element has been parsed.
     */
    int imgid;
    /**
     * Raw condition text from the feed, compared against the known phrases to choose the icon set.
     */
    String condition;

    private static final String SHARED_FILE_NAME = "shared.png";

    /**
     * Counts forecast elements, shared by both parse methods and never reset on this instance; the
     * slot block only runs while it is at most 5, so six elements are counted and five stored.
     */
    private int cnt = 0;
    Animation slideFromLeft;
    Animation slideFromRight;
    Animation slideFromDown;
    Animation slideFromUp;
    /**
     * Display looked up by mLockScreenRotation to read the current rotation.
     */
    Display display;
    String text;
    /**
     * Speech engine, created in onCreate, configured in onInit and released in onDestroy.
     */
    private TextToSpeech tts;
    /**
     * Spoken phrase for the current condition, set together with imgid and read by speakOut.
     */
    String speakcond;


    /**
     * Builds the screen in a fixed order: layout and toolbar, drawer, view lookups and speech
     * engine, touch handlers, then the network check that starts the fetch, then ads. Every view
     * field that onPostExecute writes is assigned before the task can start, so the order of these
     * steps matters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button shares a snapshot of the screen; the intent ShareWeather returns is
        // not used here.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShareWeather();
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer, and syncState sets that
        // icon to match whether the drawer is open or shut now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps come back to onNavigationItemSelected on this activity.
        navigationView.setNavigationItemSelectedListener(this);


        // The launching intent must carry extras holding SEL_WOEID, and the value must be a String
        // for the cast to succeed.
        sel_woeid = (String) getIntent().getExtras().getCharSequence("SEL_WOEID");
        // The holder is built before the fetch starts, since the background parse writes into it.
        curobj = new CurrentCondition(this);
        tvcondvalue = (TextView) findViewById(R.id.tvcondvalue);
        tvlatvalue = (TextView) findViewById(R.id.tvlatvalue);
        tvlonvalue = (TextView) findViewById(R.id.tvlonvalue);
        tvhighvalue = (TextView) findViewById(R.id.tvhighvalue);
        tvlowvalue = (TextView) findViewById(R.id.tvlowvalue);
        tvhighvalueunit = (TextView) findViewById(R.id.tvhighvalueunit);
        tvlowvalueunit = (TextView) findViewById(R.id.tvlowvalueunit);
        tvpressurevalue = (TextView) findViewById(R.id.tvpressurevalue);
        tvsunrisevalue = (TextView) findViewById(R.id.tvsunrisevalue);
        tvsunsetvalue = (TextView) findViewById(R.id.tvsunsetvalue);
        tvtemp = (TextView) findViewById(R.id.tvtemp);
        tvwind = (TextView) findViewById(R.id.tvwind);
        tvhumidityvalue = (TextView) findViewById(R.id.tvhumidityvalue);
        tvvisvalue = (TextView) findViewById(R.id.tvvisvalue);
        tvdist = (TextView) findViewById(R.id.tvdist);
        tvunitp = (TextView) findViewById(R.id.tvunitp);
        tvspeedvalue = (TextView) findViewById(R.id.tvspeedvalue);
        tvspeedu = (TextView) findViewById(R.id.tvspeedu);
        tvcityvalue = (TextView) findViewById(R.id.tvcityvalue);
        tvcelsius = (TextView) findViewById(R.id.tvcelsius);
        progressbarMain = (Button) findViewById(R.id.progressBarMain);
        // The engine binds asynchronously and reports through onInit; until that succeeds a
        // speakOut may produce no speech.
        tts = new TextToSpeech(ForecastInfo.this, this);


        imgwp = (ImageView) findViewById(R.id.imgwp);
        // Each touch handler acts only on ACTION_UP and returns true for every event, so it
        // receives the whole gesture and the view's own click handling never runs.
        imgwp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // imgid is whatever the last parse chose; if no parse has reached a condition
                    // element it is still 0.
                    setWallpaper(imgid);
                }
                return true;

            }
        });
        imgsp = (ImageView) findViewById(R.id.imgsp);
        imgsp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Speaks the current screen values; nothing here waits for the engine to be
                    // ready.
                    speakOut();
                }
                return true;

            }
        });
        imgforecast = (ImageView) findViewById(R.id.imgforecast);
        imgforecast.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Launches the five-day screen with the current arrays first, then tries the
                    // interstitial, which only appears if one has finished loading.
                    five_day_forecast();
                    showInterstitial();
                }
                return true;
            }
        });
        imgfull = (ImageView) findViewById(R.id.imgfull);
        imgfull.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The interstitial is attempted first and the compass screen is started from
                    // the same tap.
                    showInterstitial();
                    Intent icompass = new Intent(ForecastInfo.this, compass.class);
                    startActivity(icompass);
                }
                return true;
            }
        });


        // rl must be set before the task starts, because onPostExecute sets its background.
        rl = (RelativeLayout) findViewById(R.id.mainlayout);
        // Only this connection check gates the fetch; when offline, the error dialog's OK finishes
        // the activity and no parse runs.
        if (!isOnline(ForecastInfo.this)) {
            showDialog(DIALOG_ERROR_CONNECTION);
        } else {
            // A new task per creation; the network and parse work happen in doInBackground and the
            // views are filled in onPostExecute.
            new forecastweatherAsynctask().execute();
        }


        // Prepare the interstitial ad.
        interstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        // Interstitial ads must be explicitly requested.



        // Load ads into Interstitial Ads
        loadInterstitial();

        // AdMob: Create Listener object that receives notifications about your
        // interstitial. It's optional.
        interstitialAd.setAdListener(new AdListener() {
            // Listener that only logs the interstitial's load result; nothing is shown
            // automatically when a load completes.
            @Override
            public void onAdLoaded() {
                Log.d(LOG_TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Turns the code into text through getErrorReason; a code outside the four it
                // knows gives "onAdFailedToLoad ()".
                String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
                Log.d(LOG_TAG, message);
            }
        });
        // Banner view from the layout, made visible before its first request.
        adView = (AdView) findViewById(R.id.bannerad);
        adView.setVisibility(View.VISIBLE);
        // The request marks the emulator as a test device, so emulator runs receive test ads.
        adrequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)

                .build();

        // Starts the banner load; the result arrives later without any listener in this code.
        adView.loadAd(adrequest);

    }


    /**
     * Back first closes an open drawer; only when the drawer is already shut does it leave the
     * activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {// Inflate the menu; this adds items the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Add stores the current city as a favourite and then refreshes both widget kinds; remove
     * opens the removal screen and finishes this one. In every case the item also goes to the
     * superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {

            // The two widget updates run only after insert_DB has finished and closed the
            // database.
            insert_DB();
            updateWidget_1();
            updateWidget_2();


        } else if (item.getItemId() == R.id.remove) {
            // Leaves this screen for the removal screen; remove_DB calls finish.
            remove_DB();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles drawer items. Search is tested in its own if, ahead of the else-if chain, and
     * finishes this activity after starting the search screen. Whatever the item, matched or not,
     * the drawer is then closed and true is returned so the item is treated as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_search) {
            Intent isearch = new Intent(ForecastInfo.this, MainActivity_After.class);
            startActivity(isearch);
            finish();

        }
        if (id == R.id.nav_camera) {
            // Shows the about dialog fragment through the framework fragment manager under the tag
            // "Analysis".
            FragmentManager fm = getFragmentManager();
            Fragment_AboutUs aboutus = new Fragment_AboutUs();
            aboutus.show(fm, "Analysis");

        } else if (id == R.id.nav_rateapp) {

            // Opens this package's page in a store app through a market URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=ah.woeid"));
            startActivity(intent);

        } else if (id == R.id.nav_shareapp) {

            // Shares a plain-text message whose subject is two string resources around the quoted
            // app name and whose body is the app's store page.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.takealook) + " \"" + getString(R.string.app_name) + "\"");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "https://play.google.com/store/apps/details?id=ah.woeid");
            startActivity(Intent.createChooser(shareIntent, "Share via"));

        } else if (id == R.id.nav_moreapps) {
            // Shows the more-apps dialog fragment the same way as the about dialog.
            FragmentManager fm = getFragmentManager();
            Fragment_MoreApps moreapps = new Fragment_MoreApps();
            moreapps.show(fm, "More Apps");

        } else if (id == R.id.nav_website) {
            // Opens a fixed web page in a browser.
            Intent intbrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sampleapps.example"));
            startActivity(intbrowser);
        }
        else if (id == R.id.nav_send) {
            // Prefills a fixed recipient, subject and body for an email message.
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"apps@sampleapps.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, "Music Aerobics App Suggestion");
            email.putExtra(Intent.EXTRA_TEXT, "Message from App by Sample Apps" + ":" + "\n");
            //need this to prompts email client only
            email.setType("message/rfc822");
            startActivity(Intent.createChooser(email, "Choose an Email client :"));

        } else if (id == R.id.nav_call) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intdial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:(+00)0000000000"));
            startActivity(intdial);
        }


        // Runs after every branch, search included, whose finish has already been requested.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        drawer.setSelected(false);
        return true;
    }

    /**
     * Packs the city and all five slots into extras named day1 to day5, date1 to date5, low1 to
     * low5, high1 to high5 and cond1 to cond5, where suffix n reads index n - 1 of each array.
     * Called before the parse has filled the slots, it passes nulls. The receiving screen must
     * read the same key names.
     */
    void five_day_forecast() {
        Intent intent = new Intent();
        intent.setClass(ForecastInfo.this, FiveDayForecast.class);
        Bundle bundle = new Bundle();
        bundle.putString("cityvalue", stvcityvalue);
        // Key day1 takes slot 0, which came from the second forecast element in the feed.
        bundle.putString("day1", forecast0[0]);
        bundle.putString("date1", forecast1[0]);
        // Low comes from forecast2 and high from forecast3; swapping the arrays here would swap
        // them on the next screen.
        bundle.putString("low1", forecast2[0]);
        bundle.putString("high1", forecast3[0]);
        bundle.putString("cond1", forecast4[0]);

        bundle.putString("day2", forecast0[1]);
        bundle.putString("date2", forecast1[1]);
        bundle.putString("low2", forecast2[1]);
        bundle.putString("high2", forecast3[1]);
        bundle.putString("cond2", forecast4[1]);

        bundle.putString("day3", forecast0[2]);
        bundle.putString("date3", forecast1[2]);
        bundle.putString("low3", forecast2[2]);
        bundle.putString("high3", forecast3[2]);
        bundle.putString("cond3", forecast4[2]);

        bundle.putString("day4", forecast0[3]);
        bundle.putString("date4", forecast1[3]);
        bundle.putString("low4", forecast2[3]);
        bundle.putString("high4", forecast3[3]);
        bundle.putString("cond4", forecast4[3]);

        bundle.putString("day5", forecast0[4]);
        bundle.putString("date5", forecast1[4]);
        bundle.putString("low5", forecast2[4]);
        bundle.putString("high5", forecast3[4]);
        bundle.putString("cond5", forecast4[4]);

        intent.putExtras(bundle);
        // Starts the five-day screen; this activity stays on the back stack.
        startActivity(intent);

    }

    /**
     * True only when there is an active network and it reports connected; no active network gives
     * null and so false. It checks the device link, not whether the weather host answers.
     */
    public boolean isOnline(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Managed-dialog hook reached through showDialog; it builds the offline alert for
     * DIALOG_ERROR_CONNECTION and returns null for any other id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {

            case DIALOG_ERROR_CONNECTION:
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(
                        this);
                errorDialog.setTitle("Error");
                errorDialog.setMessage("No internet connection.");
                errorDialog.setNeutralButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // OK both dismisses the alert and finishes the activity, returning
                                // to whatever screen launched it.
                                finish();
                            }
                        });

                dialog = errorDialog.create();
                break;

            default:
                dialog = null;
        }

        return dialog;
    }

    /**
     * Runs on the task's background thread. It builds the query for sel_woeid, opens the URL and
     * walks the pull events; each START_TAG is tested against every tag name below in turn, and
     * each matching block writes through curobj into the result fields. Any exception ends the
     * walk where it happened, keeping whatever fields were already set, and the finally block
     * closes the stream whether or not parsing finished.
     */
    public void forecastweather() {
        InputStream stream = null;
        try {
            // A factory with default settings has namespace processing off, so getName returns
            // qualified names such as yweather:forecast, which is why every test below includes
            // the prefix.
            parserCreator = XmlPullParserFactory.newInstance();
            parser = parserCreator.newPullParser();

            // The host can be overridden with the woeid.query.host system property. The URL
            // carries a URL-encoded select statement in which %20 is a space, %3D an equals sign
            // and %3B a semicolon, so woeid 12345 gives
            // ...where%20woeid%20%3D%2012345%3B&format=xml. sel_woeid is inserted exactly as
            // received.
            queryString = System.getProperty("woeid.query.host", "https://query.yahooapis.com") + "/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20%3D%20"
                    + sel_woeid + "%3B&format=xml";
            Log.d("queryString===", queryString);
            url = new URL(queryString);
            // Blocking network read, so the method has to run off the main thread, as it does
            // inside doInBackground.
            stream = url.openStream();
            // A null encoding lets the parser work the encoding out from the document itself.
            parser.setInput(stream, null);
            int parserEvent = parser.getEventType();
            // Only START_TAG events do work; every other event leaves the switch unmatched and
            // goes straight to next().
            while (parserEvent != XmlPullParser.END_DOCUMENT) {
                switch (parserEvent) {
                    case XmlPullParser.START_TAG:
                        final String tag = parser.getName();
                        Log.d("tag=>", "" + tag);

                        // nextText reads the title's text and leaves the parser on its closing
                        // tag, so the following next() moves past it.
                        if (tag != null && tag.equals("title")) {
                            final String titletext = parser.nextText();
                            if (titletext.equalsIgnoreCase("City not found")) {
                                Log.d("titletext=> ", titletext);
                                // The fallback parses a second feed into the same fields; the
                                // break then leaves the switch, skipping the remaining tag tests
                                // for this event, and the loop continues with next().
                                calldelhi();
                                break;
                            }
                        }

                        if (tag != null && tag.equals("description")) {
                            String predesctext = parser.nextText();
                            // Drops the first 19 characters and only logs the rest; nothing is
                            // stored. Text shorter than 19 characters makes substring throw, and
                            // the catch below then ends the parse.
                            String desctext = predesctext.substring(19);
                            Log.d("desctext=> ", desctext);

                        }

                        // The city attribute becomes stvcityvalue, which onPostExecute shows,
                        // five_day_forecast passes on and insert_DB later stores through the view.
                        if (tag != null && tag.equals("yweather:location")) {
                            final String attrName = "city";
                            final String attrValue = parser.getAttributeValue(null, attrName);

                            Log.d("attrName", attrName);
                            Log.d("attrValue", attrValue);
                            curobj.setLocation(attrName, attrValue);

                            stvcityvalue = curobj.getLocation();
                            Log.d("stvcityvalue...", stvcityvalue);

                        }
                        // All unit labels arrive on this one element: temperature sets forc, while
                        // distance, pressure and speed become the labels shown after visibility,
                        // pressure and wind speed.
                        if (tag != null && tag.equals("yweather:units")) {
                            final String attrName = "temperature";
                            Log.d("attrName=>", "" + attrName);
                            final String attrValue = parser.getAttributeValue(null, attrName);
                            Log.d("attrValue=>", "" + attrValue);

                            Log.d("yweather:condition=>", "get current condition");
                            curobj.setTemprature(attrName, attrValue);
                            // forc has to be set here before yweather:wind is reached, because the
                            // wind block calls equalsIgnoreCase on it; with wind first, that call
                            // would throw and end the parse.
                            forc = attrValue;

                            Log.d("forc=>", forc);
                            final String attrValue_vis = parser.getAttributeValue(null, "distance");
                            curobj.setDis(attrValue_vis);
                            sdist = curobj.getDis();

                            final String attrValue_pressure = parser.getAttributeValue(null, "pressure");
                            Log.d("unit->", attrValue_pressure);
                            curobj.setUnitp(attrValue_pressure);
                            sunit = curobj.getUnitp();

                            final String attrValue_speed = parser.getAttributeValue(null, "speed");

                            curobj.setSpeedu(attrValue_speed);
                            s_speed_unit = curobj.getSpeedu();

                        }

                        // Takes the chill attribute as the displayed temperature and adds its
                        // conversion to the other unit. A missing or non-numeric chill makes
                        // parseDouble throw, which ends the parse through the catch.
                        if (tag != null && tag.equals("yweather:wind")) {
                            final String attrName = "chill";
                            Log.d("attrName=>", "" + attrName);
                            final String attrValue = parser.getAttributeValue(null, attrName);
                            Log.d("attrValue=>", "" + attrValue);


                            digit = Double.parseDouble(attrValue);

                            Log.d("digit========", " " + digit);
                            curobj.setCondition(attrName, attrValue);

                            // stvwind is the chill text as the feed gave it, shown in tvwind; only
                            // stvtempu is converted.
                            stvwind = curobj.getCondition();


                            Log.d("forc=>", forc);
                            curobj.setTemp("temperature", forc);
                            // stvtemp is just the unit letter, shown in tvtemp beside the chill
                            // value.
                            stvtemp = forc;


                            // F feed: chill 50 gives ftoc 10.08, cast to int 10, so stvtempu is
                            // "10 C". The cast truncates toward zero, so chill 20 gives -6.72 and
                            // "-6 C".
                            if (forc.equalsIgnoreCase("f")) {

                                // cur_fer and cur_cel are only logged; stvtempu is built from
                                // cur_cel alone.
                                int cur_fer = (int) digit;
                                int cur_cel = (int) ftoc(digit);
                                Log.d("cur_fer", "" + cur_fer);
                                Log.d("cur_cel", "" + cur_cel);

                                stvtempu = cur_cel + " C";

                            } else if (forc.equalsIgnoreCase("c")) {
                                // C feed: chill 20 gives 68.0 and "68 F". A unit letter other than
                                // f or c leaves stvtempu as it was.
                                stvtempu = (int) ctof(digit) + " F";
                            }


                        }

                        // Maps the condition text, compared without case, to four outputs kept in
                        // step: a background bitmap wrapped in dr, a localised label, the drawable
                        // id for the wallpaper and a phrase for speech. Tests run in order and the
                        // first match wins; any text not listed falls to the final else and gets
                        // the thunder set. A new condition needs all four set in its branch.
                        if (tag != null && tag.equals("yweather:condition")) {
                            final String attrName = "text";
                            Log.d("attrName=>", "" + attrName);
                            final String attrValue = parser.getAttributeValue(null, attrName);
                            Log.d("attrValue=>", "" + attrValue);

                            curobj.setWeather(attrName, attrValue);
                            condition = curobj.getWeather();
                            if (condition.equalsIgnoreCase("hurricane")) {
                                // Decoding happens here on the background thread, so the main
                                // thread only has to apply dr afterwards.
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.hurricane);
                                dr = new BitmapDrawable(myImage);

                                sweathercond = getString(R.string.hurricane);
                                imgid = R.drawable.hurricane;
                                speakcond = " Hurricane in Weather";
                            } else if (condition.equalsIgnoreCase("mixed rain and snow")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.mixed_rain_snow);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.rainsnow);
                                imgid = R.drawable.mixed_rain_snow;
                                speakcond = " Rain and Snow outside ";
                            } else if (condition.equalsIgnoreCase("mixed rain and sleet")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.mixed_rain);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.rainsleet);
                                imgid = R.drawable.mixed_rain;
                                speakcond = " Rain and Sleet outside ";
                            } else if (condition.equalsIgnoreCase("drizzle")
                                    || condition.equalsIgnoreCase("light drizzle")
                                    || condition.equalsIgnoreCase("freezing drizzle") || condition.equalsIgnoreCase("light freezing drizzle")) {
                                // All four drizzle variants share one drawable, label and phrase.
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.drizzle);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.drizzle);
                                imgid = R.drawable.drizzle;
                                speakcond = " Drizzle in weather ";
                            } else if (condition.equalsIgnoreCase("hail")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.hail);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.hail);
                                imgid = R.drawable.hail;
                                speakcond = " Hail in weather ";
                            } else if (condition.equalsIgnoreCase("dust")
                                    || condition.equalsIgnoreCase("dusty")) {
                                // "dust" and "dusty" share one set, as "haze" and "hazy" do in the
                                // next branch.
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.dusty);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.dust);
                                imgid = R.drawable.dusty;
                                speakcond = " weather is dusty ";
                            } else if (condition.equalsIgnoreCase("haze") || condition.equalsIgnoreCase("hazy")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.haze);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.haze);
                                imgid = R.drawable.haze;
                                speakcond = " haze weather outside ";
                            } else if (condition.equalsIgnoreCase("blustery")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.blustery);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.blustery);
                                imgid = R.drawable.blustery;
                                speakcond = " weather is blustery ";
                            } else if (condition.equalsIgnoreCase("cold")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.cold);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.cold);
                                imgid = R.drawable.cold;
                                speakcond = "  weather is cold ";
                            } else if (condition.equalsIgnoreCase("cloudy") || condition.equalsIgnoreCase("mostly cloudy")) {
                                // "cloudy" and "mostly cloudy" share this set; "partly cloudy" has
                                // its own branch further down.
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.cloudy_day);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.cloudy);
                                imgid = R.drawable.cloudy_day;
                                speakcond = " weather is Cloudy ";
                            } else if (condition.equalsIgnoreCase("clear")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.clear_grass);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.clear);
                                imgid = R.drawable.clear_grass;
                                speakcond = " skey is clear ";
                            } else if (condition.equalsIgnoreCase("hot")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.hot);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.hot);
                                imgid = R.drawable.hot;
                                speakcond = " weather is Hot ";
                            } else if (condition.equalsIgnoreCase("heavy snow")) {
                                // Heavy snow is matched by exact text, so it is separate from the
                                // snow group below.
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.heavy_snow);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.heavysnow);
                                imgid = R.drawable.heavy_snow;
                                speakcond = " Heavy Snow outside in weather ";
                            } else if (condition.equalsIgnoreCase("snow") || condition.equalsIgnoreCase("light snow")) {
                                // "snow" and "light snow" share one set.
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.snow);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.snow);
                                imgid = R.drawable.snow;
                                speakcond = " Snow in weather";
                            } else if (condition.equalsIgnoreCase("sleet")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.sleet);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.sleet);
                                imgid = R.drawable.sleet;
                                speakcond = " Sleet in weather ";
                            } else if (condition.equalsIgnoreCase("showers")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.shower);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.showers);
                                imgid = R.drawable.shower;
                                speakcond = " Shower in weather ";
                            } else if (condition.equalsIgnoreCase("smoky") || condition.equalsIgnoreCase("smoke")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.smoky);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.smoky);
                                imgid = R.drawable.smoky;
                                speakcond = " weather is smoky";
                            } else if (condition.equalsIgnoreCase("sunny")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.sunny);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.sunny);
                                imgid = R.drawable.sunny;
                                speakcond = "weather is sunny ";
                            } else if (condition.equalsIgnoreCase("foggy") || condition.equalsIgnoreCase("fog")) {
                                // "foggy" and "fog" share one set; the label comes from the fogy
                                // string resource.
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.foggy);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.fogy);
                                imgid = R.drawable.foggy;
                                speakcond = " weather is foggy";
                            } else if (condition.equalsIgnoreCase("partly cloudy")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.partly_cloudy);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.partlycloudy);
                                imgid = R.drawable.partly_cloudy;
                                speakcond = " weather is partly cloudy ";
                            } else if (condition.equalsIgnoreCase("freezing rain")
                                    ||
                                    condition.equalsIgnoreCase("rain") || condition.equalsIgnoreCase("light rain")
                                    || condition.equalsIgnoreCase("light rain/windy")
                                    || condition.equalsIgnoreCase("Breezy")
                                    || condition.equalsIgnoreCase("light rain/freezing rain")) {
                                // The rain group, which lists "Breezy" among its texts, uses the
                                // freezingrain label and the mixed_rain drawable for every member.
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.mixed_rain);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.freezingrain);
                                imgid = R.drawable.mixed_rain;
                                speakcond = " weather is Rainy";
                            } else if (condition.equalsIgnoreCase("fair")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.fair);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.fair);
                                imgid = R.drawable.fair;
                                speakcond = " weather is fair";
                            } else if (condition.equalsIgnoreCase("mist")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.mist);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.mist);
                                imgid = R.drawable.mist;
                                speakcond = " weather is mist ";
                            } else {
                                // Fallback for any text not matched above, thunder included.
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.thunder);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.thunder);
                                imgid = R.drawable.thunder;
                                speakcond = " thunder in weather ";
                            }


                        }
                        // For every forecast element, compares its date with today formatted as
                        // two-digit day, short month name and four-digit year. The formatter uses
                        // the default locale, so month names follow the device language and a
                        // match needs the feed's date in that same form. On a match, that
                        // element's day, date, high and low become today's values for
                        // onPostExecute.
                        if (tag != null && tag.equals("yweather:forecast")) {
                            final String dayName_day = "day";//day parse
                            final String dayValue_day = parser.getAttributeValue(null, dayName_day);
                            // The day is stored in the holder and only logged here; the today
                            // fields take dayValue_day directly.
                            curobj.setDay(dayName_day, dayValue_day);
                            String parsedDay = curobj.getDay();
                            Log.d("parsedday=> ", " " + parsedDay);

                            Date now = new Date();
                            // A new formatter per forecast element, since the block keeps no state
                            // between elements.
                            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
                            String today_dmy = df.format(now);
                            Log.d("today_dmy=====", today_dmy);

                            final String attrName_date = "date";//date parsing
                            String attrValue_date = parser.getAttributeValue(null, attrName_date);
                            Log.d("attrValue_date=====", attrValue_date);
                            // With no element dated today, stoday_high_val and stoday_low_val keep
                            // their previous values, null on a first parse.
                            if (attrValue_date.equals(today_dmy)) {
                                stoday_day_val = dayValue_day;
                                stoday_date_val = today_dmy;
                                final String attrName_high = "high";
                                String attrValue_high = parser.getAttributeValue(null, attrName_high);
                                curobj.setHigh(attrName_high, attrValue_high);
                                Log.d("attrValue_high=====", attrValue_high);
                                stoday_high_val = attrValue_high;

                                final String attrName_low = "low";
                                final String attrValue_low = parser.getAttributeValue(null, attrName_low);
                                curobj.setLow(attrName_low, attrValue_low);
                                Log.d("attrValue_low=====", attrValue_low);
                                stoday_low_val = attrValue_low;

                            }


                        }

                        // Second pass over the same element for the slot arrays: cnt counts
                        // forecast elements, so the first (cnt 0) is only logged and elements two
                        // through six fill slots 0 to 4. cnt is raised after each of the first
                        // six, and the test fails for every later one.
                        if (tag != null && tag.equals("yweather:forecast") && (cnt <= 5)) {
                            if (cnt == 0) {
                                Log.d("COUNT 0 =============>", "START...");
                            }
                            // The element counted as 1 fills slot 0 of every array, so
                            // five_day_forecast's day1 keys describe the second forecast element.
                            if (cnt == 1) {
                                Log.d("COUNT 1 =============>", "START...");
                                String an1 = "day";
                                String av1 = parser.getAttributeValue(null, "day");
                                curobj.setDay(an1, av1);
                                // Each slot also overwrites the day, date and condition stoday_*
                                // fields; the high and low keep the today match's values.
                                stoday_day_val = curobj.getDay();

                                forecast0[0] = curobj.getDay();
                                Log.d("forecast0[0]===>", " " + forecast0[0]);

                                an1 = "date";
                                av1 = parser.getAttributeValue(null, "date");
                                curobj.setDate(an1, av1);
                                stoday_date_val = curobj.getDate();

                                forecast1[0] = curobj.getDate();
                                Log.d("forecast1[0]===>", " " + forecast1[0]);
                                Log.d("an2 av2===>", an1 + " " + av1);

                                an1 = "low";
                                av1 = parser.getAttributeValue(null, "low");
                                curobj.setLow(an1, av1);

                                // slowvalue and shighvalue follow each slot in turn; the fifth
                                // slot's values are the ones left at the end.
                                forecast2[0] = curobj.getLow();
                                slowvalue = forecast2[0];
                                Log.d("forecast2[0]===>", " " + forecast2[0]);


                                an1 = "high";
                                av1 = parser.getAttributeValue(null, "high");
                                curobj.setHigh(an1, av1);

                                forecast3[0] = curobj.getHigh();
                                shighvalue = forecast3[0];
                                Log.d("forecast3[0]===>", " " + forecast3[0]);

                                an1 = "text";
                                av1 = parser.getAttributeValue(null, "text");
                                curobj.setCond(an1, av1);
                                stoday_cond_val = curobj.getCond();

                                forecast4[0] = curobj.getCond();
                                Log.d("forecast4[0]===>", " " + forecast4[0]);


                            }
                            // Slot 1, from the third forecast element, with the same steps as slot
                            // 0.
                            if (cnt == 2) {
                                Log.d("COUNT 2 =============>", "START...");
                                String an1 = "day";
                                String av1 = parser.getAttributeValue(null, "day");
                                curobj.setDay(an1, av1);
                                stoday_day_val = curobj.getDay();

                                forecast0[1] = curobj.getDay();
                                Log.d("forecast0[1]===>", " " + forecast0[1]);

                                an1 = "date";
                                av1 = parser.getAttributeValue(null, "date");
                                curobj.setDate(an1, av1);
                                stoday_date_val = curobj.getDate();

                                forecast1[1] = curobj.getDate();
                                Log.d("forecast1[1]===>", " " + forecast1[1]);
                                Log.d("an2 av2===>", an1 + " " + av1);

                                an1 = "low";
                                av1 = parser.getAttributeValue(null, "low");
                                curobj.setLow(an1, av1);

                                forecast2[1] = curobj.getLow();
                                slowvalue = forecast2[1];
                                Log.d("forecast2[1]===>", " " + forecast2[1]);


                                an1 = "high";
                                av1 = parser.getAttributeValue(null, "high");
                                curobj.setHigh(an1, av1);

                                forecast3[1] = curobj.getHigh();
                                shighvalue = forecast3[1];
                                Log.d("forecast3[1]===>", " " + forecast3[1]);

                                an1 = "text";
                                av1 = parser.getAttributeValue(null, "text");
                                curobj.setCond(an1, av1);
                                stoday_cond_val = curobj.getCond();

                                forecast4[1] = curobj.getCond();
                                Log.d("forecast4[1]===>", " " + forecast4[1]);


                            }
                            // Slot 2, from the fourth forecast element.
                            if (cnt == 3) {
                                Log.d("COUNT 3 =============>", "START...");
                                String an1 = "day";
                                String av1 = parser.getAttributeValue(null, "day");
                                curobj.setDay(an1, av1);
                                stoday_day_val = curobj.getDay();

                                forecast0[2] = curobj.getDay();
                                Log.d("forecast0[2]===>", " " + forecast0[2]);

                                an1 = "date";
                                av1 = parser.getAttributeValue(null, "date");
                                curobj.setDate(an1, av1);
                                stoday_date_val = curobj.getDate();

                                forecast1[2] = curobj.getDate();
                                Log.d("forecast1[2]===>", " " + forecast1[2]);
                                Log.d("an2 av2===>", an1 + " " + av1);

                                an1 = "low";
                                av1 = parser.getAttributeValue(null, "low");
                                curobj.setLow(an1, av1);

                                forecast2[2] = curobj.getLow();
                                slowvalue = forecast2[2];
                                Log.d("forecast2[2]===>", " " + forecast2[2]);


                                an1 = "high";
                                av1 = parser.getAttributeValue(null, "high");
                                curobj.setHigh(an1, av1);

                                forecast3[2] = curobj.getHigh();
                                shighvalue = forecast3[2];
                                Log.d("forecast3[2]===>", " " + forecast3[2]);

                                an1 = "text";
                                av1 = parser.getAttributeValue(null, "text");
                                curobj.setCond(an1, av1);
                                stoday_cond_val = curobj.getCond();

                                forecast4[2] = curobj.getCond();
                                Log.d("forecast4[2]===>", " " + forecast4[2]);


                            }
                            // Slot 3, from the fifth forecast element.
                            if (cnt == 4) {
                                Log.d("COUNT 4 =============>", "START...");
                                String an1 = "day";
                                String av1 = parser.getAttributeValue(null, "day");
                                curobj.setDay(an1, av1);
                                stoday_day_val = curobj.getDay();

                                forecast0[3] = curobj.getDay();
                                Log.d("forecast0[3]===>", " " + forecast0[3]);

                                an1 = "date";
                                av1 = parser.getAttributeValue(null, "date");
                                curobj.setDate(an1, av1);
                                stoday_date_val = curobj.getDate();

                                forecast1[3] = curobj.getDate();
                                Log.d("forecast1[3]===>", " " + forecast1[3]);
                                Log.d("an2 av2===>", an1 + " " + av1);

                                an1 = "low";
                                av1 = parser.getAttributeValue(null, "low");
                                curobj.setLow(an1, av1);

                                forecast2[3] = curobj.getLow();
                                slowvalue = forecast2[3];
                                Log.d("forecast2[3]===>", " " + forecast2[3]);


                                an1 = "high";
                                av1 = parser.getAttributeValue(null, "high");
                                curobj.setHigh(an1, av1);

                                forecast3[3] = curobj.getHigh();
                                shighvalue = forecast3[3];
                                Log.d("forecast3[3]===>", " " + forecast3[3]);

                                an1 = "text";
                                av1 = parser.getAttributeValue(null, "text");
                                curobj.setCond(an1, av1);
                                stoday_cond_val = curobj.getCond();

                                forecast4[3] = curobj.getCond();
                                Log.d("forecast4[3]===>", " " + forecast4[3]);


                            }
                            // Slot 4, the last slot, from the sixth forecast element; its day,
                            // date and condition are the last writes to the stoday_* fields.
                            if (cnt == 5) {
                                Log.d("COUNT 5 =============>", "START...");
                                String an1 = "day";
                                String av1 = parser.getAttributeValue(null, "day");
                                curobj.setDay(an1, av1);
                                stoday_day_val = curobj.getDay();

                                forecast0[4] = curobj.getDay();
                                Log.d("forecast0[4]===>", " " + forecast0[4]);

                                an1 = "date";
                                av1 = parser.getAttributeValue(null, "date");
                                curobj.setDate(an1, av1);
                                stoday_date_val = curobj.getDate();

                                forecast1[4] = curobj.getDate();
                                Log.d("forecast1[4]===>", " " + forecast1[4]);
                                Log.d("an2 av2===>", an1 + " " + av1);

                                an1 = "low";
                                av1 = parser.getAttributeValue(null, "low");
                                curobj.setLow(an1, av1);

                                forecast2[4] = curobj.getLow();
                                slowvalue = forecast2[4];
                                Log.d("forecast2[4]===>", " " + forecast2[4]);


                                an1 = "high";
                                av1 = parser.getAttributeValue(null, "high");
                                curobj.setHigh(an1, av1);

                                forecast3[4] = curobj.getHigh();
                                shighvalue = forecast3[4];
                                Log.d("forecast3[4]===>", " " + forecast3[4]);

                                an1 = "text";
                                av1 = parser.getAttributeValue(null, "text");
                                curobj.setCond(an1, av1);
                                stoday_cond_val = curobj.getCond();

                                forecast4[4] = curobj.getCond();
                                Log.d("forecast4[4]===>", " " + forecast4[4]);


                            }
                            // Raised only inside this guarded block, so cnt stops at 6 and later
                            // forecast elements cost nothing here.
                            cnt++;
                        }

                        // Three separate blocks each read one attribute of the same atmosphere
                        // element. An empty humidity is shown as "00"; empty visibility and
                        // pressure are shown as "0.0".
                        if (tag != null && tag.equals("yweather:atmosphere")) {
                            final String attrName = "humidity";

                            final String attrValue = parser.getAttributeValue(null, "humidity");
                            curobj.setHumidity(attrName, attrValue);
                            if (curobj.getHumidity().equals("")) {
                                shum1 = "00";
                            } else {
                                shum1 = curobj.getHumidity();
                            }

                        }

                        // Visibility, with the distance label from yweather:units shown after it.
                        if (tag != null && tag.equals("yweather:atmosphere")) {
                            final String attrName = "visibility";

                            final String attrValue = parser.getAttributeValue(null, "visibility");
                            curobj.setVis(attrName, attrValue);


                            if (curobj.getVis().equals("")) {
                                svisval = "0.0";
                            } else {
                                svisval = curobj.getVis();
                            }

                        }
                        // Pressure, with the pressure label from yweather:units shown after it.
                        if (tag != null && tag.equals("yweather:atmosphere")) {
                            final String attrName = "pressure";

                            final String attrValue = parser.getAttributeValue(null, "pressure");

                            curobj.setPressure(attrName, attrValue);
                            Log.d("getpressure=>", curobj.getPressure());
                            if (curobj.getPressure().equals("")) {
                                spressure = "0.0";
                            } else {
                                spressure = curobj.getPressure();
                            }

                        }
                        // Second test of yweather:wind, after the chill block, for the speed
                        // attribute; an empty speed becomes "00".
                        if (tag != null && tag.equals("yweather:wind")) {


                            final String attrValue = parser.getAttributeValue(null, "speed");

                            curobj.setSpeed(attrValue);

                            if (curobj.getSpeed().equals("")) {
                                s_speed = "00";
                            } else {
                                s_speed = curobj.getSpeed();
                            }

                        }
                        // Sunrise and sunset are kept as the feed's text, with no time parsing.
                        if (tag != null && tag.equals("yweather:astronomy")) {
                            final String attrName = "sunrise";
                            final String attrValue = parser.getAttributeValue(null, "sunrise");
                            curobj.setSunrise(attrName, attrValue);
                            Log.d("get sunrise=>", curobj.getSunrise());
                            stvsunrise = curobj.getSunrise();
                        }
                        if (tag != null && tag.equals("yweather:astronomy")) {
                            final String attrName = "sunset";
                            final String attrValue = parser.getAttributeValue(null, "sunset");
                            curobj.setSunset(attrName, attrValue);
                            Log.d("get sunset=>", curobj.getSunset());
                            stvsunset = curobj.getSunset();

                        }
                        // Coordinates are element text rather than attributes, so nextText reads
                        // them and leaves the parser on the closing tag.
                        if (tag != null && tag.equals("geo:lat")) {
                            final String lat = parser.nextText();
                            curobj.setLatitude(lat);
                            slatitude = curobj.getLatitude();
                        }
                        if (tag != null && tag.equals("geo:long")) {
                            final String lon = parser.nextText();
                            curobj.setLongitude(lon);
                            slongitude = curobj.getLongitude();
                        }

                        // Ends the START_TAG case; every tag test above has run by now unless the
                        // title fallback broke out early.
                        break;


                }
                // Advances to the next event; the loop ends at END_DOCUMENT or when a call above
                // throws.
                parserEvent = parser.next();
            }
        } catch (Exception e) {
            // Any failure, network or parse, lands here; fields keep the values set so far and
            // onPostExecute shows them, with null for anything not reached.
            Log.d("enc", "Exception is : " + e.getMessage());
            e.printStackTrace();

        } finally {
            try {
                // Closes the stream on every path; a failure to close is only printed.
                if (stream != null) stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same parse as forecastweather, but the query names a fixed woeid instead of sel_woeid.
     * In this code it is called only from the title check, and it writes into the same fields, cnt
     * counter and parser fields, so its values replace any already parsed for the requested id.
     */
    public void calldelhi() {
        Log.d("calldelhi", "calling function for delhi");
        InputStream stream = null;
        try {
            // Replaces the shared factory and parser fields with new instances for the second
            // feed.
            parserCreator = XmlPullParserFactory.newInstance();
            parser = parserCreator.newPullParser();

            // Query for the fixed woeid; the host override works as in forecastweather.
            queryString = System.getProperty("woeid.query.host", "https://query.yahooapis.com") + "/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20%3D%202295019%3B&format=xml";
            Log.d("queryString===", queryString);
            url = new URL(queryString);
            // Blocking read on the calling thread, which is the task's background thread when
            // reached from forecastweather.
            stream = url.openStream();
            parser.setInput(stream, null);
            int parserEvent = parser.getEventType();
            while (parserEvent != XmlPullParser.END_DOCUMENT) {
                switch (parserEvent) {
                    case XmlPullParser.START_TAG:
                        // Qualified tag name, as the factory again has namespace processing off.
                        final String tag = parser.getName();
                        Log.d("tag=>", "" + tag);

                        if (tag != null && tag.equals("title")) {
                            final String titletext = parser.nextText();
                            if (titletext.equalsIgnoreCase("City not found")) {
                                Log.d("titletext=> ", titletext);
                                calldelhi();
                                break;
                            }
                        }

                        if (tag != null && tag.equals("description")) {
                            String predesctext = parser.nextText();
                            // Only logged, as in forecastweather; text shorter than 19 characters
                            // throws into the catch below.
                            String desctext = predesctext.substring(19);
                            Log.d("desctext=> ", desctext);

                        }

                        // City from the fixed feed replaces the static stvcityvalue, so every
                        // reader of it sees this city.
                        if (tag != null && tag.equals("yweather:location")) {
                            final String attrName = "city";
                            final String attrValue = parser.getAttributeValue(null, attrName);

                            Log.d("attrName", attrName);
                            Log.d("attrValue", attrValue);
                            curobj.setLocation(attrName, attrValue);

                            stvcityvalue = curobj.getLocation();
                            Log.d("stvcityvalue...", stvcityvalue);

                        }
                        // Units from the fixed feed; forc must again be set before the wind
                        // element is parsed.
                        if (tag != null && tag.equals("yweather:units")) {
                            final String attrName = "temperature";
                            Log.d("attrName=>", "" + attrName);
                            final String attrValue = parser.getAttributeValue(null, attrName);
                            Log.d("attrValue=>", "" + attrValue);

                            Log.d("yweather:condition=> ", "get current condition");
                            curobj.setTemprature(attrName, attrValue);
                            forc = attrValue;

                            Log.d("forc=>", forc);
                            final String attrValue_vis = parser.getAttributeValue(null, "distance");
                            curobj.setDis(attrValue_vis);
                            sdist = curobj.getDis();

                            final String attrValue_pressure = parser.getAttributeValue(null, "pressure");
                            Log.d("unit->", attrValue_pressure);
                            curobj.setUnitp(attrValue_pressure);
                            sunit = curobj.getUnitp();

                            final String attrValue_speed = parser.getAttributeValue(null, "speed");

                            curobj.setSpeedu(attrValue_speed);
                            s_speed_unit = curobj.getSpeedu();
                        }

                        // Chill handling matches forecastweather: parseDouble on the raw
                        // attribute, then conversion to the other unit.
                        if (tag != null && tag.equals("yweather:wind")) {
                            final String attrName = "chill";
                            Log.d("attrName=>", "" + attrName);
                            final String attrValue = parser.getAttributeValue(null, attrName);
                            Log.d("attrValue=>", "" + attrValue);


                            digit = Double.parseDouble(attrValue);

                            Log.d("digit========", " " + digit);
                            curobj.setCondition(attrName, attrValue);

                            stvwind = curobj.getCondition();


                            Log.d("forc=>", forc);
                            curobj.setTemp("temperature", forc);
                            stvtemp = forc;


                            // F feed: chill 68 gives (68 - 32) * 0.56 = 20.16, so stvtempu is "20
                            // C".
                            if (forc.equalsIgnoreCase("f")) {

                                int cur_fer = (int) digit;
                                int cur_cel = (int) ftoc(digit);
                                Log.d("cur_fer", "" + cur_fer);
                                Log.d("cur_cel", "" + cur_cel);

                                stvtempu = cur_cel + " C";

                            } else if (forc.equalsIgnoreCase("c")) {
                                // C feed: chill 0 gives 32.0 and "32 F".
                                stvtempu = (int) ctof(digit) + " F";
                            }


                        }

                        // Same condition table as forecastweather; a change to one table has to be
                        // made in both methods to keep the screens consistent.
                        if (tag != null && tag.equals("yweather:condition")) {
                            final String attrName = "text";
                            Log.d("attrName=>", "" + attrName);
                            final String attrValue = parser.getAttributeValue(null, attrName);
                            Log.d("attrValue=>", "" + attrValue);

                            curobj.setWeather(attrName, attrValue);
                            condition = curobj.getWeather();
                            if (condition.equalsIgnoreCase("hurricane")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.hurricane);
                                dr = new BitmapDrawable(myImage);

                                sweathercond = getString(R.string.hurricane);
                                imgid = R.drawable.hurricane;
                                speakcond = " Hurricane in Weather";
                            } else if (condition.equalsIgnoreCase("mixed rain and snow")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.mixed_rain_snow);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.rainsnow);
                                imgid = R.drawable.mixed_rain_snow;
                                speakcond = " Rain and Snow outside ";
                            } else if (condition.equalsIgnoreCase("mixed rain and sleet")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.mixed_rain);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.rainsleet);
                                imgid = R.drawable.mixed_rain;
                                speakcond = " Rain and Sleet outside ";
                            } else if (condition.equalsIgnoreCase("drizzle")
                                    || condition.equalsIgnoreCase("light drizzle")
                                    || condition.equalsIgnoreCase("freezing drizzle") || condition.equalsIgnoreCase("light freezing drizzle")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.drizzle);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.drizzle);
                                imgid = R.drawable.drizzle;
                                speakcond = " Drizzle in weather ";
                            } else if (condition.equalsIgnoreCase("hail")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.hail);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.hail);
                                imgid = R.drawable.hail;
                                speakcond = " Hail in weather ";
                            } else if (condition.equalsIgnoreCase("dust")
                                    || condition.equalsIgnoreCase("dusty")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.dusty);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.dust);
                                imgid = R.drawable.dusty;
                                speakcond = " weather is dusty ";
                            } else if (condition.equalsIgnoreCase("haze") || condition.equalsIgnoreCase("hazy")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.haze);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.haze);
                                imgid = R.drawable.haze;
                                speakcond = " haze weather outside ";
                            } else if (condition.equalsIgnoreCase("blustery")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.blustery);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.blustery);
                                imgid = R.drawable.blustery;
                                speakcond = " weather is blustery ";
                            } else if (condition.equalsIgnoreCase("cold")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.cold);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.cold);
                                imgid = R.drawable.cold;
                                speakcond = "  weather is cold ";
                            } else if (condition.equalsIgnoreCase("cloudy") || condition.equalsIgnoreCase("mostly cloudy")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.cloudy_day);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.cloudy);
                                imgid = R.drawable.cloudy_day;
                                speakcond = " weather is Cloudy ";
                            } else if (condition.equalsIgnoreCase("clear")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.clear_grass);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.clear);
                                imgid = R.drawable.clear_grass;
                                speakcond = " skey is clear ";
                            } else if (condition.equalsIgnoreCase("hot")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.hot);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.hot);
                                imgid = R.drawable.hot;
                                speakcond = " weather is Hot ";
                            } else if (condition.equalsIgnoreCase("heavy snow")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.heavy_snow);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.heavysnow);
                                imgid = R.drawable.heavy_snow;
                                speakcond = " Heavy Snow outside in weather ";
                            } else if (condition.equalsIgnoreCase("snow") || condition.equalsIgnoreCase("light snow")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.snow);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.snow);
                                imgid = R.drawable.snow;
                                speakcond = " Snow in weather";
                            } else if (condition.equalsIgnoreCase("sleet")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.sleet);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.sleet);
                                imgid = R.drawable.sleet;
                                speakcond = " Sleet in weather ";
                            } else if (condition.equalsIgnoreCase("showers")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.shower);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.showers);
                                imgid = R.drawable.shower;
                                speakcond = " Shower in weather ";
                            } else if (condition.equalsIgnoreCase("smoky") || condition.equalsIgnoreCase("smoke")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.smoky);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.smoky);
                                imgid = R.drawable.smoky;
                                speakcond = " weather is smoky";
                            } else if (condition.equalsIgnoreCase("sunny")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.sunny);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.sunny);
                                imgid = R.drawable.sunny;
                                speakcond = "weather is sunny ";
                            } else if (condition.equalsIgnoreCase("foggy") || condition.equalsIgnoreCase("fog")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.foggy);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.fogy);
                                imgid = R.drawable.foggy;
                                speakcond = " weather is foggy";
                            } else if (condition.equalsIgnoreCase("partly cloudy")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.partly_cloudy);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.partlycloudy);
                                imgid = R.drawable.partly_cloudy;
                                speakcond = " weather is partly cloudy ";
                            } else if (condition.equalsIgnoreCase("freezing rain")
                                    ||
                                    condition.equalsIgnoreCase("rain") || condition.equalsIgnoreCase("light rain")
                                    || condition.equalsIgnoreCase("light rain/windy")
                                    || condition.equalsIgnoreCase("Breezy")
                                    || condition.equalsIgnoreCase("light rain/freezing rain")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.mixed_rain);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.freezingrain);
                                imgid = R.drawable.mixed_rain;
                                speakcond = " weather is Rainy";
                            } else if (condition.equalsIgnoreCase("fair")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.fair);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.fair);
                                imgid = R.drawable.fair;
                                speakcond = " weather is fair";
                            } else if (condition.equalsIgnoreCase("mist")) {
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.mist);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.mist);
                                imgid = R.drawable.mist;
                                speakcond = " weather is mist ";
                            } else {
                                // Fallback for unmatched text, as in forecastweather.
                                myImage = BitmapFactory.decodeResource(getResources(), R.drawable.thunder);
                                dr = new BitmapDrawable(myImage);
                                sweathercond = getString(R.string.thunder);
                                imgid = R.drawable.thunder;
                                speakcond = " thunder in weather ";
                            }


                        }
                        // Today's match works as in forecastweather, using the device's default
                        // locale for the month name.
                        if (tag != null && tag.equals("yweather:forecast")) {
                            final String dayName_day = "day";//day parse
                            final String dayValue_day = parser.getAttributeValue(null, dayName_day);
                            curobj.setDay(dayName_day, dayValue_day);
                            String parsedDay = curobj.getDay();
                            Log.d("parsedday=> ", " " + parsedDay);

                            Date now = new Date();
                            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
                            String today_dmy = df.format(now);
                            Log.d("today_dmy=====", today_dmy);

                            final String attrName_date = "date";//date parsing
                            String attrValue_date = parser.getAttributeValue(null, attrName_date);
                            Log.d("attrValue_date=====", attrValue_date);
                            if (attrValue_date.equals(today_dmy)) {
                                stoday_day_val = dayValue_day;
                                stoday_date_val = today_dmy;
                                final String attrName_high = "high";
                                String attrValue_high = parser.getAttributeValue(null, attrName_high);
                                curobj.setHigh(attrName_high, attrValue_high);
                                Log.d("attrValue_high=====", attrValue_high);
                                stoday_high_val = attrValue_high;

                                final String attrName_low = "low";
                                final String attrValue_low = parser.getAttributeValue(null, attrName_low);
                                curobj.setLow(attrName_low, attrValue_low);
                                Log.d("attrValue_low=====", attrValue_low);
                                stoday_low_val = attrValue_low;

                            }


                        }

                        // Slot filling continues from the shared cnt, so the slots it fills depend
                        // on how many forecast elements were already counted on this instance.
                        if (tag != null && tag.equals("yweather:forecast") && (cnt <= 5)) {
                            if (cnt == 0) {
                                Log.d("COUNT 0 =============>", "START...");
                            }
                            // The element counted as 1 fills slot 0, exactly as in
                            // forecastweather.
                            if (cnt == 1) {
                                Log.d("COUNT 1 =============>", "START...");
                                String an1 = "day";
                                String av1 = parser.getAttributeValue(null, "day");
                                curobj.setDay(an1, av1);
                                stoday_day_val = curobj.getDay();

                                forecast0[0] = curobj.getDay();
                                Log.d("forecast0[0]===>", " " + forecast0[0]);

                                an1 = "date";
                                av1 = parser.getAttributeValue(null, "date");
                                curobj.setDate(an1, av1);
                                stoday_date_val = curobj.getDate();

                                forecast1[0] = curobj.getDate();
                                Log.d("forecast1[0]===>", " " + forecast1[0]);
                                Log.d("an2 av2===>", an1 + " " + av1);

                                an1 = "low";
                                av1 = parser.getAttributeValue(null, "low");
                                curobj.setLow(an1, av1);

                                forecast2[0] = curobj.getLow();
                                slowvalue = forecast2[0];
                                Log.d("forecast2[0]===>", " " + forecast2[0]);


                                an1 = "high";
                                av1 = parser.getAttributeValue(null, "high");
                                curobj.setHigh(an1, av1);

                                forecast3[0] = curobj.getHigh();
                                shighvalue = forecast3[0];
                                Log.d("forecast3[0]===>", " " + forecast3[0]);

                                an1 = "text";
                                av1 = parser.getAttributeValue(null, "text");
                                curobj.setCond(an1, av1);
                                stoday_cond_val = curobj.getCond();

                                forecast4[0] = curobj.getCond();
                                Log.d("forecast4[0]===>", " " + forecast4[0]);


                            }
                            // Slot 1 from the element counted as 2.
                            if (cnt == 2) {
                                Log.d("COUNT 2 =============>", "START...");
                                String an1 = "day";
                                String av1 = parser.getAttributeValue(null, "day");
                                curobj.setDay(an1, av1);
                                stoday_day_val = curobj.getDay();

                                forecast0[1] = curobj.getDay();
                                Log.d("forecast0[1]===>", " " + forecast0[1]);

                                an1 = "date";
                                av1 = parser.getAttributeValue(null, "date");
                                curobj.setDate(an1, av1);
                                stoday_date_val = curobj.getDate();

                                forecast1[1] = curobj.getDate();
                                Log.d("forecast1[1]===>", " " + forecast1[1]);
                                Log.d("an2 av2===>", an1 + " " + av1);

                                an1 = "low";
                                av1 = parser.getAttributeValue(null, "low");
                                curobj.setLow(an1, av1);

                                forecast2[1] = curobj.getLow();
                                slowvalue = forecast2[1];
                                Log.d("forecast2[1]===>", " " + forecast2[1]);


                                an1 = "high";
                                av1 = parser.getAttributeValue(null, "high");
                                curobj.setHigh(an1, av1);

                                forecast3[1] = curobj.getHigh();
                                shighvalue = forecast3[1];
                                Log.d("forecast3[1]===>", " " + forecast3[1]);

                                an1 = "text";
                                av1 = parser.getAttributeValue(null, "text");
                                curobj.setCond(an1, av1);
                                stoday_cond_val = curobj.getCond();

                                forecast4[1] = curobj.getCond();
                                Log.d("forecast4[1]===>", " " + forecast4[1]);


                            }
                            // Slot 2 from the element counted as 3.
                            if (cnt == 3) {
                                Log.d("COUNT 3 =============>", "START...");
                                String an1 = "day";
                                String av1 = parser.getAttributeValue(null, "day");
                                curobj.setDay(an1, av1);
                                stoday_day_val = curobj.getDay();

                                forecast0[2] = curobj.getDay();
                                Log.d("forecast0[2]===>", " " + forecast0[2]);

                                an1 = "date";
                                av1 = parser.getAttributeValue(null, "date");
                                curobj.setDate(an1, av1);
                                stoday_date_val = curobj.getDate();

                                forecast1[2] = curobj.getDate();
                                Log.d("forecast1[2]===>", " " + forecast1[2]);
                                Log.d("an2 av2===>", an1 + " " + av1);

                                an1 = "low";
                                av1 = parser.getAttributeValue(null, "low");
                                curobj.setLow(an1, av1);

                                forecast2[2] = curobj.getLow();
                                slowvalue = forecast2[2];
                                Log.d("forecast2[2]===>", " " + forecast2[2]);


                                an1 = "high";
                                av1 = parser.getAttributeValue(null, "high");
                                curobj.setHigh(an1, av1);

                                forecast3[2] = curobj.getHigh();
                                shighvalue = forecast3[2];
                                Log.d("forecast3[2]===>", " " + forecast3[2]);

                                an1 = "text";
                                av1 = parser.getAttributeValue(null, "text");
                                curobj.setCond(an1, av1);
                                stoday_cond_val = curobj.getCond();

                                forecast4[2] = curobj.getCond();
                                Log.d("forecast4[2]===>", " " + forecast4[2]);


                            }
                            // Slot 3 from the element counted as 4.
                            if (cnt == 4) {
                                Log.d("COUNT 4 =============>", "START...");
                                String an1 = "day";
                                String av1 = parser.getAttributeValue(null, "day");
                                curobj.setDay(an1, av1);
                                stoday_day_val = curobj.getDay();

                                forecast0[3] = curobj.getDay();
                                Log.d("forecast0[3]===>", " " + forecast0[3]);

                                an1 = "date";
                                av1 = parser.getAttributeValue(null, "date");
                                curobj.setDate(an1, av1);
                                stoday_date_val = curobj.getDate();

                                forecast1[3] = curobj.getDate();
                                Log.d("forecast1[3]===>", " " + forecast1[3]);
                                Log.d("an2 av2===>", an1 + " " + av1);

                                an1 = "low";
                                av1 = parser.getAttributeValue(null, "low");
                                curobj.setLow(an1, av1);

                                forecast2[3] = curobj.getLow();
                                slowvalue = forecast2[3];
                                Log.d("forecast2[3]===>", " " + forecast2[3]);


                                an1 = "high";
                                av1 = parser.getAttributeValue(null, "high");
                                curobj.setHigh(an1, av1);

                                forecast3[3] = curobj.getHigh();
                                shighvalue = forecast3[3];
                                Log.d("forecast3[3]===>", " " + forecast3[3]);

                                an1 = "text";
                                av1 = parser.getAttributeValue(null, "text");
                                curobj.setCond(an1, av1);
                                stoday_cond_val = curobj.getCond();

                                forecast4[3] = curobj.getCond();
                                Log.d("forecast4[3]===>", " " + forecast4[3]);


                            }
                            // Slot 4 from the element counted as 5.
                            if (cnt == 5) {
                                Log.d("COUNT 5 =============>", "START...");
                                String an1 = "day";
                                String av1 = parser.getAttributeValue(null, "day");
                                curobj.setDay(an1, av1);
                                stoday_day_val = curobj.getDay();

                                forecast0[4] = curobj.getDay();
                                Log.d("forecast0[4]===>", " " + forecast0[4]);

                                an1 = "date";
                                av1 = parser.getAttributeValue(null, "date");
                                curobj.setDate(an1, av1);
                                stoday_date_val = curobj.getDate();

                                forecast1[4] = curobj.getDate();
                                Log.d("forecast1[4]===>", " " + forecast1[4]);
                                Log.d("an2 av2===>", an1 + " " + av1);

                                an1 = "low";
                                av1 = parser.getAttributeValue(null, "low");
                                curobj.setLow(an1, av1);

                                forecast2[4] = curobj.getLow();
                                slowvalue = forecast2[4];
                                Log.d("forecast2[4]===>", " " + forecast2[4]);


                                an1 = "high";
                                av1 = parser.getAttributeValue(null, "high");
                                curobj.setHigh(an1, av1);

                                forecast3[4] = curobj.getHigh();
                                shighvalue = forecast3[4];
                                Log.d("forecast3[4]===>", " " + forecast3[4]);

                                an1 = "text";
                                av1 = parser.getAttributeValue(null, "text");
                                curobj.setCond(an1, av1);
                                stoday_cond_val = curobj.getCond();

                                forecast4[4] = curobj.getCond();
                                Log.d("forecast4[4]===>", " " + forecast4[4]);


                            }
                            // Raised only while cnt is at most 5, as in forecastweather.
                            cnt++;
                        }

                        // Atmosphere fallbacks match forecastweather: "00" for humidity, "0.0" for
                        // visibility and pressure.
                        if (tag != null && tag.equals("yweather:atmosphere")) {
                            final String attrName = "humidity";

                            final String attrValue = parser.getAttributeValue(null, "humidity");
                            curobj.setHumidity(attrName, attrValue);
                            if (curobj.getHumidity().equals("")) {
                                shum1 = "00";
                            } else {
                                shum1 = curobj.getHumidity();
                            }

                        }

                        if (tag != null && tag.equals("yweather:atmosphere")) {
                            final String attrName = "visibility";

                            final String attrValue = parser.getAttributeValue(null, "visibility");
                            curobj.setVis(attrName, attrValue);


                            if (curobj.getVis().equals("")) {
                                svisval = "0.0";
                            } else {
                                svisval = curobj.getVis();
                            }

                        }
                        if (tag != null && tag.equals("yweather:atmosphere")) {
                            final String attrName = "pressure";

                            final String attrValue = parser.getAttributeValue(null, "pressure");

                            curobj.setPressure(attrName, attrValue);

                            Log.d("getpressure=>", curobj.getPressure());


                            if (curobj.getPressure().equals("")) {
                                spressure = "0.0";
                            } else {
                                spressure = curobj.getPressure();
                            }

                        }
                        // Wind speed, "00" when empty.
                        if (tag != null && tag.equals("yweather:wind")) {

                            final String attrValue = parser.getAttributeValue(null, "speed");

                            curobj.setSpeed(attrValue);

                            if (curobj.getSpeed().equals("")) {
                                s_speed = "00";
                            } else {
                                s_speed = curobj.getSpeed();
                            }

                        }
                        // Sunrise and sunset text as given.
                        if (tag != null && tag.equals("yweather:astronomy")) {
                            final String attrName = "sunrise";
                            final String attrValue = parser.getAttributeValue(null, "sunrise");
                            curobj.setSunrise(attrName, attrValue);
                            Log.d("get sunrise=>", curobj.getSunrise());
                            stvsunrise = curobj.getSunrise();
                        }
                        if (tag != null && tag.equals("yweather:astronomy")) {
                            final String attrName = "sunset";
                            final String attrValue = parser.getAttributeValue(null, "sunset");
                            curobj.setSunset(attrName, attrValue);
                            Log.d("get sunset=>", curobj.getSunset());
                            stvsunset = curobj.getSunset();

                        }
                        // Coordinates as element text through nextText.
                        if (tag != null && tag.equals("geo:lat")) {
                            final String lat = parser.nextText();
                            curobj.setLatitude(lat);
                            slatitude = curobj.getLatitude();
                        }
                        if (tag != null && tag.equals("geo:long")) {
                            final String lon = parser.nextText();
                            curobj.setLongitude(lon);
                            slongitude = curobj.getLongitude();
                        }

                        break;


                }
                parserEvent = parser.next();
            }
        } catch (Exception e) {
            // Failures end this parse only; control then returns to the caller's loop.
            Log.d("enc", "Exception is : " + e.getMessage());
            e.printStackTrace();

        } finally {
            try {
                // Closes this method's own stream on every path.
                if (stream != null) stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the default display's rotation and requests portrait when it is 0 or 90 degrees; at
     * 180 or 270 degrees the requested orientation is left as it was.
     */
    private void mLockScreenRotation() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        int displayRotation = display.getOrientation();
        switch (displayRotation) {
            case Surface.ROTATION_0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Surface.ROTATION_90:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    /**
     * Uses 0.56 as the factor, so 212 F gives 100.8 and 32 F gives 0. Callers cast the result to
     * int, which truncates toward zero.
     */
    double ftoc(double f) {
        return (f - 32) * 0.56;
    }

    /**
     * Exact linear conversion: -40 C gives -40, 100 C gives 212.
     */
    double ctof(double c) {
        return (1.8 * c) + 32;
    }

    /**
     * Adds the current city as a favourite while fewer than three are stored. The row count from
     * selectsrno decides both whether to insert and the new serial, and the first favourite also
     * stores the shown weather texts through insert_temp. Both the cursor and the database are
     * closed whichever way the check goes.
     */
    public void insert_DB() {

        Database db = new Database(ForecastInfo.this);
        db.Open();
        Cursor c = db.selectsrno();

        int count = c.getCount();

        Log.d("total records=>", " " + count);
        // A cursor count is never negative, so the limit that matters is under 3: at most three
        // favourites, with serials 1 to 3.
        if ((count >= 0) && (count < 3)) {
            Toast.makeText(getApplicationContext(), getString(R.string.recadded), Toast.LENGTH_SHORT).show();
            // The new serial is count + 1: no rows gives 1, two rows give 3.
            count = count + 1;
            // The city comes from the view, so it is the name the last parse displayed.
            String currentcity = tvcityvalue.getText().toString();

            db.insertData(count, sel_woeid, currentcity);
            // Only the first favourite also stores the condition, chill and converted temperature
            // as shown in the views.
            if (count == 1) {
                db.insert_temp(sel_woeid, tvcityvalue.getText().toString(), tvcondvalue.getText().toString(), tvwind.getText().toString(), tvcelsius.getText().toString());
            }

        } else {
            // With three stored, only a longer toast appears and nothing is written.
            Toast.makeText(getApplicationContext(), getString(R.string.threefav), Toast.LENGTH_LONG).show();

        }
        // The cursor is closed before the database on both paths.
        c.close();
        db.Close();
    }

    /**
     * Opens the removal screen and finishes this one, so returning does not come back to this
     * forecast.
     */
    public void remove_DB() {
        Intent i = new Intent();
        i.setClass(ForecastInfo.this, RemoveCity.class);
        startActivity(i);
        finish();

    }

    /**
     * Finds every placed instance of the first widget provider and, if there is at least one,
     * calls that provider's onUpdate directly with this activity as context instead of sending a
     * broadcast.
     */
    private void updateWidget_1() {
        Context context = getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        int[] allWidgetIds = appWidgetManager
                .getAppWidgetIds(new ComponentName(this,
                        ExampleAppWidgetProvider1.class));

        // With no widgets of this kind placed, nothing runs.
        if (allWidgetIds.length > 0) {


            new ExampleAppWidgetProvider1().onUpdate(this, appWidgetManager,
                    allWidgetIds);


        }
    }
    /**
     * Same as updateWidget_1, for the second widget provider.
     */
    private void updateWidget_2() {
        Context context = getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this,
                ExampleAppWidgetProvider_2.class));

        if (allWidgetIds.length > 0) {


            new ExampleAppWidgetProvider_2().onUpdate(this, appWidgetManager,
                    allWidgetIds);


        }
    }

    /**
     * Sets the system wallpaper to the given drawable resource and shows a toast on success. An
     * I/O failure or an id missing from resources, such as the 0 that imgid holds before any
     * condition is parsed, is caught and printed with no toast.
     */
    public void setWallpaper(int imgid) {
        // A local manager, separate from the field of the same name.
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            myWallpaperManager.setResource(imgid);
            Toast.makeText(getApplicationContext(), "Your Wallpaper is set..", Toast.LENGTH_SHORT).show();
        } catch (IOException | Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any speech and frees the engine before the activity goes; skipped if tts was never
     * set.
     */
    @Override
    public void onDestroy() {

        // Don't forget to shutdown tts!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * On success, tries the default locale only to learn whether it is supported, logs if not,
     * then sets pitch and rate to normal; both outcomes end by setting English, so on success
     * speech is in English. A failed init is only logged.
     */
    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.getDefault());
            tts.setPitch(1.0f);
            tts.setSpeechRate(1.0f);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
                tts.setLanguage(Locale.ENGLISH);
            } else {
                tts.setLanguage(Locale.ENGLISH);
            }


        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    /**
     * The text ends with "ahrenheit" after a temperature view ending in "F", and with "elcius"
     * otherwise, so that "21 C" becomes "21 Celcius" and "70 F" becomes "70 Fahrenheit".
     * QUEUE_FLUSH drops any speech still queued. Before onInit succeeds, the engine may say nothing.
     */
    private void speakOut() {
        // Reads the city and temperature from the views rather than the fields, so it speaks what
        // is on screen; speakcond is null before a condition is parsed, and concatenation then
        // inserts the word null.
        String text = tvcityvalue.getText().toString() + "  " + speakcond + "  and  Temprature is " + tvcelsius.getText().toString()
                + (tvcelsius.getText().toString().endsWith("F") ? "ahrenheit" : "elcius");

        // The null third argument passes no extra parameters and no utterance id.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Loads an Interstitial Ad.
     */
    public void loadInterstitial() {

        // A fresh request for each load, with the emulator and one further device string marked as
        // test devices.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();
        // Loading is asynchronous; the listener set in onCreate or onRestart reports the outcome.
        interstitialAd.loadAd(adRequest);

    }

    /**
     * Presents an interstitial ad if one is loaded.
     */
    public void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {

            // Shown only when isLoaded is true, so a tap before a load finishes just logs.
            interstitialAd.show();
        } else {
            Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
        }
    }

    /**
     * Gets a string error reason from an error code.
     */
    private String getErrorReason(int errorCode) {
        // Codes outside the four listed give an empty string.
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }

    /**
     * When the activity comes back into view, shows the banner with a fresh request, asks for a
     * new interstitial and attaches a new logging listener. The weather is not fetched again here,
     * so the screen keeps its last values.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        adView.setVisibility(View.VISIBLE);
        adrequest = new AdRequest.Builder()

                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)

                .build();

        adView.loadAd(adrequest);
        loadInterstitial();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(LOG_TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
                Log.d(LOG_TAG, message);
            }
        });
    }

    /**
     * Captures the main layout's drawing cache, writes it as a JPEG at quality 100 to ws.jpg in
     * external storage, and offers it to a share chooser. A write failure is only printed, and then
     * no share goes out and null is returned. The shared URI is a fixed file path string, separate
     * from the path built for writing.
     */
    private Intent ShareWeather() {
        RelativeLayout rtest = (RelativeLayout) findViewById(R.id.mainlayout);

        // The drawing cache must be enabled before getDrawingCache returns a bitmap of the layout;
        // it is left enabled afterwards.
        rtest.setDrawingCacheEnabled(true);
        Bitmap icon = rtest.getDrawingCache();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole JPEG is built in memory before the file is opened.
        icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // Path built from the external storage directory for writing; the shared URI below is a
        // separate literal.
        File file = new File(Environment.getExternalStorageDirectory()+File.separator + "ws.jpg");
        try {
            // createNewFile returns false for an existing file, and that result is ignored; the
            // output stream then overwrites the file from the start.
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            // The inner finally closes the stream even if write throws, and the outer catch then
            // handles the error.
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET lets the chooser's activity be cleared from this
        // task when the task is reset.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        Uri uri = Uri.parse("file:///sdcard/ws.jpg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
        // The fab handler ignores this return value.
        return shareIntent;
    }

    /**
     * Wraps forecastweather so the network read and parse run off the main thread while
     * onPreExecute and onPostExecute touch views on it. The handoff from doInBackground to
     * onPostExecute makes the fields written by the parse visible to the view updates.
     */
    class forecastweatherAsynctask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown on the main thread before the background work starts.
            progressbarMain.setVisibility(View.VISIBLE);


        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Everything the screen shows is produced by this call through the fields; there is no
            // return value.
            forecastweather();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Hidden before the fields are copied, whether or not the parse succeeded.
            progressbarMain.setVisibility(View.INVISIBLE);


            // Values left null by the parse show as empty text, except the high and low below,
            // whose concatenation turns null into the word null.
            tvcityvalue.setText(stvcityvalue);//city validate
            tvwind.setText(stvwind);//wind chill
            tvcelsius.setText(stvtempu);//converted temperature
            tvtemp.setText(stvtemp);//F or c type
            tvcondvalue.setText(sweathercond);//atmospherical condition
            // A null dr clears the layout background.
            rl.setBackgroundDrawable(dr);


            // Today's high and low, from the forecast element dated today.
            tvhighvalue.setText(stoday_high_val + " ");
            tvlowvalue.setText(stoday_low_val + " ");

            // Both high and low take the temperature unit letter from yweather:units.
            tvhighvalueunit.setText(forc);
            tvlowvalueunit.setText(forc);
            // Humidity, visibility and pressure already carry their fallbacks from the parse.
            tvhumidityvalue.setText(shum1);
            tvvisvalue.setText(svisval);
            tvdist.setText(sdist);
            tvpressurevalue.setText(spressure);
            tvunitp.setText(sunit);
            tvspeedvalue.setText(s_speed);
            tvspeedu.setText(s_speed_unit);
            // Sunrise, sunset and coordinates are shown exactly as parsed.
            tvsunrisevalue.setText(stvsunrise);
            tvsunsetvalue.setText(stvsunset);
            tvlatvalue.setText(slatitude);
            tvlonvalue.setText(slongitude);


        }

    }

}
