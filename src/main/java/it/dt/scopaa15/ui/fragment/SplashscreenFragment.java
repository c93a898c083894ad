/*
 * Shows the splash screen by inflating its layout, and keeps no state, arguments or listeners.
 */
package it.dt.scopaa15.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.dt.scopaa15.R;

import android.support.v4.app.Fragment;

public class  SplashscreenFragment extends Fragment {

    public SplashscreenFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splashscreen, container, false);
    }

}
