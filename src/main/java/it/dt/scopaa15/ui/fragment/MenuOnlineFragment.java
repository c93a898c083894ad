/*
 * Shows the online menu, where the signed-in state picks the visible buttons: the login button
 * alone when signed out, the play and logout buttons when signed in. updateButtons applies that
 * rule and stores the state in the fragment arguments under signInKey, so onCreateView can restore
 * it when the view is rebuilt. The host changes the state through setSignedIn. Clicks go to the
 * listener from onAttach, and logout first switches the buttons back to signed out.
 */
package it.dt.scopaa15.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import it.dt.scopaa15.R;

import android.support.v4.app.Fragment;
import unnamed.MenuClickListener;

public class MenuOnlineFragment extends Fragment implements View.OnClickListener {

    public MenuOnlineFragment() {
    }

    /**
     * Argument key for the last signed-in state; when it is absent, onCreateView treats the user
     * as signed out.
     */
    public static String signInKey = "googleSignInKey";

    private MenuClickListener listener;

    private int[] buttonIds = { R.id.login_button, R.id.play_touchscreen1_button, R.id.logout_button };

    /**
     * Returns before storing anything when v is null, which is what getView() gives before
     * onCreateView or after the view is destroyed. getArguments() must not be null, since the
     * state is written into it.
     */
    private void updateButtons(View v, boolean signedIn) {
        if (v == null)
            return;

        getArguments().putBoolean(signInKey, signedIn);

        for (int buttonId : buttonIds) {
            Button button = v.findViewById(buttonId);
            // E.g. signedIn true: login GONE, play and logout VISIBLE; signedIn false gives the
            // reverse.
            button.setVisibility((button.getId() == R.id.login_button && !signedIn || button.getId() != R.id.login_button && signedIn) ? View.VISIBLE : View.GONE);
        }
    }

    private void setupClickListeners(View v) {
        for (int buttonId : buttonIds) {
            Button button = v.findViewById(buttonId);
            button.setOnClickListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu_online, container, false);

        setupClickListeners(v);

        Bundle arguments = getArguments();
        updateButtons(v, arguments.containsKey(signInKey) ? arguments.getBoolean(signInKey) : false);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        listener = (MenuClickListener)activity;
    }

    public void setSignedIn(boolean signedIn) {
        updateButtons(getView(), signedIn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_button:
                // The buttons switch before the listener hears of the logout.
                setSignedIn(false);
                break;
            case R.id.login_button:
                break;
            default:
                break;
        }

        listener.onMenuClick(v.getId());
    }

}
