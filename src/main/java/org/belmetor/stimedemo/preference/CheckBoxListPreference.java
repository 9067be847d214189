package org.belmetor.stimedemo.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A {@link android.preference.ListPreference} with
 * checkboxes instead of radio buttons.
 */
public class CheckBoxListPreference extends ListPreference {
	/**
	 * Holds values for all of the check boxes in
	 * the list preference.
	 */
	boolean[] checkedItems;
	
	/**
	 * Creates a new preference instance.
	 * 
	 * @param context Context in which to create preference.
	 * @param attrs Attributes.
	 */
	public CheckBoxListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// One flag per entry, indexed like getEntries(); callers and the click listener read and
		// write by that index.
		checkedItems = new boolean[getEntries().length];
	}

	/**
	 * Restores the previously selected items for the check
	 * box list preferences.
	 */
	private void restoreCheckedState() {
		// Parse original value.
		// It will also contain # character as first char so we need
		// to respect for that.
		CharSequence value = getValue();
		// The stored value is "#" followed by one digit per entry, so "#101" yields three slots
		// and checks items 0 and 2.
		String[] original = new String[value.length() - 1];
		for (int i = 0; i < value.length() - 1; i++)
			original[i] = "0";
		
		// Each character after the leading "#" becomes one slot; only "1" marks an item as
		// checked.
		for (int i = 0; i < value.length() - 1; i++)
			original[i] = String.valueOf(value.charAt(i + 1));
		
		// Set every item to the state it had on last save
		for (int i = 0; i < original.length; i++)
			checkedItems[i] = original[i].equals("1");
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Nothing is persisted on cancel, so clicks made in the dialog stay only in checkedItems
		// until the next restore.
		if (positiveResult) {
			// If positive button was clicked, we have to persist new values.
			String[] working = new String[getEntries().length];
			// Encodes each flag as "1" or "0" in entry order, e.g. three items with the middle one
			// checked give "010".
			for (int i = 0; i < working.length; i++)
				if (checkedItems[i])
					working[i] = "1";
				else
					working[i] = "0";
			
			// Concat all values together to one string
			String value = "";
			for (int i = 0; i < working.length; i++)
				value += working[i];
			
			// Notify all listeners
			if (callChangeListener("#" + value))
				setValue("#" + value);
		}
	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		CharSequence[] entries = getEntries();
		// Entries are required, because the checkbox array and the stored string are both sized
		// from them.
		if (entries == null)
			throw new IllegalStateException("Dialog builder error.");
		
		// Restore checked state so the items will be selected
		// on dialog show and set multi choice items for this
		// dialog builder.
		restoreCheckedState();
		// The builder shows checkedItems as the initial state, and the listener writes each toggle
		// back into it.
		builder.setMultiChoiceItems(entries, checkedItems, new CheckBoxClickListener(this));
	}
	
	@Override
	public void setEntries(CharSequence[] entries) {
		// The flags are reallocated to the new entry count, which clears every checked state until
		// restoreCheckedState runs.
		super.setEntries(entries);
		
		// Create boolean flags array
		checkedItems = new boolean[entries.length];
	}

}
