/*
 * Stores a number from 0 to 20 picked on a seek bar in a dialog, and plays a test announcement
 * whenever the user lets go of the thumb. Opening the dialog loads the persisted value into
 * currVal and the bar. Each move updates currVal. A positive close persists currVal, and lifting
 * the finger broadcasts currVal as a volume percent.
 */
package org.belmetor.stimedemo.preference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import org.belmetor.stimedemo.R;

public class SeekBarPreference extends DialogPreference implements
		SeekBar.OnSeekBarChangeListener {

	private SeekBar seekBar;
	private int defaultValue = 0;
	private int currVal = 0;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read from the android:defaultValue attribute, or 0 if it is absent; it is used until a
		// value has been persisted.
		defaultValue = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "defaultValue",
				0);
	}

	@Override
	protected View onCreateDialogView() {
		currVal = getPersistedInt(defaultValue);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.seekbardialog, null);
		seekBar = (SeekBar) v.findViewById(R.id.dialog_seekbar);
		// With the factor of 5 in onStopTrackingTouch, the range 0 to 20 maps to a volume of 0 to
		// 100 percent.
		seekBar.setMax(20);
		seekBar.setProgress(currVal);
		seekBar.setOnSeekBarChangeListener(this);
		return v;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult) {
			// persist the progress:
			if (shouldPersist()) {
				persistInt(currVal);
			}
			notifyChanged();
		}
	}

	public void onProgressChanged(SeekBar seek, int newVal, boolean fromTouch) {
		currVal = newVal;
	}

	public void onStartTrackingTouch(SeekBar seek) {
	}

	public void onStopTrackingTouch(SeekBar seek) {
		Intent i = new Intent("EQSTime.demo.speakTest");
		Bundle extras = new Bundle();
		// Progress 12 sends 60; progress 0 sends 0, which the receiver treats as silence.
		extras.putInt("EQSTime.demo.extras.volume", currVal * 5);  
		i.putExtras(extras);
		getContext().sendBroadcast(i);
	}

}
