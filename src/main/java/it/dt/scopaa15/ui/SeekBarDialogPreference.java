/*
 * Preference that edits an integer in a configurable range through a dialog holding a SeekBar and
 * a text label. The bounds and an optional suffix come from XML attributes, with defaults of 0 and
 * 100. setValue clamps into the range and only persists and notifies when the value actually
 * changes. The SeekBar works on an offset scale from 0 to max minus min, so the dialog adds or
 * subtracts minValue to convert. Range and value travel through SavedState across instance-state
 * saving.
 */
package it.dt.scopaa15.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import it.dt.scopaa15.R;

public class SeekBarDialogPreference extends DialogPreference {
	private SeekBar seekBar;
	private TextView valueView;
	private int minValue, maxValue, value;
	private CharSequence suffix;

	public SeekBarDialogPreference(Context context) {
		this(context, null);
	}

	public SeekBarDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray seekBarTheme = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SeekBarDialogPreference, 0, 0);

		try {
			// Min is set before max. With value and maxValue both still 0, setMinValue(5) clamps
			// value to max(min(5,0),5) = 5, and setMaxValue(100) then keeps 5.
			setMinValue(seekBarTheme.getInteger(R.styleable.SeekBarDialogPreference_minValue, 0));
			setMaxValue(seekBarTheme.getInteger(R.styleable.SeekBarDialogPreference_maxValue, 100));
			setSuffix(seekBarTheme.getString(R.styleable.SeekBarDialogPreference_suffix));
		} finally {
			// Recycling in finally releases the TypedArray even if reading an attribute throws.
			seekBarTheme.recycle();
		}

		setDialogLayoutResource(R.layout.dialog_seekbar_preference);
		setPositiveButtonText(android.R.string.ok);
		setNegativeButtonText(android.R.string.cancel);
		setDialogIcon(null);
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
		setValue(Math.max(value, this.minValue));
	}

	public void setSuffix(CharSequence suffix) {
		this.suffix = suffix;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		setValue(Math.min(value, this.maxValue));
	}

	public int getValue() {
		return value;
	}

	/**
	 * Clamps into [minValue, maxValue]. With a range of 10..50, 70 becomes 50 and 3 becomes 10. If
	 * minValue exceeds maxValue, minValue wins because it is applied last.
	 */
	public void setValue(int value) {
		value = Math.max(Math.min(value, maxValue), minValue);

		// An unchanged value skips both persisting and change notification.
		if (value != this.value) {
			this.value = value;
			persistInt(value);
			notifyChanged();
		}
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		// Get the value TextView and the SeekBar from the dialog layout
		valueView = view.findViewById(R.id.seekBarPrefValue);
		seekBar = view.findViewById(R.id.seekBarPref);
		final SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
				// Progress is offset from the minimum, so progress 0 with minValue 10 shows "10",
				// followed by the suffix when one is set.
				String t = String.valueOf(value + minValue);
				valueView.setText(suffix == null ? t : t.concat(suffix.toString()));
			}
			@Override
			public void onStartTrackingTouch(SeekBar seek) {}
			@Override
			public void onStopTrackingTouch(SeekBar seek) {}
		};
		seekBar.setOnSeekBarChangeListener(listener);

		// A range of 10..50 gives a bar of 0..40, and a value of 25 sits at progress 15.
		seekBar.setMax(maxValue - minValue);
		seekBar.setProgress(value - minValue);
		// At the minimum the progress stays 0 and no change is reported, so the text is set here.
		listener.onProgressChanged(seekBar, seekBar.getProgress(), false);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult) {
			// Converts progress back by adding minValue. callChangeListener lets a listener veto
			// the new value before it is stored.
			int newValue = seekBar.getProgress() + minValue;
			if (callChangeListener(newValue)) setValue(newValue);
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// The XML default is read as an int, or 0 when absent.
		return a.getInt(index, 0);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only state of exactly the SavedState class is unpacked; any other state goes straight to
		// the superclass.
		if (state == null || !state.getClass().equals(SavedState.class)) {
			// Didn't save state for us in onSaveInstanceState
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState myState = (SavedState) state;
		// The bounds are restored before the value, so setValue clamps against the saved range.
		setMinValue(myState.minValue);
		setMaxValue(myState.maxValue);
		setValue(myState.value);
		super.onRestoreInstanceState(myState.getSuperState());
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState myState = new SavedState(superState);
		myState.minValue = getMinValue();
		myState.maxValue = getMaxValue();
		myState.value = getValue();
		return myState;
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// Takes either the persisted int (0 when none is stored) or the XML default, and both go
		// through setValue's clamping.
		setValue(restoreValue ? getPersistedInt(0) : (Integer)defaultValue);
	}

	static class SavedState extends Preference.BaseSavedState {
		int minValue;
		int maxValue;
		int value;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads the three ints in the same order writeToParcel writes them, so the two must be
		 * kept in step.
		 */
		public SavedState(Parcel source) {
			super(source);

			minValue = source.readInt();
			maxValue = source.readInt();
			value = source.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(minValue);
			dest.writeInt(maxValue);
			dest.writeInt(value);
		}

		@SuppressWarnings("UnusedDeclaration")
		public static final Creator<SavedState> CREATOR =
				new Creator<SavedState>() {
					@Override
					public SavedState createFromParcel(Parcel in) {
						return new SavedState(in);
					}

					@Override
					public SavedState[] newArray(int size) {
						return new SavedState[size];
					}
				};
	}

}
