/*
 * Shows a five-day weather forecast on a full-screen, portrait-only screen. onCreate binds the
 * layout's views, then reads the city name and, for each of five days, the day, date, low, high
 * and condition strings from the launching Intent's extras and copies them into matching
 * TextViews. Each day's condition string goes to its own check_weather_conditions_N method. That
 * method compares the string case-insensitively against fixed phrase groups and loads the matching
 * drawable into that day's ImageView, using the shared myImage and dr fields as scratch. All data
 * arrives once through the Intent; nothing is fetched, stored or refreshed on this screen.
 */
package ah.woeid;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Activity whose whole state comes from the Intent extras at creation. The five numbered groups of
 * fields and methods run in parallel, so a change to one day's handling has to be copied to the
 * other four to keep the rows consistent.
 */
public class FiveDayForecast extends Activity {
	/**
	 * Text targets for day 1 plus the city label. Each is bound in onCreate by findViewById and
	 * stays null until that runs.
	 */
	TextView tvdate1_value, tvday1_value, tvhigh1_value, tvlow1_value,tvcond1_value,tvcityvalue;
	/**
	 * Same five roles for days 2 to 5, one line per day, bound to the ids ending in that day's
	 * number.
	 */
	TextView tvdate2_value, tvday2_value, tvhigh2_value, tvlow2_value,tvcond2_value;
	TextView tvdate3_value, tvday3_value, tvhigh3_value, tvlow3_value,tvcond3_value;
	TextView tvdate4_value, tvday4_value, tvhigh4_value, tvlow4_value,tvcond4_value;
	TextView tvdate5_value, tvday5_value, tvhigh5_value, tvlow5_value,tvcond5_value;
    /**
     * Footer label, filled from the fivedayforecast string resource rather than from the extras.
     */
    TextView tvbottom_text;
    /**
     * One icon view per day; each is written only by the check method with the same number.
     */
    ImageView imgday1,imgday2,imgday3,imgday4,imgday5;
    /**
     * Extras of the launching Intent, kept as a field after onCreate has read every value from it.
     */
    Bundle bundle;
    /**
     * City name exactly as passed in the extras, shown without change.
     */
    private String cityvalue;
    /**
     * Raw strings for day 1 as received. High and low are only displayed as text and never parsed,
     * so any unit or number format passes straight through to the screen.
     */
    private String day1, date1, low1, high1, cond1;
    private String day2, date2, low2, high2, cond2;
    private String day3, date3, low3, high3, cond3;
    private String day4, date4, low4, high4, cond4;
    private String day5, date5, low5, high5, cond5;
    /**
     * Scratch bitmap shared by all five check methods. Each call overwrites it, so once onCreate
     * finishes it holds the last decoded icon, which is day 5's.
     */
    Bitmap myImage;
    /**
     * Drawable wrapper around myImage, also overwritten on every call; each ImageView keeps its
     * own reference to the drawable it was given, so the overwrite does not change icons already
     * set.
     */
    Drawable dr;
    
    /**
     * Default display, captured by mLockScreenRotation to read its current rotation.
     */
    Display display;
    /**
     * Order matters here. Window setup runs before setContentView inflates the layout, and all
     * views are bound before any setText or icon call. Each day's check method runs after its cond
     * string is read, but the icon and the text rows do not depend on each other.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requests portrait up front; mLockScreenRotation may request it again, depending on the
		// rotation it reads.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mLockScreenRotation();
		// Passing the flag as both value and mask turns on only FLAG_FULLSCREEN and leaves the
		// other window flags as they were.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before every findViewById below, because before the layout is set those
        // lookups find no views and return null.
        setContentView(R.layout.fivedayforecast);
        
        
        // OBJECTS INSTANTIATION //
        tvday1_value= (TextView)findViewById(R.id.tvday1_value);
        // Day 1's views. Each id must exist in the fivedayforecast layout; otherwise the field
        // stays null and the later setText or setImageDrawable throws.
        tvdate1_value= (TextView)findViewById(R.id.tvdate1_value);
        tvhigh1_value= (TextView)findViewById(R.id.tvhigh1_value);
        tvlow1_value= (TextView)findViewById(R.id.tvlow1_value);
        imgday1=(ImageView)findViewById(R.id.imgday1);
        tvcond1_value = (TextView)findViewById(R.id.tvcond1_value);
        
        // Day 2's row, same pattern with the ids ending in 2.
        tvday2_value= (TextView)findViewById(R.id.tvday2_value);
        tvdate2_value= (TextView)findViewById(R.id.tvdate2_value);
        tvhigh2_value= (TextView)findViewById(R.id.tvhigh2_value);
        tvlow2_value= (TextView)findViewById(R.id.tvlow2_value);
        imgday2=(ImageView)findViewById(R.id.imgday2);
        tvcond2_value = (TextView)findViewById(R.id.tvcond2_value);
        
        // Day 3's row, same pattern.
        tvday3_value= (TextView)findViewById(R.id.tvday3_value);
        tvdate3_value= (TextView)findViewById(R.id.tvdate3_value);
        tvhigh3_value= (TextView)findViewById(R.id.tvhigh3_value);
        tvlow3_value= (TextView)findViewById(R.id.tvlow3_value);
        imgday3=(ImageView)findViewById(R.id.imgday3);
        tvcond3_value = (TextView)findViewById(R.id.tvcond3_value);
        
        // Day 4's row, same pattern.
        tvday4_value= (TextView)findViewById(R.id.tvday4_value);
        tvdate4_value= (TextView)findViewById(R.id.tvdate4_value);
        tvhigh4_value= (TextView)findViewById(R.id.tvhigh4_value);
        tvlow4_value= (TextView)findViewById(R.id.tvlow4_value);
        imgday4=(ImageView)findViewById(R.id.imgday4);
        tvcond4_value = (TextView)findViewById(R.id.tvcond4_value);
        
        // Day 5's row, same pattern.
        tvday5_value= (TextView)findViewById(R.id.tvday5_value);
        tvdate5_value= (TextView)findViewById(R.id.tvdate5_value);
        tvhigh5_value= (TextView)findViewById(R.id.tvhigh5_value);
        tvlow5_value= (TextView)findViewById(R.id.tvlow5_value);
        imgday5=(ImageView)findViewById(R.id.imgday5);
        tvcond5_value = (TextView)findViewById(R.id.tvcond5_value);
        // City label and footer are not per-day, so they are bound once, after the five rows.
        tvcityvalue=(TextView)findViewById(R.id.tvcityvalue);
        tvbottom_text=(TextView)findViewById(R.id.tvbottom_text);
        // Resolved through getResources, so the footer follows the app's localized string for the
        // current configuration.
        tvbottom_text.setText(getResources().getString(R.string.fivedayforecast));
        
        
        // getExtras returns null when the Intent carries no extras, and the next line would then
        // throw. The code that starts this screen must always supply them.
        bundle = getIntent().getExtras();
		// Bundle.getString returns null for an absent key. For the text fields that only shows as
		// empty text, but an absent condition key has a harsher effect, described below.
		cityvalue = bundle.getString("cityvalue");
		tvcityvalue.setText(cityvalue);
		
                
      // DAY 1    
        day1 = bundle.getString( "day1");
		// Keys follow the pattern of a name plus the day number, for example "date1" to "date5"; a
		// sender using other keys leaves the field null.
		date1 = bundle.getString( "date1");
		low1 = bundle.getString( "low1");
		high1 = bundle.getString( "high1");
		// cond1 must not be null, because check_weather_conditions_1 calls equalsIgnoreCase on it.
		// An absent "cond1" key therefore throws a NullPointerException and onCreate fails before
		// any later row is filled.
		cond1 = bundle.getString( "cond1");
		// Weather Conditions //
		check_weather_conditions_1(cond1);
		
		// The raw condition text is shown next to the icon, so a phrase no branch knows still
		// appears in words even though it gets the default mist icon.
		tvday1_value.setText(day1);
		tvdate1_value.setText(date1);
		tvlow1_value.setText(low1);
		tvhigh1_value.setText(high1);
		tvcond1_value.setText(cond1);
		
                
      // DAY 2    
        day2 = bundle.getString( "day2");
		// Day 2 repeats day 1's sequence of read, icon, display, using the keys and views ending
		// in 2.
		date2 = bundle.getString( "date2");
		low2 = bundle.getString( "low2");
		high2 = bundle.getString( "high2");
		// Same non-null requirement as cond1; the check method for day 2 calls equalsIgnoreCase on
		// it straight away.
		cond2 = bundle.getString( "cond2");
		// Weather Conditions //
		check_weather_conditions_2(cond2);

		tvday2_value.setText(day2);
		tvdate2_value.setText(date2);
		tvlow2_value.setText(low2);
		tvhigh2_value.setText(high2);
		tvcond2_value.setText(cond2);
		
                
      // DAY 3    
        day3 = bundle.getString( "day3");
		// Day 3, same sequence with the keys ending in 3.
		date3 = bundle.getString( "date3");
		low3 = bundle.getString( "low3");
		high3 = bundle.getString( "high3");
		cond3 = bundle.getString( "cond3");
		// Sets imgday3 through the field rather than a parameter, so the view must already be
		// bound above.
		check_weather_conditions_3(cond3);

		tvday3_value.setText(day3);
		tvdate3_value.setText(date3);
		tvlow3_value.setText(low3);
		tvhigh3_value.setText(high3);
		tvcond3_value.setText(cond3);

                
      // DAY 4    
        day4 = bundle.getString( "day4");
		// Day 4, same sequence with the keys ending in 4.
		date4 = bundle.getString( "date4");
		low4 = bundle.getString( "low4");
		high4 = bundle.getString( "high4");
		cond4 = bundle.getString( "cond4");
		// An absent "cond4" key fails here, after days 1 to 3 have already been filled in.
		check_weather_conditions_4(cond4);

		tvday4_value.setText(day4);
		tvdate4_value.setText(date4);
		tvlow4_value.setText(low4);
		tvhigh4_value.setText(high4);
		tvcond4_value.setText(cond4);
		
                
      // DAY 5    
        day5 = bundle.getString( "day5");
		// Day 5, same sequence with the keys ending in 5.
		date5 = bundle.getString( "date5");
		low5 = bundle.getString( "low5");
		high5 = bundle.getString( "high5");
		cond5 = bundle.getString( "cond5");
		// Last call to use myImage and dr; afterwards both hold day 5's icon.
		check_weather_conditions_5(cond5);

		tvday5_value.setText(day5);
		tvdate5_value.setText(date5);
		tvlow5_value.setText(low5);
		tvhigh5_value.setText(high5);
		tvcond5_value.setText(cond5);
        
		
	}
	
	/**
	 * Maps a condition phrase to an icon for day 1 and sets it on imgday1. Branches are tested top
	 * to bottom and the first whole-string, case-insensitive match wins. For example "Mostly
	 * Cloudy" fails the tornado, storm, rain-and-snow, sleet, drizzle, hail, haze and cold groups,
	 * then matches the cloudy group and loads wf_cloudy. A phrase with extra spaces, or one not
	 * listed, falls to the final else and gets wf_mist. wc must not be null.
	 */
	void check_weather_conditions_1(String wc){
		if(wc.equalsIgnoreCase("tornado")){
			// Every branch decodes a fresh Bitmap from the drawable resource, wraps it and hands
			// it to imgday1. No decoded icon is cached between calls, so the five methods decode
			// up to five bitmaps in total.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_tornado);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("tropical storm")||
				wc.equalsIgnoreCase("severe thunderstorms")||
				wc.equalsIgnoreCase("thunderstorms")||
				wc.equalsIgnoreCase("storm")||
				wc.equalsIgnoreCase("stormy")||
				wc.equalsIgnoreCase("isolated thunderstorms")||
				wc.equalsIgnoreCase("isolated storms")||
				wc.equalsIgnoreCase("isolated storm")||
				wc.equalsIgnoreCase("scattered thunderstorms")||
				wc.equalsIgnoreCase("scattered storms")||
				wc.equalsIgnoreCase("scattered storms")
				
		){
			// All storm phrases, tropical or isolated or scattered, share this single thunderstorm
			// icon; there is no separate severe-weather image.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_thunderstorm);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("mixed rain and snow")||
				wc.equalsIgnoreCase("mixed rain and sleet")||
				wc.equalsIgnoreCase("scattered snow showers")
		){
			// This group is tested before the snow group, so "scattered snow showers", which is
			// listed in both, always takes wf_rainsnow here.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_rainsnow);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("sleet")||
				wc.equalsIgnoreCase("mixed snow and sleet")
		){
			// "mixed snow and sleet" counts as sleet, while "mixed rain and sleet" was already
			// caught by the group above.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_sleet);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("drizzle")||
				  wc.equalsIgnoreCase("light drizzle")||
				  wc.equalsIgnoreCase("freezing drizzle")||				
				  wc.equalsIgnoreCase("light freezing drizzle")
		){
			// Freezing drizzle goes to wf_drizzle, while "freezing rain" is listed only in the
			// rain group further down.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_drizzle);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("hail")||
				wc.equalsIgnoreCase("mixed rain and hail")
				
		){
			// "mixed rain and hail" lands here and not with rain, because this group is tested
			// first.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_hail);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("dust")||
				wc.equalsIgnoreCase("dusty")||
				wc.equalsIgnoreCase("haze")||
				wc.equalsIgnoreCase("hazy")||
				wc.equalsIgnoreCase("blustery")||
				wc.equalsIgnoreCase("bluster")||
				wc.equalsIgnoreCase("smoke")||
				wc.equalsIgnoreCase("smoky")                                              
				
		){
			// The wind words "blustery" and "bluster" share the haze icon; only the exact word
			// "windy" reaches wf_windy.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_haze);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("cold")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_cold);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("cloudy")||
				wc.equalsIgnoreCase("mostly cloudy")||
				wc.equalsIgnoreCase("partly cloudy")||
				wc.equalsIgnoreCase("partly cloudy/wind")
		){
			// "partly cloudy/wind" must match exactly, slash included, since equalsIgnoreCase
			// compares whole strings and does no substring search.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_cloudy);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("clear")||
				 wc.equalsIgnoreCase("sunny")||
				 wc.equalsIgnoreCase("fair")||
				 wc.equalsIgnoreCase("hot")||
				 wc.equalsIgnoreCase("mostly sunny")
		){
			// "hot" shares the clear icon; only "cold" has its own temperature icon.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_clear);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("heavy snow")||
				 wc.equalsIgnoreCase("snow")||
				 wc.equalsIgnoreCase("light snow")||
				 wc.equalsIgnoreCase("light snow showers")||
				 wc.equalsIgnoreCase("blowing snow")||
				 wc.equalsIgnoreCase("scattered snow showers")||
				 wc.equalsIgnoreCase("snow showers")
		){
			// "scattered snow showers" never reaches this branch, for the reason given at the
			// rain-and-snow group; the other six phrases do.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_snow);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("showers")||
				 wc.equalsIgnoreCase("freezing rain")||
				 wc.equalsIgnoreCase("rain")||
				 wc.equalsIgnoreCase("light rain")||
				 wc.equalsIgnoreCase("light rain/windy")||
				 wc.equalsIgnoreCase("light rain/freezing rain")||
				 wc.equalsIgnoreCase("scattered showers")||
				 wc.equalsIgnoreCase("showers")||
				 wc.equalsIgnoreCase("shower")||
				 wc.equalsIgnoreCase("am showers")||
				 wc.equalsIgnoreCase("pm showers")
		){
			// Slashed phrases such as "light rain/windy" count as rain, not wind, because only
			// this group lists them.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_rain);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("windy")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_windy);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("mist")){
			// An explicit "mist" gives the same icon as the fallback below, so on screen a match
			// here and no match at all look alike.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_mist);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("fog")||wc.equalsIgnoreCase("foggy")) {
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_fog);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}
		else{
			// Fallback for anything unlisted, the empty string included, so every call leaves
			// imgday1 holding some icon rather than the layout's own image.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_mist);
			dr = new BitmapDrawable(myImage);
			imgday1.setImageDrawable(dr);
		}
	}
	
	/**
	 * Same phrase table and order as check_weather_conditions_1, but writes to imgday2. A phrase
	 * added to one method must be added to all five to keep the days consistent.
	 */
	void check_weather_conditions_2(String wc){
		if(wc.equalsIgnoreCase("tornado")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_tornado);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("tropical storm")||
				wc.equalsIgnoreCase("severe thunderstorms")||
				wc.equalsIgnoreCase("thunderstorms")||
				wc.equalsIgnoreCase("storm")||
				wc.equalsIgnoreCase("stormy")||
				wc.equalsIgnoreCase("isolated thunderstorms")||
				wc.equalsIgnoreCase("isolated storms")||
				wc.equalsIgnoreCase("isolated storm")||
				wc.equalsIgnoreCase("scattered thunderstorms")||
				wc.equalsIgnoreCase("scattered storms")||
				wc.equalsIgnoreCase("scattered storms")
				
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_thunderstorm);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("mixed rain and snow")||
				wc.equalsIgnoreCase("mixed rain and sleet")||
				wc.equalsIgnoreCase("scattered snow showers")
		){
			// As for day 1, "scattered snow showers" stops here before the snow group is tested.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_rainsnow);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("sleet")||
				wc.equalsIgnoreCase("mixed snow and sleet")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_sleet);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("drizzle")||
				  wc.equalsIgnoreCase("light drizzle")||
				  wc.equalsIgnoreCase("freezing drizzle")||				
				  wc.equalsIgnoreCase("light freezing drizzle")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_drizzle);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("hail")||
				wc.equalsIgnoreCase("mixed rain and hail")
				
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_hail);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("dust")||
				wc.equalsIgnoreCase("dusty")||
				wc.equalsIgnoreCase("haze")||
				wc.equalsIgnoreCase("hazy")||
				wc.equalsIgnoreCase("blustery")||
				wc.equalsIgnoreCase("bluster")||
				wc.equalsIgnoreCase("smoke")||
				wc.equalsIgnoreCase("smoky")                                              
				
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_haze);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("cold")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_cold);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("cloudy")||
				wc.equalsIgnoreCase("mostly cloudy")||
				wc.equalsIgnoreCase("partly cloudy")||
				wc.equalsIgnoreCase("partly cloudy/wind")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_cloudy);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("clear")||
				 wc.equalsIgnoreCase("sunny")||
				 wc.equalsIgnoreCase("fair")||
				 wc.equalsIgnoreCase("hot")||
				 wc.equalsIgnoreCase("mostly sunny")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_clear);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("heavy snow")||
				 wc.equalsIgnoreCase("snow")||
				 wc.equalsIgnoreCase("light snow")||
				 wc.equalsIgnoreCase("light snow showers")||
				 wc.equalsIgnoreCase("blowing snow")||
				 wc.equalsIgnoreCase("scattered snow showers")||
				 wc.equalsIgnoreCase("snow showers")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_snow);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("showers")||
				 wc.equalsIgnoreCase("freezing rain")||
				 wc.equalsIgnoreCase("rain")||
				 wc.equalsIgnoreCase("light rain")||
				 wc.equalsIgnoreCase("light rain/windy")||
				 wc.equalsIgnoreCase("light rain/freezing rain")||
				 wc.equalsIgnoreCase("scattered showers")||
				 wc.equalsIgnoreCase("showers")||
				 wc.equalsIgnoreCase("shower")||
				 wc.equalsIgnoreCase("am showers")||
				 wc.equalsIgnoreCase("pm showers")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_rain);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("windy")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_windy);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("mist")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_mist);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("fog")||wc.equalsIgnoreCase("foggy")) {
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_fog);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}
		else{
			// Unmatched phrases for day 2 also get wf_mist.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_mist);
			dr = new BitmapDrawable(myImage);
			imgday2.setImageDrawable(dr);
		}
	}
	
	/**
	 * Same phrase table and order as check_weather_conditions_1, writing to imgday3; same non-null
	 * requirement on wc.
	 */
	void check_weather_conditions_3(String wc){
		if(wc.equalsIgnoreCase("tornado")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_tornado);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("tropical storm")||
				wc.equalsIgnoreCase("severe thunderstorms")||
				wc.equalsIgnoreCase("thunderstorms")||
				wc.equalsIgnoreCase("storm")||
				wc.equalsIgnoreCase("stormy")||
				wc.equalsIgnoreCase("isolated thunderstorms")||
				wc.equalsIgnoreCase("isolated storms")||
				wc.equalsIgnoreCase("isolated storm")||
				wc.equalsIgnoreCase("scattered thunderstorms")||
				wc.equalsIgnoreCase("scattered storms")||
				wc.equalsIgnoreCase("scattered storms")
				
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_thunderstorm);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("mixed rain and snow")||
				wc.equalsIgnoreCase("mixed rain and sleet")||
				wc.equalsIgnoreCase("scattered snow showers")
		){
			// First-match order again sends "scattered snow showers" to wf_rainsnow.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_rainsnow);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("sleet")||
				wc.equalsIgnoreCase("mixed snow and sleet")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_sleet);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("drizzle")||
				  wc.equalsIgnoreCase("light drizzle")||
				  wc.equalsIgnoreCase("freezing drizzle")||				
				  wc.equalsIgnoreCase("light freezing drizzle")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_drizzle);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("hail")||
				wc.equalsIgnoreCase("mixed rain and hail")
				
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_hail);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("dust")||
				wc.equalsIgnoreCase("dusty")||
				wc.equalsIgnoreCase("haze")||
				wc.equalsIgnoreCase("hazy")||
				wc.equalsIgnoreCase("blustery")||
				wc.equalsIgnoreCase("bluster")||
				wc.equalsIgnoreCase("smoke")||
				wc.equalsIgnoreCase("smoky")                                              
				
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_haze);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("cold")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_cold);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("cloudy")||
				wc.equalsIgnoreCase("mostly cloudy")||
				wc.equalsIgnoreCase("partly cloudy")||
				wc.equalsIgnoreCase("partly cloudy/wind")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_cloudy);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("clear")||
				 wc.equalsIgnoreCase("sunny")||
				 wc.equalsIgnoreCase("fair")||
				 wc.equalsIgnoreCase("hot")||
				 wc.equalsIgnoreCase("mostly sunny")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_clear);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("heavy snow")||
				 wc.equalsIgnoreCase("snow")||
				 wc.equalsIgnoreCase("light snow")||
				 wc.equalsIgnoreCase("light snow showers")||
				 wc.equalsIgnoreCase("blowing snow")||
				 wc.equalsIgnoreCase("scattered snow showers")||
				 wc.equalsIgnoreCase("snow showers")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_snow);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("showers")||
				 wc.equalsIgnoreCase("freezing rain")||
				 wc.equalsIgnoreCase("rain")||
				 wc.equalsIgnoreCase("light rain")||
				 wc.equalsIgnoreCase("light rain/windy")||
				 wc.equalsIgnoreCase("light rain/freezing rain")||
				 wc.equalsIgnoreCase("scattered showers")||
				 wc.equalsIgnoreCase("showers")||
				 wc.equalsIgnoreCase("shower")||
				 wc.equalsIgnoreCase("am showers")||
				 wc.equalsIgnoreCase("pm showers")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_rain);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("windy")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_windy);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("mist")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_mist);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("fog")||wc.equalsIgnoreCase("foggy")) {
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_fog);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}
		else{
			// Fallback for day 3, identical to the other days.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_mist);
			dr = new BitmapDrawable(myImage);
			imgday3.setImageDrawable(dr);
		}
	}
	
	/**
	 * Same phrase table and order as check_weather_conditions_1, writing to imgday4.
	 */
	void check_weather_conditions_4(String wc){
		if(wc.equalsIgnoreCase("tornado")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_tornado);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("tropical storm")||
				wc.equalsIgnoreCase("severe thunderstorms")||
				wc.equalsIgnoreCase("thunderstorms")||
				wc.equalsIgnoreCase("storm")||
				wc.equalsIgnoreCase("stormy")||
				wc.equalsIgnoreCase("isolated thunderstorms")||
				wc.equalsIgnoreCase("isolated storms")||
				wc.equalsIgnoreCase("isolated storm")||
				wc.equalsIgnoreCase("scattered thunderstorms")||
				wc.equalsIgnoreCase("scattered storms")||
				wc.equalsIgnoreCase("scattered storms")
				
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_thunderstorm);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("mixed rain and snow")||
				wc.equalsIgnoreCase("mixed rain and sleet")||
				wc.equalsIgnoreCase("scattered snow showers")
		){
			// "scattered snow showers" for day 4 also stops at this group.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_rainsnow);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("sleet")||
				wc.equalsIgnoreCase("mixed snow and sleet")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_sleet);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("drizzle")||
				  wc.equalsIgnoreCase("light drizzle")||
				  wc.equalsIgnoreCase("freezing drizzle")||				
				  wc.equalsIgnoreCase("light freezing drizzle")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_drizzle);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("hail")||
				wc.equalsIgnoreCase("mixed rain and hail")
				
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_hail);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("dust")||
				wc.equalsIgnoreCase("dusty")||
				wc.equalsIgnoreCase("haze")||
				wc.equalsIgnoreCase("hazy")||
				wc.equalsIgnoreCase("blustery")||
				wc.equalsIgnoreCase("bluster")||
				wc.equalsIgnoreCase("smoke")||
				wc.equalsIgnoreCase("smoky")                                              
				
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_haze);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("cold")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_cold);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("cloudy")||
				wc.equalsIgnoreCase("mostly cloudy")||
				wc.equalsIgnoreCase("partly cloudy")||
				wc.equalsIgnoreCase("partly cloudy/wind")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_cloudy);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("clear")||
				 wc.equalsIgnoreCase("sunny")||
				 wc.equalsIgnoreCase("fair")||
				 wc.equalsIgnoreCase("hot")||
				 wc.equalsIgnoreCase("mostly sunny")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_clear);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("heavy snow")||
				 wc.equalsIgnoreCase("snow")||
				 wc.equalsIgnoreCase("light snow")||
				 wc.equalsIgnoreCase("light snow showers")||
				 wc.equalsIgnoreCase("blowing snow")||
				 wc.equalsIgnoreCase("scattered snow showers")||
				 wc.equalsIgnoreCase("snow showers")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_snow);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("showers")||
				 wc.equalsIgnoreCase("freezing rain")||
				 wc.equalsIgnoreCase("rain")||
				 wc.equalsIgnoreCase("light rain")||
				 wc.equalsIgnoreCase("light rain/windy")||
				 wc.equalsIgnoreCase("light rain/freezing rain")||
				 wc.equalsIgnoreCase("scattered showers")||
				 wc.equalsIgnoreCase("showers")||
				 wc.equalsIgnoreCase("shower")||
				 wc.equalsIgnoreCase("am showers")||
				 wc.equalsIgnoreCase("pm showers")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_rain);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("windy")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_windy);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("mist")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_mist);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("fog")||wc.equalsIgnoreCase("foggy")) {
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_fog);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}
		else{
			// Fallback for day 4, identical to the other days.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_mist);
			dr = new BitmapDrawable(myImage);
			imgday4.setImageDrawable(dr);
		}
	}
	
	/**
	 * Same phrase table and order as check_weather_conditions_1, writing to imgday5. It is the
	 * last of the five calls, so its bitmap is the one left in myImage.
	 */
	void check_weather_conditions_5(String wc){
		if(wc.equalsIgnoreCase("tornado")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_tornado);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("tropical storm")||
				wc.equalsIgnoreCase("severe thunderstorms")||
				wc.equalsIgnoreCase("thunderstorms")||
				wc.equalsIgnoreCase("storm")||
				wc.equalsIgnoreCase("stormy")||
				wc.equalsIgnoreCase("isolated thunderstorms")||
				wc.equalsIgnoreCase("isolated storms")||
				wc.equalsIgnoreCase("isolated storm")||
				wc.equalsIgnoreCase("scattered thunderstorms")||
				wc.equalsIgnoreCase("scattered storms")||
				wc.equalsIgnoreCase("scattered storms")
				
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_thunderstorm);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("mixed rain and snow")||
				wc.equalsIgnoreCase("mixed rain and sleet")||
				wc.equalsIgnoreCase("scattered snow showers")
		){
			// "scattered snow showers" for day 5 also stops at this group.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_rainsnow);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("sleet")||
				wc.equalsIgnoreCase("mixed snow and sleet")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_sleet);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("drizzle")||
				  wc.equalsIgnoreCase("light drizzle")||
				  wc.equalsIgnoreCase("freezing drizzle")||				
				  wc.equalsIgnoreCase("light freezing drizzle")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_drizzle);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("hail")||
				wc.equalsIgnoreCase("mixed rain and hail")
				
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_hail);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("dust")||
				wc.equalsIgnoreCase("dusty")||
				wc.equalsIgnoreCase("haze")||
				wc.equalsIgnoreCase("hazy")||
				wc.equalsIgnoreCase("blustery")||
				wc.equalsIgnoreCase("bluster")||
				wc.equalsIgnoreCase("smoke")||
				wc.equalsIgnoreCase("smoky")                                              
				
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_haze);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("cold")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_cold);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("cloudy")||
				wc.equalsIgnoreCase("mostly cloudy")||
				wc.equalsIgnoreCase("partly cloudy")||
				wc.equalsIgnoreCase("partly cloudy/wind")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_cloudy);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("clear")||
				 wc.equalsIgnoreCase("sunny")||
				 wc.equalsIgnoreCase("fair")||
				 wc.equalsIgnoreCase("hot")||
				 wc.equalsIgnoreCase("mostly sunny")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_clear);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("heavy snow")||
				 wc.equalsIgnoreCase("snow")||
				 wc.equalsIgnoreCase("light snow")||
				 wc.equalsIgnoreCase("light snow showers")||
				 wc.equalsIgnoreCase("blowing snow")||
				 wc.equalsIgnoreCase("scattered snow showers")||
				 wc.equalsIgnoreCase("snow showers")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_snow);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("showers")||
				 wc.equalsIgnoreCase("freezing rain")||
				 wc.equalsIgnoreCase("rain")||
				 wc.equalsIgnoreCase("light rain")||
				 wc.equalsIgnoreCase("light rain/windy")||
				 wc.equalsIgnoreCase("light rain/freezing rain")||
				 wc.equalsIgnoreCase("scattered showers")||
				 wc.equalsIgnoreCase("showers")||
				 wc.equalsIgnoreCase("shower")||
				 wc.equalsIgnoreCase("am showers")||
				 wc.equalsIgnoreCase("pm showers")
		){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_rain);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("windy")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_windy);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if(wc.equalsIgnoreCase("mist")){
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_mist);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}else if (wc.equalsIgnoreCase("fog")||wc.equalsIgnoreCase("foggy")) {
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_fog);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}
		else{
			// Fallback for day 5; after it returns, dr and myImage refer to this icon.
			myImage = BitmapFactory.decodeResource(getResources(), R.drawable.wf_mist);
			dr = new BitmapDrawable(myImage);
			imgday5.setImageDrawable(dr);
		}
	}
	
	
	/**
	 * Requests portrait only when the default display reports rotation 0 or 90. For 180 and 270
	 * the default case changes nothing, leaving the portrait request from onCreate in place. It
	 * also stores the display in the display field.
	 */
	private void mLockScreenRotation() {
        // Keep the screen in portrait for the current display rotation
        display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
    	// The value returned is one of the Surface.ROTATION_ constants matched by the cases below.
    	switch (display.getOrientation()) {
        case Surface.ROTATION_0:
       
        	// Rotation 0 gives the same portrait request onCreate already made.
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        	break;
        case Surface.ROTATION_90:
       
    	 	// Rotation 90 also maps to portrait, not landscape, so a sideways device is still
    	 	// asked for the portrait layout.
    	 	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        	break;
		// Rotations 180 and 270 land here, and no new request is made.
		default:
			break;
        }
    }
	
}
