/*
 * Holds one city's weather report as plain strings, filled in field by field through setters. Most
 * setters take a pair: the first argument goes into a label field and the second into a matching
 * ...Value field, and the getter returns only the second. Latitude, longitude, distance, unit,
 * speed and speed unit are set and read singly. Nothing is parsed or converted here, and any
 * getter returns null until its setter has run.
 */
package ah.woeid;

import android.content.Context;
import android.util.Log;

public class CurrentCondition {

	/**
	 * Stored by the constructor; no other method in this class reads it.
	 */
	Context ctx;
	/**
	 * Label half of each pair, written by the two-argument setters from their first argument.
	 */
	String cond,date,location,weatherCondition,latitude,longitude,
	       humidity,vis,temprature,temp,high,day,low,pressure,rise,sunset,unitp,speed,spunit;
	/**
	 * Value half of each pair; these are what the getters return, so getHumidity() gives back the
	 * second argument passed to setHumidity().
	 */
	String condValue,dateValue,locationValue,weatherConditionValue,windCondition,windConditionValue,
		    humidityValue,visValue,tempValue,tempratureValue,highValue,dayValue,lowValue,
		    pressureValue,riseValue,sunsetValue,disValue;
	/**
	 * The argument order is label then value: setCond("Condition", "Cloudy") makes getCond()
	 * return "Cloudy".
	 */
	public void setCond(String cond,String condition)
	{
		this.condValue=condition;
		this.cond=cond;
	}
	
	public String getCond()
	{
		return condValue;
	}
	
	public void setDate(String date,String dateValue)
	{
		this.date=date;
		this.dateValue=dateValue;
	}
	
	public String getDate()
	{
		return dateValue;
	}

	public CurrentCondition(Context ctx)
	{
	  this.ctx=ctx;
	}
	
	
	public void setDis(String Distance)
	{
		this.disValue=Distance;
	}
	
	public String getDis()
	{
		return disValue;
	}
	
	
	/**
	 * Writes the wind... fields, which getCondition() reads; this pair is separate from condValue
	 * behind getCond(), so the two getters can return different strings.
	 */
	public void setCondition(String condition,String Value)
	{
	    this.windConditionValue=Value;
		this.windCondition=condition; 
	}
	
	public String getCondition()
	{
		return windConditionValue;
	}
	
	public void setLocation(String location,String Value)
	{
	    this.locationValue=Value;
		this.location=location; 
	}
	
	public String getLocation()
	{
		return locationValue;
	}
	
	public void setHumidity(String humidity,String Value)
	{	
		this.humidityValue=Value;
		this.humidity=humidity;
	}
	
	public String getHumidity()
	{
		return humidityValue;
	}
	
	public void setVis(String vis,String Value)
	{
		this.visValue=Value;
		this.vis=vis;
	}
	public String getVis()
	{
	   return visValue;	
	}
	
	/**
	 * temp/tempValue and temprature/tempratureValue are two independent pairs, so setting one does
	 * not change what the other getter returns.
	 */
	public void setTemp(String Temp,String Value)
	{
	    this.tempValue=Value;
		this.temp=Temp;
	}
	public String getTemp()
	{
		return tempValue;
	}
	
	public void setTemprature(String temp,String Value)
	{
		this.tempratureValue=Value;
		this.temprature=temp;
	}
	
	public String getTemprature()
	{
		return tempratureValue;
	}
	
	
	public void setWeather(String weather,String Value)
	{
		this.weatherConditionValue=Value; 
		this.weatherCondition=weather; 
	}
	 public String getWeather()
	 {	
		 // The value is concatenated onto an empty string, so a null is logged as "null" instead
		 // of throwing.
		 Log.d("getweathercondition()=>",""+weatherConditionValue);
		return weatherConditionValue;
	 }
	 
	 public void setLatitude(String latitude)
	 {
		this.latitude=latitude;
	 }
	 
	 public String getLatitude()
	 {
		return latitude;
	 }
	 
	 public void setLongitude(String longitude)
	 {
	  this.longitude=longitude;
	 }
	 
	 public String getLongitude()
	 {
	   return longitude;
	 }
	 
	//......... forecaste getter .setter
	 public void setHigh(String high,String val)
	 {
		 // The forecast setters for high, day and low keep the same label-then-value order, with
		 // the label stored first.
		 this.high=high;
		 highValue=val;
	 }
	 public String getHigh()
	 {
		return highValue; 
	 }
	 
	 public void setDay(String day,String val)
	 {
	  this.day=day;
	  dayValue=val;
	 }
	 
	 public String getDay()
	 {
		return dayValue; 
	 }

	 public void setLow(String low,String val)
	 {
		this.low=low; 
		lowValue=val;
	 }
	 
	 public String getLow()
	 {
		return lowValue; 
	 }
	 
	 //............extra data
	 public void setPressure(String pres,String val)
	 {
	  this.pressure=pres;
	  this.pressureValue=val;
	 }
	 
	 public String getPressure()
	 {
		return pressureValue; 
	 }
	 
	 public void setSunrise(String sun,String Value)
	 {
	   this.rise=sun;
	   this.riseValue=Value;
	 }
	 
	 public String getSunrise()
	 {
		return riseValue; 
	 }
	 
	 public void setSunset(String set,String value)
	 {
		this.sunset=set; 
		sunsetValue=value;
	 }
	 
	 public String getSunset()
	 {
		return sunsetValue; 
	 }
	 
	 

	 //........unit object
	 public void setUnitp(String unit)
	 {
		// The single-value setters from here on keep exactly what is passed, with no label.
		this.unitp=unit; 
	 }

	 public String getUnitp()
	 {
		return unitp; 
	 }
	 
	 public void setSpeed(String speed)
	 {
		this.speed=speed; 
	 }
	 public String getSpeed()
	 {
		return speed; 
	 }
	 public void setSpeedu(String u)
	 {
		spunit=u; 
	 }
	 public String getSpeedu()
	 {
		return spunit; 
	 }
	 	 
}
