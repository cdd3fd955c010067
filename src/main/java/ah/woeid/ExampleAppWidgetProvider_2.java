/*
 * Runs a home-screen weather widget. onUpdate gets the first stored WOEID, then for each widget id
 * it does one of three things: it shows a prompt message, fills the layout from the cached temp
 * row when offline, or fetches and parses the forecast feed in a background task when online.
 * forecastweather walks the XML feed and keeps values in CurrentCondition and in string fields,
 * and onUpdate then copies those fields into the RemoteViews. The methods share state through
 * instance fields. forecastweather writes the condition text straight into the views field, so
 * views and currentCondition must be set before it runs.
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
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ExampleAppWidgetProvider_2 extends AppWidgetProvider
{
	/**
	 * Strings shared between onUpdate and forecastweather. The online path shows the w* values and
	 * the offline path shows the temp* values. selWoeid is the WOEID put into the feed query.
	 */
	String queryString, wcityname, wf, wc, wcondition, myWoeid, selWoeid,
			tempUnit, tempWcityname, tempWf, tempWc, tempWcondition, temp;
	/**
	 * Last temperature read from a yweather:condition tag, in the unit the feed returned.
	 */
	double digit;

	URL url;

	XmlPullParser parser;
	XmlPullParserFactory parserCreator;
	CurrentCondition currentCondition;
	TextView wtvcityname, wtvf, wtvc, wtvcondition;
	Bundle bundle;

	/**
	 * Rebuilt for each widget before forecastweather runs, because forecastweather writes the
	 * condition text into it.
	 */
	RemoteViews views;
	Intent intent;
	/**
	 * Set by woeid_for_widget and attached as the click action of every widget layout built in
	 * onUpdate.
	 */
	PendingIntent pendingIntent;

	Cursor cursor;
	Database database;

	/**
	 * Only delegates to AppWidgetProvider, which dispatches update and enable broadcasts to
	 * onUpdate and onEnabled below.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds)
	{

		// Must run before the loop, because besides returning the WOEID it sets pendingIntent,
		// which every branch below attaches.
		selWoeid = woeid_for_widget(context);

		final int N = appWidgetIds.length;

		Log.i("ExampleWidget", "Updating widgets "
				+ Arrays.toString(appWidgetIds));

		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		for (int i = 0; i < N; i++)
		{
			int appWidgetId = appWidgetIds[i];

			// woeid_for_widget returns "nowoeid" when no WOEID row exists. Both branches then
			// build the same view, R.string.msg with empty fields, whatever the connectivity.
			if (selWoeid.equalsIgnoreCase("nowoeid"))
			{
				if (!isOnline(context))
				{
					views = new RemoteViews(context.getPackageName(),
							R.layout.widget2);

					views.setTextViewText(R.id.wtvcityname2_1,
							context.getString(R.string.msg));
					views.setTextViewText(R.id.wtvcondition2_1, "");
					views.setTextViewText(R.id.wtvf2_1, "");
					views.setTextViewText(R.id.wtvc2_1, "");

					views.setOnClickPendingIntent(R.id.widget_parent2_1,
							pendingIntent);
					appWidgetManager.updateAppWidget(appWidgetId, views);

				}
				else
				{
					views = new RemoteViews(context.getPackageName(),
							R.layout.widget2);

					views.setTextViewText(R.id.wtvcityname2_1,
							context.getString(R.string.msg));
					views.setTextViewText(R.id.wtvcondition2_1, "");
					views.setTextViewText(R.id.wtvf2_1, "");
					views.setTextViewText(R.id.wtvc2_1, "");
					views.setOnClickPendingIntent(R.id.widget_parent2_1,
							pendingIntent);
					appWidgetManager.updateAppWidget(appWidgetId, views);
				}
			}

			else
			{

				if (!isOnline(context))
				{
					Database db = new Database(context);
					db.Open();
					// Offline, the first row of the temp table supplies city, condition,
					// Fahrenheit and Celsius from columns 1 to 4. With no rows, the temp* fields
					// keep whatever they already hold.
					Cursor c = db.selectall_temp();
					if (c.getCount() > 0)
					{
						c.moveToNext();
						tempWcityname = c.getString(1);
						tempWcondition = c.getString(2);

						tempWf = c.getString(3);
						tempWc = c.getString(4);

					}
					views = new RemoteViews(context.getPackageName(),
							R.layout.widget2);
					// views is created first because forecastweather writes into it.
					// forecastweather catches its own exceptions, so a failed fetch does not stop
					// the update below.
					forecastweather(context);
					views.setTextViewText(R.id.wtvcityname2_1, tempWcityname);
					views.setTextViewText(R.id.wtvcondition2_1, tempWcondition);
					// tempWf holds the bare number, from the cached row or a parse, so " F" is
					// appended here.
					views.setTextViewText(R.id.wtvf2_1, tempWf + " F");
					views.setTextViewText(R.id.wtvc2_1, tempWc);

					views.setOnClickPendingIntent(R.id.widget_parent2_1,
							pendingIntent);
					appWidgetManager.updateAppWidget(appWidgetId, views);

					c.close();
					db.Close();

				}
				else
				{

					// The background task captures this copy of the id for its updateAppWidget
					// call.
					final int widgetId = appWidgetId;
					// forecastweather reads the feed, which the main thread may not do, so the
					// widget is built and updated in a background task.
					new AsyncTask<Void, Void, Void>()
					{
						@Override
						protected Void doInBackground(Void... arg0)
						{
							// Each tag that forecastweather handles stores its value through
							// currentCondition, so it must exist before parsing starts.
							currentCondition = new CurrentCondition(context);
							views = new RemoteViews(context.getPackageName(),
									R.layout.widget2);
							forecastweather(context);

							// The condition text is not set here, because forecastweather already
							// wrote it into views while parsing.
							views.setTextViewText(R.id.wtvcityname2_1, wcityname);
							views.setTextViewText(R.id.wtvf2_1, wf);
							views.setTextViewText(R.id.wtvc2_1, wc);

							views.setOnClickPendingIntent(R.id.widget_parent2_1,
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
	 * Fetches the feed for selWoeid and reads it with a pull parser, handling only START_TAG
	 * events; other events just advance the parser. Any exception is logged and ends the parse,
	 * and fields already set stay in place.
	 */
	public void forecastweather(Context context)
	{
		InputStream stream = null;
		try
		{

			parserCreator = XmlPullParserFactory.newInstance();
			parser = parserCreator.newPullParser();

			// to get forecastFeed
			queryString = System.getProperty("woeid.feed.host", "http://weather.yahooapis.com") + "/forecastrss?w="
					+ selWoeid + "&u=f";

			// The host comes from the system property woeid.feed.host, with a built-in default.
			// u=f requests Fahrenheit, and ftoc then derives the Celsius text from it.
			url = new URL(queryString);

			stream = url.openStream();
			// A null encoding lets the parser detect it from the stream.
			parser.setInput(stream, null);

			int parserEvent = parser.getEventType();

			while (parserEvent != XmlPullParser.END_DOCUMENT)
			{
				switch (parserEvent)
				{
					case XmlPullParser.START_TAG:

						String tag = parser.getName();
						Log.d("tag=>", "" + tag);

						if (tag != null && tag.equals("title"))
						{
							String titletext = parser.nextText();

							// On "City not found" the break leaves the switch and skips the other
							// tag checks for this event, but the loop still moves on to the next
							// event.
							if (titletext.equalsIgnoreCase("City not found"))
							{
								Log.d("titletext=> ", titletext);
								break;
							}
						}

						if (tag != null && tag.equals("description"))
						{
							String desctext = parser.nextText();

							Log.d("desctext=> ", desctext);

						}

						if (tag != null && tag.equals("yweather:location"))
						{
							// Only the first attribute is passed on, and the text from getLocation
							// is padded with 30 trailing spaces.
							String attrName = parser.getAttributeName(0);

							String attrValue = parser.getAttributeValue(0);

							currentCondition.setLocation(attrName, attrValue);

							wcityname = currentCondition.getLocation()
									+ "                              ";
							tempWcityname = currentCondition.getLocation()
									+ "                              ";

							Log.d("wtvcityname2_1==>", wcityname);

						}

						if (tag != null && tag.equals("yweather:wind"))
						{
							String attrName = parser.getAttributeName(0);

							Log.d("attrName=>", "" + attrName);

							String attrValue = parser.getAttributeValue(0);

							Log.d("attrValue=>", "" + attrValue);

							Log.d("yweather:wind=>  ", " " + digit);

							currentCondition.setCondition(attrName, attrValue);
						}

						if (tag != null && tag.equals("yweather:condition"))
						{
							// yweather:condition is handled by two blocks: this one reads
							// attribute index 2 as the temperature, and the later one reads index
							// 0 as the weather text.
							String attrName = parser.getAttributeName(2);

							Log.d("attrName=>", "" + attrName);

							String attrValue = parser.getAttributeValue(2);

							Log.d("attrValue=>", "" + attrValue);

							Log.d("yweather:condition=> ",
									"get current condition");

							currentCondition.setTemprature(attrName, attrValue);

							wf = currentCondition.getTemprature()
									+ " \u00B0F";
							tempWf = currentCondition.getTemprature();

							Log.d("wf2_1==>", wf);

							// Example: attrValue "50" gives digit 50.0, and ftoc returns (50 - 32)
							// * .56 = 10.08, which the int cast truncates to 10, so wc is "10 °C".
							// A non-numeric value throws here and ends the whole parse.
							digit = Double.parseDouble(attrValue);
							wc = (int) ftoc(digit) + " \u00B0C";
							tempWc = (int) ftoc(digit) + " \u00B0C";

							Log.d("wc2_1==>", wc);

							// tempUnit is what the yweather:units block below stored through
							// setTemp, so it reflects a units tag met earlier in the stream.
							tempUnit = currentCondition.getTemp();

							Log.d("forc2_1=>", tempUnit);

							if (tempUnit.equalsIgnoreCase("f"))
							{
								wc = (int) ftoc(digit) + " \u00B0C";
								tempWc = (int) ftoc(digit) + " \u00B0C";

								Log.d("wCelcius==>", wc);

							}

							else if (tempUnit.equalsIgnoreCase("c"))
							{
								// With "c" units, wc shows the value converted to Fahrenheit: 10
								// gives 1.8 * 10 + 32 = 50, so the text is "50 °F". tempWc keeps
								// the ftoc result.
								wc = (int) ctof(digit) + " \u00B0F";
								tempWc = (int) ftoc(digit) + " \u00B0C";

								Log.d("wCelcius==>", wc);

							}


						}

						if (tag != null && tag.equals("yweather:units"))
						{
							String attrName = parser.getAttributeName(0);

							Log.d("attrName=>", "" + attrName);

							String attrValue = parser.getAttributeValue(0);

							Log.d("attrValue=>", "" + attrValue);

							Log.d("call method", "get current condition");

							currentCondition.setTemp(attrName, attrValue);

						}

						if (tag != null && tag.equals("yweather:condition"))
						{

							String attrName = parser.getAttributeName(0);

							Log.d("attrName=>", "" + attrName);

							String attrValue = parser.getAttributeValue(0);

							Log.d("attrValue=>", "" + attrValue);

							currentCondition.setWeather(attrName, attrValue);

							wcondition = currentCondition.getWeather();
							tempWcondition = currentCondition.getWeather();

							Log.d("wcondition2_1==>", wcondition);

							// Each matched text writes a string resource into the views field and
							// leaves the switch, and any text not listed shows "Normal". Matching
							// ignores case, and several texts share one string; for example, all
							// the rain variants map to R.string.freezingrain.
							if (wcondition.equalsIgnoreCase("hurricane"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.hurricane));
						

								break;

							}

							else if (wcondition
									.equalsIgnoreCase("mixed rain and snow"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.rainsnow));
						

								break;
							}

							else if (wcondition
									.equalsIgnoreCase("mixed rain and sleet"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.rainsleet));
								break;

							}

							else if (wcondition.equalsIgnoreCase("drizzle")
									|| wcondition
											.equalsIgnoreCase("light drizzle")
									|| wcondition
											.equalsIgnoreCase("freezing drizzle")
									|| wcondition
											.equalsIgnoreCase("light freezing drizzle"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.drizzle));
								break;

							}

							else if (wcondition.equalsIgnoreCase("hail"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.hail));

								break;

							}

							else if (wcondition.equalsIgnoreCase("dust")
									|| wcondition.equalsIgnoreCase("dusty"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.dust));

								break;
							}

							else if (wcondition.equalsIgnoreCase("haze")
									|| wcondition.equalsIgnoreCase("hazy"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.haze));
								break;

							}
							else if (wcondition.equalsIgnoreCase("blustery"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.blustery));
								break;
							}

							else if (wcondition.equalsIgnoreCase("cold"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.cold));
								break;
							}

							else if (wcondition.equalsIgnoreCase("cloudy")
									|| wcondition
											.equalsIgnoreCase("mostly cloudy"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.cloudy));
						
								break;

							}

							else if (wcondition.equalsIgnoreCase("clear"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.clear));
						
								break;

							}

							else if (wcondition.equalsIgnoreCase("hot"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.hot));

								break;

							}

							else if (wcondition.equalsIgnoreCase("heavy snow"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.heavysnow));

								break;

							}

							else if (wcondition.equalsIgnoreCase("snow")
									|| wcondition.equalsIgnoreCase("light snow"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.snow));
								break;

							}

							else if (wcondition.equalsIgnoreCase("sleet"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.sleet));

								break;

							}
							else if (wcondition.equalsIgnoreCase("showers"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.showers));
								break;
							}

							else if (wcondition.equalsIgnoreCase("smoky")
									|| wcondition.equalsIgnoreCase("smoke"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.smoky));
								break;

							}

							else if (wcondition.equalsIgnoreCase("sunny"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.sunny));

								break;
							}

							else if (wcondition.equalsIgnoreCase("foggy")
									|| wcondition.equalsIgnoreCase("fog"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.fogy));
								break;

							}

							else if (wcondition
									.equalsIgnoreCase("partly cloudy"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.partlycloudy));
								break;

							}

							else if (wcondition
									.equalsIgnoreCase("freezing rain")
									|| wcondition.equalsIgnoreCase("rain")
									|| wcondition
											.equalsIgnoreCase("light rain")
									|| wcondition
											.equalsIgnoreCase("light rain/windy")
									|| wcondition
											.equalsIgnoreCase("light rain/freezing rain"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.freezingrain));
								break;

							}

							else if (wcondition.equalsIgnoreCase("fair"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.fair));
						
								break;

							}

							else if (wcondition.equalsIgnoreCase("mist"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.mist));

								break;
							}

							else if (wcondition.equalsIgnoreCase("thunder"))
							{
								views.setTextViewText(R.id.wtvcondition2_1, context.getString(R.string.thunder));

								break;
							}

							else
							{
								views.setTextViewText(R.id.wtvcondition2_1, "Normal");

								break;
							}

						}

						// Ends the START_TAG case, the only event type with a case.
						break;

				}// switchcase

				// Advances to the following event, and the loop stops at END_DOCUMENT.
				parserEvent = parser.next();

			}// whileloop
		}

		catch (Exception e)
		{

			Log.d("enc", "Exception is : " + e.getMessage());
		}
		finally
		{
			try
			{
				// Runs whether parsing finished or failed, so the stream is closed in both cases.
				if (stream != null) stream.close();
			}
			catch (IOException e)
			{
				Log.d("enc", "Exception is : " + e.getMessage());
			}
		}
	}

	/**
	 * Example: 212 gives (212 - 32) * .56 = 100.8.
	 */
	double ftoc(double f)
	{
		return (f - 32) * .56;
	}

	/**
	 * Example: 100 gives 1.8 * 100 + 32 = 212.
	 */
	double ctof(double c)
	{
		return (1.8 * c) + 32;
	}



	/**
	 * Returns true only when an active network exists and reports itself connected. With no active
	 * network, getActiveNetworkInfo returns null and this returns false.
	 */
	public boolean isOnline(Context c)
	{
		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();

	}

	/**
	 * Returns the first stored WOEID, or "nowoeid" when there is none. As a side effect it sets
	 * pendingIntent to open ForecastInfo with SEL_WOEID, or MainActivity when no WOEID is stored.
	 * Request code 0 reuses any matching PendingIntent, with its extras updated to the stored WOEID.
	 */
	public String woeid_for_widget(Context ctx)
	{
		Database database = new Database(ctx);

		database.Open();
		Cursor cursor = database.selectwoeid();

		// Only the first column of the first row is read, so any further stored WOEIDs are ignored
		// here.
		if (cursor.getCount() > 0)
		{

			cursor.moveToNext();
			myWoeid = cursor.getString(0);

			intent = new Intent(ctx, ForecastInfo.class);
			bundle = new Bundle();
			bundle.putCharSequence("SEL_WOEID", myWoeid);
			intent.putExtras(bundle);
			pendingIntent = PendingIntent.getActivity(ctx, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		}
		else
		{
			myWoeid = "nowoeid";
			intent = new Intent(ctx, MainActivity.class);
			pendingIntent = PendingIntent.getActivity(ctx, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}

		// The cursor and database are closed on both branches before the value is returned.
		cursor.close();
		database.Close();

		return myWoeid;

	}

	/**
	 * Runs when the first instance of this widget is placed. It collects the ids of all instances
	 * of this provider and refreshes them through onUpdate.
	 */
	@Override
	public void onEnabled(Context context)
	{
		super.onEnabled(context);

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);

		// Get all ids

		ComponentName thisWidget = new ComponentName(context,
				ExampleAppWidgetProvider_2.class);

		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

		onUpdate(context, appWidgetManager, allWidgetIds);
	}

}
