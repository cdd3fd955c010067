/*
 * Shows a compass image that turns to match the orientation sensor's first value, which it also
 * shows as whole degrees. The listener is registered in onResume and removed in onPause, so
 * readings arrive only while the screen is in the foreground. The first reading only sets the
 * reference angle; each later reading goes through rotate_if_turned, which starts a one second
 * rotation only when the angle has moved enough.
 */
package ah.woeid;

import android.app.Activity;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class compass extends Activity implements SensorListener {

	TextView tvgetint,tvtitle;
	/**
	 * Heading in whole degrees that the image was last turned to, or the first reading before any
	 * turn.
	 */
	int fark = 0;
	/**
	 * Zero until the first reading arrives; after that it stays at one.
	 */
	int count = 0;
	static final int sensor = SensorManager.SENSOR_ORIENTATION;
	SensorManager sensorManager;
	ImageView imgcompass;
	String[] mFragmentTitles;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compass);
		tvgetint = (TextView) findViewById(R.id.tvgetint);
		tvtitle=(TextView)findViewById(R.id.tvtitle);
		tvtitle.setText("Compass");
		
			

		// sensor compass
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		tvgetint.setText("Degree");
		imgcompass = (ImageView) findViewById(R.id.compass);
	}

	public void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensor);
		
	}

	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
		
	}

	public void onAccuracyChanged(int sensor, int accuracy) {
	}


	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ORIENTATION) {
			int computeangle = (int) values[0];
			tvgetint.setText("" + computeangle);
			// Example: a first reading of 90 stores 90 with no animation; a later 93 is ignored,
			// and 96 turns the image.
			if (count == 0) {
				fark = computeangle;
				count++;
			} else {
				rotate_if_turned(computeangle);
			}
		}
	}

	void rotate_if_turned(int computeangle) {
		// Changes of under 5 degrees from the angle last turned to are ignored, so small sensor
		// jitter does not start a new one second rotation, while a slow turn still adds up.
		if (Math.abs(fark - computeangle) >= 5) {
			fark = computeangle;
			load_animations(computeangle);
		}
	}

	void load_animations(int computeangle) {
		int imgcompassW = imgcompass.getWidth();
		int imgcompassH = imgcompass.getHeight();
		float h = 0;

		if (imgcompassH == 320) {
			h = (float) ((imgcompassH / 2) - (imgcompassH * .110));
		} else {
			h = (float) ((imgcompassH / 2) - (imgcompassH * .090));
		}

		// Each animation starts from 0 and pivots on the view's centre, ending at the negated
		// heading.
		RotateAnimation rotate = new RotateAnimation(0, -computeangle,
				imgcompassW / 2, imgcompassH / 2);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setDuration(1000);
		// Without fill-after, the image would jump back to 0 degrees when the animation ends.
		rotate.setFillAfter(true);
		imgcompass.startAnimation(rotate);
	}


}
