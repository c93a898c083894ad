/*
 * Dialog preference that asks for confirmation with Si/No buttons. On Si it signs the player out
 * of Google Play Games, disables the category passed through setCategory, and shows a signed-out
 * summary. It keeps no value of its own: onSetInitialValue does nothing, the default is false, and
 * no instance state is saved.
 */
package it.dt.scopaa15.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;

import it.dt.scopaa15.R;

import unnamed.GoogleGameManager;

public class StateSignGoogleDialogPreference extends DialogPreference {

    private PreferenceCategory category = null;

	public StateSignGoogleDialogPreference(Context context) {
		this(context, null);
	}

	public StateSignGoogleDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		setDialogLayoutResource(R.layout.dialog_state_sign_google_preference);
		setPositiveButtonText("Si");
		setNegativeButtonText("No");
		setDialogIcon(null);
	}

    /**
     * Called by the settings screen after lookup. Until then category is null, and sign-out leaves
     * the category enabled.
     */
    public void setCategory(PreferenceCategory cat) {
        category = cat;
    }

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult) {
			MainActivity activity = CustomApplication.getMainActivity();

			// With a main activity registered, its signOut is called, else the manager's.
			if(activity != null)
				activity.signOut();
			else
				GoogleGameManager.getInstance().signOut();

            if(category != null) {
	            category.setEnabled(false);	// disable category
	            category.setSelectable(false);
            }
            // Set the new summary
            setSummary(getContext().getResources().getString(R.string.summary_signed_out));
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return false;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		super.onSaveInstanceState();
		// The superclass state is discarded and null is returned, so nothing is saved for this
		// preference.
		return null;
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {}

}
