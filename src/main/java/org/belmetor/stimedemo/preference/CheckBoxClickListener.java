package org.belmetor.stimedemo.preference;

import android.content.DialogInterface;

/**
 * Writes each checkbox toggle straight into the preference's shared checkedItems array.
 */
final class CheckBoxClickListener implements DialogInterface.OnMultiChoiceClickListener {
	/**
	 * Preference that is used as bridge for checked state.
	 */
	private CheckBoxListPreference preference;
	
	/**
	 * Creates a new click listener for given list
	 * preference.
	 * 
	 * @param preference Preference to be controlled.
	 */
	CheckBoxClickListener(CheckBoxListPreference preference) {
		this.preference = preference;
	}	
	
	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which is the clicked row's index in the entries, matching the slot in checkedItems.
		preference.checkedItems[which] = isChecked;
	}
}
