// Stand-in for the live-wallpaper engine: its input, passing touches to the processor set with s()
// and reporting the screen rotation and the accelerometer.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import core.EventListener;
import listeners.InputListener;

public class h_2 implements EventListener, SensorEventListener {

	private final Context context;
	private InputListener processor;
	private float accelerometerX, accelerometerY;

	public h_2 (Context context) {
		this.context = context;
	}

	/** Sets the processor that receives the touches. */
	public void s (InputListener processor) {
		this.processor = processor;
	}

	/** The device's natural orientation, a Configuration.ORIENTATION_* value. */
	public int i () {
		int rotation = j();
		boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		return (rotation == 0 || rotation == 180) == landscape ? Configuration.ORIENTATION_LANDSCAPE
			: Configuration.ORIENTATION_PORTRAIT;
	}

	/** The screen's rotation in degrees: 0, 90, 180 or 270. */
	public int j () {
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return display.getRotation() * 90;
	}

	/** The accelerometer's x, 0 without a reading. */
	public float f () {
		return accelerometerX;
	}

	/** The accelerometer's y, 0 without a reading. */
	public float g () {
		return accelerometerY;
	}

	void register () {
		SensorManager sensors = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	void unregister () {
		((SensorManager)context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
	}

	@Override
	public void onSensorChanged (SensorEvent event) {
		accelerometerX = event.values[0];
		accelerometerY = event.values[1];
	}

	@Override
	public void onAccuracyChanged (Sensor sensor, int accuracy) {
	}

	void touch (MotionEvent event) {
		if (processor == null) return;
		int x = (int)event.getX(), y = (int)event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				processor.touchDown(x, y, 0, 0);
				break;
			case MotionEvent.ACTION_MOVE:
				processor.touchDragged(x, y, 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				processor.touchUp(x, y, 0, 0);
				break;
		}
	}
}
