/*
 * TextView that, in each of its three constructors, replaces its typeface with a font loaded from
 * the asset path named by a string resource.
 */
package it.dt.scopaa15.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import it.dt.scopaa15.R;

public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		super(context);
		applyFont();
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	private void applyFont() {
		// A new Typeface is created from the assets for every instance.
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.font_path_custom));
		setTypeface(typeface);
	}
}
