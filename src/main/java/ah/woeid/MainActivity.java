/*
 * Main screen: the user types a place name, the app looks it up with a remote geo.places query,
 * lists the matching places and opens ForecastInfo with the chosen place's woeid in the
 * "SEL_WOEID" extra. A search click runs MyQueryYahooPlaceTask, whose background step calls
 * findCity. findCity builds the query URL, fetches XML with QueryYahooWeather, parses it with
 * convertStringToDocument and turns it into labels with parseCity. parseCity fills the displayed
 * labels and the lwoeid field in step, and the list's click handler maps a tapped position back
 * into lwoeid. The startup check and three shortcut buttons read saved woeids from Database
 * instead of searching, while a navigation drawer and an interstitial ad sit around this flow.
 */
package ah.woeid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implements the drawer's item listener, so taps in the navigation view arrive in
 * onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Id passed to showDialog and matched in onCreateDialog; any other id produces no dialog.
     */
    private static final int DIALOG_ERROR_CONNECTION = 1;
    private static final String LOG_TAG = "InterstitialSample";
    /**
     * Progress dialog shared by the search task: onPreExecute creates it and onPostExecute
     * dismisses it.
     */
    ProgressDialog progDailog;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private InterstitialAd interstitialAd;
    EditText place;
    /**
     * Full URL of the latest search, rebuilt by findCity on every search.
     */
    String yahooPlaceAPIsQuery;
    /**
     * Query prefix. The host comes from the system property "woeid.query.host" when it is set,
     * otherwise from the default http host. The path already holds the URL-encoded select
     * statement up to "text=", so findCity only appends the quoted, encoded place and the format
     * suffix.
     */
    final String yahooPlaceApisBase = System.getProperty("woeid.query.host", "http://query.yahooapis.com") + "/v1/public/yql?q=select*from%20geo.places%20where%20text=";
    final String yahooapisFormat = "&format=xml";
    /**
     * woeids of the current results, kept index-aligned with the labels parseCity returns, so
     * entry i is the id for list row i. parseCity empties and refills it on the background thread,
     * and the row click handler reads it on the main thread.
     */
    ArrayList<String> lwoeid;
    Button search;
    ListView listviewCity;
    Display display;
    /**
     * c1 holds the woeid most recently read from the database before ForecastInfo is started.
     */
    String c1, c2, c3;
    Button cir1btn, cir2btn, cir3btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        place = (EditText) findViewById(R.id.place);
        search = (Button) findViewById(R.id.search);
        cir1btn = (Button) findViewById(R.id.cir1btn);
        cir2btn = (Button) findViewById(R.id.cir2btn);
        cir3btn = (Button) findViewById(R.id.cir3btn);
        listviewCity = (ListView) findViewById(R.id.woeidlist);
        // Must exist before any search, because parseCity empties this list rather than creating a
        // new one.
        lwoeid = new ArrayList<String>();
        //checking internet connection
        if (!isOnline(this)) {
            // When offline, shows the managed dialog built in onCreateDialog, whose OK button
            // finishes the activity. When online and a saved city exists, Check_For_Uusercity
            // starts ForecastInfo and calls finish(). finish() does not return from onCreate, so
            // the listener and ad setup below still run.
            showDialog(DIALOG_ERROR_CONNECTION);
        } else
            Check_For_Uusercity();

        // The search button runs the place lookup described in searchOnClickListener.
        search.setOnClickListener(searchOnClickListener);

        //****ad********
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        // The ad is requested only once here; showInterstitial displays it only after this load
        // has completed.
        loadInterstitial();
        // Set an AdListener for the InterstitialAd.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(LOG_TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // getErrorReason returns an empty string for codes it does not list, so such
                // failures log as "onAdFailedToLoad ()".
                String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
                Log.d(LOG_TAG, message);

            }
        });
        //**************************
        // click circular buttons
        //**************************
        cir1btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // If the ad is loaded it is shown, and then slot 1 is looked up and its forecast
                // opened. Buttons 2 and 3 below repeat this pattern with slots 2 and 3.
                showInterstitial();
                Log.d("selected", "city1");
                selected_usercity1();
            }
        });

        cir2btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showInterstitial();
                Log.d("selected", "city2");
                selected_usercity2();
            }
        });
        cir3btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showInterstitial();
                Log.d("selected", "city3");
                selected_usercity3();
            }
        });

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only when the drawer is closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch either shows a dialog fragment or starts an outside activity through an
        // intent. The drawer is closed afterwards whichever item was chosen.
        if (id == R.id.nav_camera) {
            FragmentManager fm = getFragmentManager();
            Fragment_AboutUs aboutUs = new Fragment_AboutUs();
            aboutUs.show(fm, "Analysis");
        } else if (id == R.id.nav_rateapp) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // A market: URI opens the store listing for this package id.
            i.setData(Uri.parse("market://details?id=ah.woeid"));
            startActivity(i);

        } else if (id == R.id.nav_shareapp) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.takealook) + " \"" + getString(R.string.app_name) + "\"");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "https://play.google.com/store/apps/details?id=ah.woeid");
            // createChooser lets the user pick the sharing app each time instead of using a
            // default.
            startActivity(Intent.createChooser(shareIntent, "Share via"));


        } else if (id == R.id.nav_moreapps) {
            FragmentManager fm = getFragmentManager();
            Fragment_MoreApps moreApps = new Fragment_MoreApps();
            moreApps.show(fm, "More Apps");

        } else if (id == R.id.nav_website) {
            Intent intbrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example"));
            startActivity(intbrowser);

        } else if (id == R.id.nav_send) {
            String to = "apps@appmaker.example";
            String subject = "Music Aerobics App Suggestion";
            String message = "Message from App by Appmaker:\n";
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            email.putExtra(Intent.EXTRA_SUBJECT, subject);
            email.putExtra(Intent.EXTRA_TEXT, message);
            //need this to prompts email client only
            email.setType("message/rfc822");
            startActivity(Intent.createChooser(email, "Choose an Email client :"));
        } else if (id == R.id.nav_call) {
            Intent intdial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:(+91)0000000000"));
            startActivity(intdial);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        drawer.setSelected(false);
        // Returning true marks the item as handled.
        return true;
    }

    //Check for user circular buttons for selected city by user
    public void Check_For_Uusercity() {
        // Startup shortcut. If Database.selectall returns any row, column 1 of the first row is
        // sent to ForecastInfo as SEL_WOEID and this activity finishes. If there are no rows, the
        // addfav toast is shown instead.
        Log.d("called...", "Checking city");
        Database db = new Database(this);
        db.Open();
        Cursor c = db.selectall();
        Log.d("count=>", c.getCount() + "");
        if (c.getCount() > 0) {
            // moveToNext moves from the position before the first row onto row 0.
            c.moveToNext();
            c1 = c.getString(1);
            Log.d("c1=>", c1);
            Intent i = new Intent();
            i.setClass(this, ForecastInfo.class);
            Bundle bundle = new Bundle();
            bundle.putCharSequence("SEL_WOEID", c1);
            i.putExtras(bundle);
            startActivity(i);
            // Finishing removes this screen, so pressing back in ForecastInfo does not return
            // here.
            finish();
        } else
            Toast.makeText(getApplicationContext(), getString(R.string.addfav), Toast.LENGTH_SHORT)
                    .show();
        // The cursor and database are closed on both branches, after startActivity has already
        // been called on the first one.
        c.close();
        db.Close();
    }

    //Select city for circular button 1 from database
    public void selected_usercity1() {
        // Reads column 0 of the first row returned by Database.cityone(1). Unlike
        // Check_For_Uusercity it does not finish this activity, so back returns to the search
        // screen.
        Log.d("called...", "city1");
        Database db = new Database(this);
        db.Open();
        Cursor c = db.cityone(1);
        Log.d("count=>", c.getCount() + "");
        if (c.getCount() > 0) {
            c.moveToNext();
            c1 = c.getString(0);
            Log.d("c1=>", c1);
            Intent i = new Intent();
            i.setClass(this, ForecastInfo.class);
            Bundle bundle = new Bundle();
            bundle.putCharSequence("SEL_WOEID", c1);
            i.putExtras(bundle);
            startActivity(i);

        } else
            Toast.makeText(getApplicationContext(), getString(R.string.addfav), Toast.LENGTH_SHORT)
                    .show();
        c.close();
        db.Close();
    }

    //Select city for circular button 2 from database
    public void selected_usercity2() {
        // Same as selected_usercity1; only the slot number 2 passed to cityone differs.
        Log.d("called...", "city2");
        Database db = new Database(this);
        db.Open();
        Cursor c = db.cityone(2);
        Log.d("count=>", c.getCount() + "");
        if (c.getCount() > 0) {
            c.moveToNext();
            c1 = c.getString(0);
            Log.d("c1=>", c1);
            Intent i = new Intent();
            i.setClass(this, ForecastInfo.class);
            Bundle bundle = new Bundle();
            bundle.putCharSequence("SEL_WOEID", c1);
            i.putExtras(bundle);
            startActivity(i);

        } else
            Toast.makeText(getApplicationContext(), getString(R.string.addfav), Toast.LENGTH_SHORT)
                    .show();
        c.close();
        db.Close();

    }

    //Select city for circular button 3 from database
    public void selected_usercity3() {
        // Same as selected_usercity1; only the slot number 3 passed to cityone differs.
        Log.d("called...", "city3");
        Database db = new Database(this);
        db.Open();
        Cursor c = db.cityone(3);
        Log.d("count=>", c.getCount() + "");
        if (c.getCount() > 0) {
            c.moveToNext();
            c1 = c.getString(0);
            Log.d("c1=>", c1);
            Intent i = new Intent();
            i.setClass(this, ForecastInfo.class);
            Bundle bundle = new Bundle();
            bundle.putCharSequence("SEL_WOEID", c1);
            i.putExtras(bundle);
            startActivity(i);

        } else
            Toast.makeText(getApplicationContext(), getString(R.string.addfav), Toast.LENGTH_SHORT)
                    .show();
        c.close();
        db.Close();

    }

    View.OnClickListener searchOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            // place
            if (place.getText().toString().equals("")) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.enterloc), Toast.LENGTH_SHORT).show();
            } else {
                //Query Yahoo! PlaceFinder APIs
                MyQueryYahooPlaceTask myQueryYahooPlaceTask = new MyQueryYahooPlaceTask();
                // A new task is created on every click because an AsyncTask instance can execute
                // only once. Several quick clicks therefore start several lookups.
                myQueryYahooPlaceTask.execute();
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard so the result list is visible.
                imm.hideSoftInputFromWindow(place.getWindowToken(), 0);
            }

        }
    };

    //check for internet connection function
    public boolean isOnline(Context c) {
        ConnectivityManager cm =
                (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as offline here.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Only DIALOG_ERROR_CONNECTION builds a dialog; any other id returns null.
        switch (id) {
            case DIALOG_ERROR_CONNECTION:
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(this);
                errorDialog.setTitle("Error");
                errorDialog.setMessage("No internet connection.");
                errorDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // OK both dismisses the dialog and finishes the activity, so the user
                        // cannot stay on this screen offline.
                        finish();
                    }
                });
                dialog = errorDialog.create();
                break;
        }
        return dialog;
    }

    //find city
    private ArrayList<String> findCity() {
        // Runs on the background thread from doInBackground. For example, the input "New York"
        // encodes to "New%20York" and gives ...text=%22New%20York%22&format=xml, where %22 puts
        // double quotes around the search text.
        String uriPlace = Uri.encode(place.getText().toString());
        yahooPlaceAPIsQuery =
                yahooPlaceApisBase + "%22" + uriPlace + "%22" + yahooapisFormat;
        // Returns "" when the request fails. convertStringToDocument then cannot parse it and
        // returns null, which parseCity turns into an empty list.
        String cityString = QueryYahooWeather(yahooPlaceAPIsQuery);
        Document cityDoc = convertStringToDocument(cityString);
        ArrayList<String> citize = this.parseCity(cityDoc);
        return citize;
    }

    //parse and return all cities and towns
    private ArrayList<String> parseCity(Document  srcDoc ){
        // Builds one label per result, while lwoeid gets the matching id at the same index, so the
        // two lists must only ever grow together.
        ArrayList<String> listCity = new ArrayList<String>();
        // Calling removeAll with the list itself empties lwoeid, dropping the previous search's
        // ids before new ones are added.
        lwoeid.removeAll(lwoeid);
        // response could not be parsed: nothing found
        if (srcDoc == null) {
            return listCity;
        }
        // Each tag list is collected over the whole document, and all four are indexed by the same
        // i, so item i of each list is treated as part of result i.
        NodeList country=srcDoc.getElementsByTagName("country");
        NodeList admin1 = srcDoc.getElementsByTagName("admin1");
        NodeList admin2=srcDoc.getElementsByTagName("admin2");
        NodeList admin3 = srcDoc.getElementsByTagName("admin3");

        int count = country.getLength();
        Log.d(" country = > ", " " + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Element con = (Element) country.item(i);
                Element ad1 = (Element) admin1.item(i);
                Element ad2 = (Element) admin2.item(i);
                Element ad3 = (Element) admin3.item(i);
                // Picks the deepest level that carries attributes. That is admin3 when country,
                // admin1, admin2 and admin3 all have attributes, otherwise admin2, then admin1,
                // then the country alone. The woeid is taken from that deepest level.
                if (con.hasAttributes()) {
                    Log.d("country=> ", "has attributes...woeid");

                    if (ad1.hasAttributes()) {
                        Log.d("admin1=> ", "has attributes...woeid");

                        if (ad2.hasAttributes()) {
                            Log.d("admin2=> ", "has attributes...woeid");

                            if (ad3.hasAttributes()) {
                                String c1, a1, a2, a3, a3woeid, citynames;

                                //country name or abb (town.city...)
                                if(con.getAttribute("code").equals("")){
                                    // When there is no country code, the first three characters of
                                    // the country name are used instead; a name "Examplia" gives
                                    // "Exa".
                                    c1=con.getFirstChild().getNodeValue();
                                    c1=c1.substring(0,3);
                                }
                                else
                                    c1 = con.getAttribute("code");
                                Log.d("country code=> ", c1);
                                //admin1 name or abb (state...)
                                if(ad1.getAttribute("code").equals("")){
                                    a1=ad1.getFirstChild().getNodeValue();
                                    a1= a1.substring(0,3);
                                }
                                else {
                                    Log.d("not", "null");
                                    a1 = ad1.getAttribute("code");
                                    // A non-empty admin1 code loses its first three characters, so
                                    // a code "AB-CDE" becomes "CDE".
                                    a1 = a1.substring(3);
                                }

                                Log.d("admin1 = > ", a1);

                                //admin2 name or abb

                                if(ad2.getAttribute("code").equals("")){
                                    // admin2 follows the same rule: the first three characters of
                                    // its name when it has no code, otherwise the code minus its
                                    // first three characters.
                                    a2=ad2.getFirstChild().getNodeValue();
                                    a2= a2.substring(0,3);
                                }
                                else {
                                    Log.d("not", "null");
                                    a2 = ad2.getAttribute("code");
                                    a2 = a2.substring(3);
                                }

                                a3=ad3.getFirstChild().getNodeValue();
                                a3woeid = ad3.getAttribute("woeid");

                                Log.d("admin3 = > ",a3);
                                Log.d("a3woeid = > ", a3woeid);
                                //city nme or abb with corresponding state and country
                                citynames = a3 + "," + a2 + "," + a1 + "," + c1;
                                // The label runs from the smallest level outward, e.g.
                                // "Town,Dis,CDE,AB" built from admin3, admin2, admin1 and country.
                                listCity.add(citynames);
                                // The id is added right after its label to keep both lists
                                // aligned.
                                lwoeid.add(a3woeid);

                            }

                            else {
                                String c1, a1, a2, a2woeid, citynames;

                                //country name or abb (town.city...)
                                if(con.getAttribute("code").equals("")){
                                    c1=con.getFirstChild().getNodeValue();
                                    c1=c1.substring(0,3);
                                }
                                else
                                    c1 = con.getAttribute("code");
                                Log.d("country code=> ", c1);
                                //admin1 name or abb (state...)
                                if(ad1.getAttribute("code").equals("")){
                                    a1=ad1.getFirstChild().getNodeValue();
                                    a1= a1.substring(0,3);
                                }
                                else {
                                    Log.d("not", "null");
                                    a1 = ad1.getAttribute("code");
                                    a1 = a1.substring(3);
                                }

                                Log.d("admin1 = > ", a1);


                                // Here admin2 is the deepest level, so its full name and woeid are
                                // used and only admin1 and country are shortened.
                                a2 = ad2.getFirstChild().getNodeValue();
                                a2woeid = ad2.getAttribute("woeid");

                                Log.d("admin2 = > ", a2);
                                Log.d("a2woeid = > ", a2woeid);
                                //city nme or abb with corresponding state and country
                                citynames = a2 + "," + a1 + "," + c1;
                                listCity.add(citynames);
                                lwoeid.add(a2woeid);

                            }
                        } else {
                            Log.d("admin1 and country=> ", "displayed");

                            String c1, a1,a1woeid,citynames;

                            //country name or abb (town.city...)
                            if(con.getAttribute("code").equals("")){
                                c1=con.getFirstChild().getNodeValue();
                                c1=c1.substring(0,3);
                            }
                            else
                                c1 = con.getAttribute("code");
                            Log.d("country code=> ", c1);

                            // Here admin1 is the deepest level, so its full name and woeid are
                            // paired with the shortened country.
                            a1=ad1.getFirstChild().getNodeValue();
                            a1woeid = ad1.getAttribute("woeid");

                            Log.d("admin1 name = > ",a1);
                            Log.d("a1woeid = > ", a1woeid);
                            //city nme or abb with corresponding state and country
                            citynames = a1 + "," + c1;
                            listCity.add(citynames);
                            lwoeid.add(a1woeid);

                        }
                    }
                    else {
                        Log.d("only country=> ", "displayed");
                        //country name
                        String c1,c1woeid,citynames;
                        // Only the country has attributes, so its full name becomes the label and
                        // its woeid becomes the id.
                        c1=con.getFirstChild().getNodeValue();
                        c1woeid=con.getAttribute("woeid");

                        Log.d("country name=> ", c1);

                        Log.d("country woeid = > ", c1woeid);
                        citynames = c1;
                        listCity.add(citynames);
                        lwoeid.add(c1woeid);
                    }
                }
                else {
                    Log.d("nothing=> ", "displayed");

                    // A result whose country has no attributes still gets an empty label and an
                    // empty id, so later positions stay aligned with lwoeid.
                    listCity.add("");
                    lwoeid.add("");
                }
            }
        }
        else{
            // No country elements means no results, and the list is returned empty.
            listCity.clear();
        }

        Log.d("listCity=>",listCity+"");
        Log.d("list woeid=> ",lwoeid+"");

        return listCity;
    }

    private Document convertStringToDocument(String src){
        Document dest = null;

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // do not expand entities from the remote document
        dbFactory.setExpandEntityReferences(false);
        DocumentBuilder parser;

        try {
            parser = dbFactory.newDocumentBuilder();
            // getBytes uses the platform default charset. Any configuration, parse or I/O failure
            // is only logged and leaves dest null, so callers must handle null.
            dest = parser.parse(new ByteArrayInputStream(src.getBytes()));
        } catch (ParserConfigurationException e1) {
            e1.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return dest;
    }



    /**
     * Runs one search. onPreExecute shows the progress dialog on the main thread, doInBackground
     * calls findCity off it, and onPostExecute dismisses the dialog and shows the results back on
     * the main thread.
     */
    private class MyQueryYahooPlaceTask extends AsyncTask<Void, Void, Void> {

        /**
         * Result labels handed from doInBackground to onPostExecute.
         */
        ArrayList<String> alCity;

        @Override
        protected void onPreExecute(){
            super.onPreExecute();

            String searching= getString(R.string.Searching);
            String getbacksoon=getString(R.string.Getbacksoon);

            // Indeterminate dialog (last argument true), stored in the activity field so
            // onPostExecute can dismiss it.
            progDailog = ProgressDialog.show(MainActivity.this,
                    searching+"..",
                    getbacksoon+"..", true);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            alCity = findCity();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            progDailog.dismiss();

            // An empty result still goes on to set an empty adapter, which clears any rows from
            // the previous search.
            if (alCity.isEmpty()){
                Toast.makeText(getBaseContext(),getString(R.string.Sorry)+"..\nSearch Another Place..",
                        Toast.LENGTH_LONG).show();
            }

            ArrayAdapter<String> aa
                    = new ArrayAdapter<String>
                    (getBaseContext(),
                            android.R.layout.simple_list_item_1,
                            alCity);
            listviewCity.setAdapter(aa);
            //************
            //list view
            //*************
            listviewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    // If the ad is ready it is shown, and ForecastInfo is started from the same
                    // tap.
                    showInterstitial();
                    Log.d("selected position=>"," "+position);
                    String selWoeid=lwoeid.get(position);
                    Log.d("selected Woeid=>"," "+selWoeid);

                    Intent intent=new Intent();
                    intent.setClass(MainActivity.this, ForecastInfo.class);
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("SEL_WOEID", selWoeid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // list view end

            super.onPostExecute(result);
        }

    }

    //queryWOEID
    private String QueryYahooWeather(String queryString) {

        // Starts empty and stays empty when the response has no entity or the request throws.
        String qResult = "";
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(queryString);

        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                InputStream inputStream = httpEntity.getContent();
                Reader in = new InputStreamReader(inputStream);
                BufferedReader bufferedreader = new BufferedReader(in);
                StringBuilder stringBuilder = new StringBuilder();

                String stringReadLine = null;

                // readLine strips line endings, so "\n" is added back after each line.
                while ((stringReadLine = bufferedreader.readLine()) != null) {
                    stringBuilder.append(stringReadLine + "\n");
                }

                qResult = stringBuilder.toString();
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after both success and failure, releasing the connection; each call builds a
            // fresh client.
            httpClient.getConnectionManager().shutdown();
        }

        return qResult;
    }

    private void mLockScreenRotation() {
        // Lock to portrait when the display is at natural or 90-degree rotation
        display =
                ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

        // getOrientation returns a Surface rotation constant; 180 and 270 fall to default and
        // leave the requested orientation unchanged.
        switch (display.getOrientation()) {
            case Surface.ROTATION_0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            case Surface.ROTATION_90:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            default:
                break;
        }
    }

    //Interstitial function to load and show

    public void loadInterstitial() {
        // The emulator and the listed device id receive test ads rather than live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    public void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");

        }
    }

    private String getErrorReason(int errorCode) {
        // Codes not listed below return this empty string.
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
}
