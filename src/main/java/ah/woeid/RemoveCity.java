/*
 * Shows the stored city names in a list and deletes the one the user taps, once a yes/no dialog
 * confirms it. The item click records the row's text and index, then opens the dialog. Yes runs
 * remove_db, which deletes the row, renumbers the rows that follow it and relaunches the activity,
 * and then refreshes both widget providers. The database is opened and closed inside each method,
 * so no cursor outlives a call.
 */
package ah.woeid;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class RemoveCity extends Activity {

	private ListView mainListView;
	private ArrayAdapter<String> listAdapter;
	String cityname;
	ArrayList<String> clist = new ArrayList<String>();
	String selectedFromList;

	/**
	 * Zero-based list index of the last tapped row, set by the click listener; remove_db
	 * increments it and then advances it as it renumbers rows.
	 */
	int pos = 0;
	int i = 0;

	AlertDialog alert;
	AlertDialog.Builder builder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.removelist);
		// Find the ListView resource.
		mainListView = (ListView) findViewById(R.id.mainListView);

		// Reads column 0 of every row from selectcity into clist in cursor order; an empty cursor
		// leaves the list empty.
		Database db = new Database(this);
		db.Open();
		Cursor c = db.selectcity();
		if (c.moveToFirst()) {
			do {
				cityname = c.getString(0);
				clist.add(cityname);
			} while (c.moveToNext());
		}
		c.close();
		db.Close();
		Log.d("planet list=>", " " + cityname);

		// Create ArrayAdapter using the city list.
		listAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, clist);

		// Set the ArrayAdapter as the ListView's adapter.
		mainListView.setAdapter(listAdapter);

		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d("selected position=>", " " + position);
				// Both the text and the index are kept in fields because the dialog's button
				// listeners run later and read them from there.
				selectedFromList = (String) (mainListView
						.getItemAtPosition(position));
				pos = position;
				showmessage();

			}
		});

	}


	/**
	 * setCancelable(false) means back or an outside touch cannot close the dialog; one of the two
	 * buttons must be pressed.
	 */
	public void showmessage() {
		builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.confdel));
		builder.setCancelable(false);
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Log.d("selected from list is when pressed yes=>",
						selectedFromList);
				remove_db(selectedFromList);
				updateWidget_1();
				updateWidget_2();
			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	/**
	 * Example: tapping position 2 makes pos 3 and p 4; if the serial numbers read back are 1, 2,
	 * 4, 5, then 4 matches p, giving update_sr(3, 4) and pos 4, p 5, and 5 then gives update_sr(4,
	 * 5).
	 */
	public void remove_db(String selectedValue) {
		pos++;
		Log.d("call remove db", "database");
		Database db = new Database(this);
		db.Open();
		db.delete_row(selectedValue);
		Cursor c = db.selectsrno();
		int p = pos + 1;
		Log.d("after update pos=>", " " + pos);
		Log.d("after  update p=>", " " + p);
		int s1;
		if (c.moveToFirst()) {
			do {
				s1 = c.getInt(0);
				Log.d("srno from db=>", " " + s1);
				if (s1 == p) {
					Log.d("before update pos=>", " " + pos);
					Log.d("before update s1=>", " " + s1);
					db.update_sr(pos, s1);
					p++;
					pos++;
				} else if (s1 != p) {
					// A serial number that does not match resets the expected value to one past
					// the current pos, so the chain can start again at a later row.
					p = pos + 1;
					Log.d("s1!=p =>", " " + p);
				}
				Log.d("after update pos=>", " " + pos);
				Log.d("after  update p=>", " " + p);
			} while (c.moveToNext());
		}
		c.close();
		db.Close();
		// Calling onRestart directly starts a fresh RemoveCity and finishes this one, which
		// rebuilds the list from the updated table.
		onRestart();
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Intent i = new Intent(this, RemoveCity.class);
		startActivity(i);
		finish();
	}
	
	// UPDATE WIDGET ON DELETE FROM LOCATION VIEW
		private void updateWidget_1() {
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(getApplicationContext());
			int[] appWidgetIds = appWidgetManager
					.getAppWidgetIds(new ComponentName(this,
							ExampleAppWidgetProvider1.class));
			// check if there is a widget to update
			if (appWidgetIds.length > 0) { // update
				// onUpdate is called directly on a new provider instance, and only when at least
				// one widget of that provider is placed.
				new ExampleAppWidgetProvider1().onUpdate(this, appWidgetManager,
						appWidgetIds);
			}

		}

		private void updateWidget_2() {
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(getApplicationContext());
			int[] appWidgetIds = appWidgetManager
					.getAppWidgetIds(new ComponentName(this,
							ExampleAppWidgetProvider_2.class));
			// check if there is a widget to update
			if (appWidgetIds.length > 0) { // update
				new ExampleAppWidgetProvider_2().onUpdate(this, appWidgetManager,
						appWidgetIds);
			}

		}

}
