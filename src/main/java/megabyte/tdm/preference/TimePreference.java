/*
 * Lets the user choose a time of day in a 24-hour picker dialog and stores it as an "hour:minute"
 * string preference. The stored or XML default string is parsed into the hour and minute fields
 * first, those fields seed the picker when the dialog opens, and a confirmed choice updates them
 * and is persisted.
 */
package megabyte.tdm.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import vdd.tordw.R;

public class TimePreference extends DialogPreference
{
	private int hour = 0;
	private int minute = 0;
	private TimePicker picker = null;
	
	public TimePreference(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		
		setPositiveButtonText(R.string.doneBtn);
		setNegativeButtonText(R.string.cancelBtn);
	}
	
	@Override
	protected View onCreateDialogView()
	{
		// A new picker is built each time the dialog view is created; the field keeps it so the
		// bind and close callbacks can read and write it.
		picker = new TimePicker(getContext());
		picker.setIs24HourView(true);
		return picker;
	}
	
	@Override
	protected void onBindDialogView(View view)
	{
		super.onBindDialogView(view);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);
		// if OK button pressed
		if (positiveResult)
		{
			hour = picker.getCurrentHour();
			minute = picker.getCurrentMinute();
			
			// Neither part is zero-padded, so 7:05 is stored as "7:5", which onSetInitialValue
			// parses back to hour 7 and minute 5.
			String newValue = hour + ":" + minute;  
			// The fields above are already updated even if the listener rejects the value and
			// nothing is persisted.
			if (callChangeListener(newValue))
			{
				persistString(newValue);
			}
		}
	}
	
	@Override
	protected Object onGetDefaultValue(TypedArray attributes, int index)
	{
		return attributes.getString(index);
	}
	
	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
	{
		String time;
		if (restoreValue)
		{
			// Restore existing state
			
			if (defaultValue == null)
				defaultValue = "00:00";
			
			time = getPersistedString(defaultValue.toString());
		}
		else
		{
			// Set default state from the XML attribute
			time = defaultValue.toString();
		}
		
		// The string must contain a colon with numbers on both sides; otherwise indexing or
		// parsing throws.
		hour = Integer.parseInt(time.split(":")[0]);
		minute = Integer.parseInt(time.split(":")[1]);
	}
}
