/*
 * Shows a waiting screen and writes a trace line each time its view is created, so the log marks
 * every rebuild of this screen.
 */
package it.dt.scopaa15.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.dt.scopaa15.R;

import android.support.v4.app.Fragment;
import unnamed.Trace;

public class WaitChangeDensityScreenFragment extends Fragment {

    public WaitChangeDensityScreenFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Trace.log("WaitChangeDensityScreenFragment onCreateView");

        return inflater.inflate(R.layout.fragment_wait_change_density, container, false);
    }

}
