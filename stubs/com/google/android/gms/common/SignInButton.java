// Stand-in for Google sign-in's SignInButton (not served here): a plain button showing a word.
package com.google.android.gms.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {
    public static final int COLOR_LIGHT = 1;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Accedi");
    }

    // light: dark text on white; any other scheme: white text on blue
    public void setColorScheme(int colorScheme) {
        setBackgroundColor(colorScheme == COLOR_LIGHT ? Color.WHITE : Color.rgb(66, 103, 178));
        setTextColor(colorScheme == COLOR_LIGHT ? Color.DKGRAY : Color.WHITE);
    }
}
