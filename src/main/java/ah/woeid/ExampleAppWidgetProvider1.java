/*
 * Drives a home-screen weather widget. On each update it reads the chosen WOEID from the Database.
 * With no WOEID stored it shows a prompt message; when offline it fills the widget from the cached
 * row of selectall_temp; when online it downloads and parses the forecast RSS feed in a background
 * task. woeid_for_widget must run first in onUpdate, because it also builds the PendingIntent that
 * every branch attaches to the widget tap. The RemoteViews in views is shared state: setDayDate
 * and forecastweather write into whichever instance is current, so it is created before either is
 * called.
 */
package ah.woeid;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ExampleAppWidgetProvider1 extends AppWidgetProvider {

	/**
	 * Rebuilt for each widget update; setDayDate and forecastweather write into whatever instance
	 * this holds at call time.
	 */
	RemoteViews views;
	/**
	 * The static temp_ fields outlive a single provider instance within the process, so the
	 * offline branch can show the last parsed or cached values when the cursor is empty.
	 */
	static String temp_wcityname;
	static String temp_wcondition;
	TextView wtvcondition;
	static String temp_wf;
	TextView wtvf;
	static String temp_wc;
	TextView wtvc;
	static String temp_wday;
	static String temp_wdate;

	String my_woeid;
	Database db;
	Cursor c;
	Intent intent;
	/**
	 * Set by woeid_for_widget and attached to the widget root in every branch of onUpdate.
	 */
	PendingIntent pendingIntent;
	Bundle bundle;
	/**
	 * Either a WOEID from the first row of selectwoeid or the literal nowoeid marker.
	 */
	String sel_woeid;

	@Override
	public void onReceive(Context context, Intent intent) {

		// The base class dispatches update, enable and other widget broadcasts to onUpdate and
		// onEnabled.
		super.onReceive(context, intent);

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		// Must come first: besides returning the WOEID it assigns pendingIntent, which each branch
		// below attaches.
		sel_woeid = woeid_for_widget(context);
		final int N = appWidgetIds.length;
		Log.i("ExampleWidget", "Updating widgets "
				+ Arrays.toString(appWidgetIds));

		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];

			// No stored WOEID: the offline and online paths both show the prompt from R.string.msg
			// with empty weather fields.
			if (sel_woeid.equalsIgnoreCase("nowoeid")) {
				if (!isOnline(context)) {
					views = new RemoteViews(context.getPackageName(),
							R.layout.widget1);
					setDayDate(Locale.getDefault());

					views.setTextViewText(R.id.wtvcityname,
							context.getString(R.string.msg));
					views.setTextViewText(R.id.wtvcondition, "");
					views.setTextViewText(R.id.wtvf, "");
					views.setTextViewText(R.id.wtvc, "");

					views.setOnClickPendingIntent(R.id.widget_parent,
							pendingIntent);
					appWidgetManager.updateAppWidget(appWidgetId, views);
				} else {
					views = new RemoteViews(context.getPackageName(),
							R.layout.widget1);
					setDayDate(Locale.getDefault());

					views.setTextViewText(R.id.wtvcityname,
							context.getString(R.string.msg));
					views.setTextViewText(R.id.wtvcondition, "");
					views.setTextViewText(R.id.wtvf, "");
					views.setTextViewText(R.id.wtvc, "");

					views.setOnClickPendingIntent(R.id.widget_parent,
							pendingIntent);
					appWidgetManager.updateAppWidget(appWidgetId, views);
				}
			} else {
				if (!isOnline(context)) {
					db = new Database(context);
					db.Open();

					// Only the first row is read; columns 1 to 4 go to city, condition, temp_wf
					// and temp_wc, and column 0 is skipped.
					c = db.selectall_temp();

					// With an empty cache the static fields keep whatever an earlier parse or
					// cached read in this process left there.
					if (c.getCount() > 0) {
						c.moveToNext();

						temp_wcityname = c.getString(1);
						temp_wcondition = c.getString(2);
						temp_wf = c.getString(3);
						temp_wc = c.getString(4);
					}
					views = new RemoteViews(context.getPackageName(),
							R.layout.widget1);
					setDayDate(Locale.getDefault());

					views.setTextViewText(R.id.wtvcityname, temp_wcityname);
					views.setTextViewText(R.id.wtvcondition, temp_wcondition);
					// temp_wf holds the bare number, from the cached row or the last parse, so "F" is
					// appended here.
					views.setTextViewText(R.id.wtvf, temp_wf + "F");
					views.setTextViewText(R.id.wtvc, temp_wc);

					views.setOnClickPendingIntent(R.id.widget_parent,
							pendingIntent);
					appWidgetManager.updateAppWidget(appWidgetId, views);
					// The cursor and database are closed only after their strings have been copied
					// into the static fields and the views.
					c.close();
					db.Close();
				} else {

					// Copied on each loop pass so each background task updates its own widget id;
					// every online widget triggers its own feed download.
					final int widgetId = appWidgetId;
					// forecastweather reads the feed, which the main thread may not do, so the
					// widget is built and updated in a background task.
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... arg0) {
							// curobj collects location, units, temperature and weather as
							// forecastweather parses them.
							curobj = new CurrentCondition(context);

							// views is created before forecastweather because the parser writes
							// the localized condition label straight into it; the city and
							// temperatures are applied afterwards from the fields the parser
							// filled.
							views = new RemoteViews(context.getPackageName(),
									R.layout.widget1);

							forecastweather(context);
							setDayDate(Locale.getDefault());

							// If parsing failed early, these fields keep values from an earlier
							// parse by this instance, if any.
							views.setTextViewText(R.id.wtvcityname, wcityname);
							views.setTextViewText(R.id.wtvf, wf);
							views.setTextViewText(R.id.wtvc, wc);

							views.setOnClickPendingIntent(R.id.widget_parent,
									pendingIntent);
							appWidgetManager.updateAppWidget(widgetId, views);
							return null;
						}
					}.execute();

				}
			}
		}
	}

	/**
	 * Parser state and the results of the last forecastweather run, read by onUpdate's background
	 * task.
	 */
	XmlPullParserFactory parserCreator;
	XmlPullParser parser;
	URL url;
	String temp;
	String wcityname;
	String wcondition;
	String wf;
	String wc;
	String wday;
	String wdate;
	CurrentCondition curobj;
	String queryString, spareText, forc;
	/**
	 * Last parsed temperature as a number; it is also logged when a wind element is read, where it
	 * still holds the previous value.
	 */
	double digit;

	/**
	 * Pulls one RSS document and walks it as a stream of pull events, acting only on START_TAG.
	 * Any exception, including a bad number or a network failure, ends the walk and is only
	 * logged, which leaves the fields partly filled.
	 */
	public void forecastweather(Context context) {

		InputStream stream = null;
		try {

			parserCreator = XmlPullParserFactory.newInstance();
			parser = parserCreator.newPullParser();

			// The host can be overridden with the woeid.feed.host system property; for a WOEID of
			// 123 the request goes to that host's /forecastrss?w=123&u=f.
			queryString = System.getProperty("woeid.feed.host", "http://weather.yahooapis.com") + "/forecastrss?w="
					+ sel_woeid + "&u=f";

			url = new URL(queryString);
			stream = url.openStream();
			// A null encoding lets the parser determine the encoding from the document itself.
			parser.setInput(stream, null);

			String tag, desctext, attrName, attrValue;

			int parserEvent = parser.getEventType();

			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_TAG:

					tag = parser.getName();
					Log.d("tag=>", "" + tag);

					if (tag != null && tag.equals("title")) {

						// nextText consumes the title text and its end tag; the City not found
						// case only logs and leaves the switch, so parsing still goes on with the
						// next event.
						String titletext = parser.nextText();
						if (titletext.equalsIgnoreCase("City not found")) {

							Log.d("titletext=> ", titletext);
							break;

						}

					}

					if (tag != null && tag.equals("description")) {
						desctext = parser.nextText();

						Log.d("desctext=> ", desctext);

					}

					if (tag != null && tag.equals("yweather:location")) {
						// Only the first attribute of each of these elements is used, picked by
						// position rather than by name.
						attrName = parser.getAttributeName(0);

						attrValue = parser.getAttributeValue(0);

						curobj.setLocation(attrName, attrValue);

						// The live field and the static fallback both get the same location text,
						// padded with trailing spaces.
						wcityname = curobj.getLocation()
								+ "                              ";
						temp_wcityname = curobj.getLocation()
								+ "                              ";

						Log.d("wtvcityname==>", wcityname);

					}

					if (tag != null && tag.equals("yweather:wind")) {
						attrName = parser.getAttributeName(0);
						Log.d("attrName=>", "" + attrName);

						attrValue = parser.getAttributeValue(0);
						Log.d("attrValue=>", "" + attrValue);

						Log.d("digi yweather:wind=>  ", " " + digit);
						curobj.setCondition(attrName, attrValue);
					}

					if (tag != null && tag.equals("yweather:condition")) {

						// The temperature comes from the attribute at position 2 of the condition
						// element; the second condition block below reads the weather text from
						// position 0.
						attrName = parser.getAttributeName(2);
						Log.d("attrName=>", "" + attrName);

						attrValue = parser.getAttributeValue(2);
						Log.d("attrValue=>", "" + attrValue);

						Log.d("yweather:condition=> ", "get current condition");
						curobj.setTemprature(attrName, attrValue);
						wf = curobj.getTemprature() + "\u00B0F";
						temp_wf = curobj.getTemprature();

						Log.d("wFarenhit==>", wf);

						// A non-numeric value throws here, and the outer catch then abandons the
						// rest of the document.
						digit = Double.parseDouble(attrValue);
						// Casting truncates: 77 gives (77 - 32) * 0.56 = 25.2, shown as 25°C.
						wc = ((int) ftoc(digit)) + "\u00B0C";
						temp_wc = ((int) ftoc(digit)) + "\u00B0C";

						Log.d("wCelcius==>", wc);

						// forc is whatever a yweather:units element stored earlier in the
						// document. For f the Celsius text is recomputed unchanged; for c the
						// value is treated as Celsius, and 25 becomes 25 * 1.8 + 32 = 77, stored
						// with °F in wc and temp_wc.
						forc = curobj.getTemp();
						Log.d("forc=>", forc);

						if (forc.equalsIgnoreCase("f")) {

							wc = ((int) ftoc(digit)) + "\u00B0C";
							temp_wc = ((int) ftoc(digit)) + "\u00B0C";
							Log.d("wCelcius==>", wc);
						} else if (forc.equalsIgnoreCase("c")) {

							wc = ((int) ctof(digit)) + "\u00B0F";
							temp_wc = ((int) ctof(digit)) + "\u00B0F";
							Log.d("wCelcius==>", wc);
						}

					}

					if (tag != null && tag.equals("yweather:units")) {

						attrName = parser.getAttributeName(0);
						Log.d("attrName=>", "" + attrName);

						attrValue = parser.getAttributeValue(0);
						Log.d("attrValue=>", "" + attrValue);

						Log.d("call method", "get current condition");
						// Feeds the units check in the condition block, so it only affects
						// condition elements that come after it.
						curobj.setTemp(attrName, attrValue);
					}

					// Second test of the same tag, so both blocks run for one condition element.
					// This one reads attribute 0 as the weather text and maps it to a localized
					// label through exact, case-insensitive matches; each break leaves the switch
					// just as the final one does.
					if (tag != null && tag.equals("yweather:condition")) {
						attrName = parser.getAttributeName(0);
						Log.d("attrName=>", "" + attrName);

						attrValue = parser.getAttributeValue(0);
						Log.d("attrValue=>", "" + attrValue);

						curobj.setWeather(attrName, attrValue);
						wcondition = curobj.getWeather();

						Log.d("wCondition==>", wcondition);

						// Map the reported condition text to a localized label
						if (wcondition.equalsIgnoreCase("hurricane")) {

							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.hurricane));
							break;
						} else if (wcondition
								.equalsIgnoreCase("mixed rain and snow")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.rainsnow));
							break;
						} else if (wcondition
								.equalsIgnoreCase("mixed rain and sleet")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.rainsleet));
							break;
						} else if (wcondition.equalsIgnoreCase("drizzle")
								|| wcondition.equalsIgnoreCase("light drizzle")
								|| wcondition
										.equalsIgnoreCase("freezing drizzle")
								|| wcondition
										.equalsIgnoreCase("light freezing drizzle")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.drizzle));
							break;
						} else if (wcondition.equalsIgnoreCase("hail")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.hail));
							break;
						} else if (wcondition.equalsIgnoreCase("dust")
								|| wcondition.equalsIgnoreCase("dusty")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.dust));
							break;
						} else if (wcondition.equalsIgnoreCase("haze")
								|| wcondition.equalsIgnoreCase("hazy")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.haze));
							break;
						} else if (wcondition.equalsIgnoreCase("blustery")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.blustery));
							break;
						} else if (wcondition.equalsIgnoreCase("cold")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.cold));
							break;
						} else if (wcondition.equalsIgnoreCase("cloudy")
								|| wcondition.equalsIgnoreCase("mostly cloudy")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.cloudy));
							break;
						} else if (wcondition.equalsIgnoreCase("clear")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.clear));
							break;
						} else if (wcondition.equalsIgnoreCase("hot")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.hot));
							break;
						} else if (wcondition.equalsIgnoreCase("heavy snow")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.heavysnow));
							break;
						} else if (wcondition.equalsIgnoreCase("snow")
								|| wcondition.equalsIgnoreCase("light snow")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.snow));
							break;
						} else if (wcondition.equalsIgnoreCase("sleet")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.sleet));
							break;
						} else if (wcondition.equalsIgnoreCase("showers")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.showers));
							break;
						} else if (wcondition.equalsIgnoreCase("smoky")
								|| wcondition.equalsIgnoreCase("smoke")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.smoky));
							break;
						} else if (wcondition.equalsIgnoreCase("sunny")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.sunny));
							break;
						} else if (wcondition.equalsIgnoreCase("foggy")
								|| wcondition.equalsIgnoreCase("fog")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.fogy));
							break;
						} else if (wcondition
								.equalsIgnoreCase("partly cloudy")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.partlycloudy));
							break;
						} else if (wcondition
								.equalsIgnoreCase("freezing rain")
								|| wcondition.equalsIgnoreCase("rain")
								|| wcondition
										.equalsIgnoreCase("light rain/windy")
								|| wcondition.equalsIgnoreCase("light rain")
								|| wcondition
										.equalsIgnoreCase("light rain/freezing rain")) {
							// Freezing rain, plain rain and the light rain variants all share the
							// freezingrain label.
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.freezingrain));
							break;
						} else if (wcondition.equalsIgnoreCase("fair")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.fair));
							break;
						} else if (wcondition.equalsIgnoreCase("mist")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.mist));
							break;
						} else if (wcondition.equalsIgnoreCase("thunder")) {
							views.setTextViewText(R.id.wtvcondition,
									context.getString(R.string.thunder));
							break;
						} else {
							// Any condition text not listed above gets the untranslated word
							// Normal.
							views.setTextViewText(R.id.wtvcondition, "Normal");
							break;
						}

					}
					break;
				}
				// Advances past every event type, including text and end tags that the switch
				// ignores.
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			Log.d("enc", "Exception is : " + e.getMessage());
		} finally {
			try {
				// Runs whether or not parsing succeeded; a failure to close is only logged.
				if (stream != null) stream.close();
			} catch (IOException e) {
				Log.d("enc", "Exception is : " + e.getMessage());
			}
		}

	}

	double ftoc(double dig) {
		// Approximates 5/9 by 0.56: 212 gives 180 * 0.56 = 100.8.
		return (dig - 32) * 0.56;
	}

	double ctof(double dig) {
		// 100 gives 100 * 1.8 + 32 = 212.
		return (dig * 1.8) + 32;
	}

	/**
	 * Writes the full day name and a date such as 5 March followed by the year into views, which
	 * must already exist.
	 */
	public void setDayDate(Locale locale_set) {

		// locale_set affects only this Calendar, which supplies the month; both formatters use the
		// default locale.
		Calendar cal = Calendar.getInstance(locale_set);
		Date date = new Date();
		// Four or more pattern letters select the full form, so these print whole day and month
		// names.
		SimpleDateFormat day_date = new SimpleDateFormat("EEEEEEEEE");
		SimpleDateFormat month_date = new SimpleDateFormat("MMMMMMMMM");
		String month_name = month_date.format(cal.getTime());

		// Date.getYear counts from 1900, so adding the offset gives the calendar year.
		int year_date = date.getYear() + 1900;

		views.setTextViewText(R.id.tvday, day_date.format(date));
		views.setTextViewText(R.id.tvdate, date.getDate() + " " + month_name
				+ ", " + year_date);
	}

	public boolean isOnline(Context c) {

		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network counts as offline, and onUpdate then falls back to the cache.
		return ni != null && ni.isConnected();
	}

	/**
	 * Only the first row of selectwoeid is used. With a stored WOEID, a tap opens ForecastInfo
	 * with SEL_WOEID. Without one, a tap opens MainActivity. Both use request code 0 and update the
	 * extras of an existing PendingIntent, so a tap opens the WOEID stored now.
	 */
	public String woeid_for_widget(Context ctx) {

		// db and c are shared fields, reassigned here and again by onUpdate's offline branch.
		db = new Database(ctx);
		db.Open();

		c = db.selectwoeid();

		if (c.getCount() > 0) {
			c.moveToNext();
			my_woeid = c.getString(0);
			intent = new Intent(ctx, ForecastInfo.class);
			bundle = new Bundle();
			bundle.putCharSequence("SEL_WOEID", my_woeid);
			intent.putExtras(bundle);

			pendingIntent = PendingIntent.getActivity(ctx, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		} else {
			// The marker string that onUpdate compares against, ignoring case.
			my_woeid = "nowoeid";
			intent = new Intent(ctx, MainActivity.class);
			pendingIntent = PendingIntent.getActivity(ctx, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		}
		c.close();
		db.Close();
		return my_woeid;
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		// Starts a service through an intent naming this provider class, then runs onUpdate once
		// for every existing instance of the widget.
		Intent myIntent = new Intent(context, ExampleAppWidgetProvider1.class);
		context.startService(myIntent);

		AppWidgetManager man = AppWidgetManager.getInstance(context);
		// Ids are looked up by this provider's ComponentName, so only this widget type is
		// refreshed.
		int[] allids = AppWidgetManager.getInstance(context).getAppWidgetIds(
				new ComponentName(context, ExampleAppWidgetProvider1.class));
		onUpdate(context, man, allids);
	}
}
