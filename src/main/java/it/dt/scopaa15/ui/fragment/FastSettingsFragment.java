package it.dt.scopaa15.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import it.dt.scopaa15.R;

import android.support.v4.app.Fragment;
import unnamed.MenuClickListener;

/**
 * The host activity must implement MenuClickListener.
 */
public class FastSettingsFragment extends Fragment implements
        View.OnClickListener {

    // gli id dei bottoni
    private int[] buttonIds = { R.id.notsound_button,
            R.id.notmusic_button, R.id.notvibration_button, };
    // il listener di collegamento con l'esterno
    private MenuClickListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fast_settings_fragment, container,
                false);

        ImageButton imageButton;

        // cerca tutti i bottoni
        for (int idb : buttonIds) {
            // Every id in buttonIds must exist in the layout, or this cast result is null and
            // setting the listener throws.
            imageButton = root.findViewById(idb);
            imageButton.setOnClickListener(this);
        }

        return root;
    }

    /*
     * Preleva l'activity che ospita il fragment e crea il listener di
     * collegamento con l'esterno
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement MenuClickListener.
        callback = (MenuClickListener) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notsound_button: {

                break;
            }
        }
    }
}
