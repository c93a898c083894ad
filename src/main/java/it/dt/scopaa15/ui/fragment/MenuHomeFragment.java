/*
 * Builds the home menu: onCreateView inflates the layout, may relabel the touchscreen button by
 * the current year, then hands the root to setupButtons to wire clicks, touch feedback and
 * blinking. Every click ends in onClick, which forwards the view id to the listener stored in
 * onAttach, so attachment must come before any click. The touch listener and the click listener
 * share each icon, and the touch listener leaves the event unconsumed so the click still fires.
 */
package it.dt.scopaa15.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.Calendar;

import it.dt.scopaa15.R;

import android.support.v4.app.Fragment;
import unnamed.MenuClickListener;

/**
 * Home menu. The two text buttons and the three icon buttons each report their own view id to the
 * host's MenuClickListener when clicked.
 */
public class MenuHomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Empty public constructor so the framework can recreate the fragment on its own, for example
     * after a configuration change.
     */
    public MenuHomeFragment() {
    }

    /**
     * Host activity cast in onAttach; null until then, and onClick calls it without a check.
     */
    private MenuClickListener listener;

    /**
     * Text buttons, each given the click handler and its own blink animation.
     */
    private int[] buttonIds = { R.id.play_multiplayer1_button, R.id.play_touchscreen1_button };
    /**
     * Icon buttons; the touch listener's switch handles exactly these three ids to pick the
     * pressed image and hide the other two.
     */
    private int[] imageButtonIds = { R.id.settings_button, R.id.tutorial_button, R.id.statistics_button };

    /**
     * Reads getActivity() for the animation context, so it needs the fragment attached;
     * onCreateView calls it on the freshly inflated root.
     */
    private void setupButtons(View root) {
        final LinearLayout backgroundLayout = root.findViewById(R.id.background);

        for (int buttonId : buttonIds) {
            Button button = root.findViewById(buttonId);
            button.setOnClickListener(this);

            // A separate Animation is loaded for each button, so no two views share one instance.
            Animation blinkAnimation = AnimationUtils.loadAnimation(this.getActivity().getApplicationContext(), R.anim.blink_button);
            button.startAnimation(blinkAnimation);
        }

        for (int buttonId : imageButtonIds) {
            final ImageButton button = root.findViewById(buttonId);
            button.setOnClickListener(this);

            // While an icon is held, the background and the touched icon switch to their pressed
            // images and the other two icons are hidden. ACTION_UP or ACTION_CANCEL restores all
            // three icons and the background.
            button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Other actions, such as ACTION_MOVE, match neither branch and change nothing.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        backgroundLayout.setBackgroundResource(R.drawable.backgroundpressed);

                        int buttonId = v.getId();
                        switch (buttonId) {
                            case R.id.settings_button:
                                ((ImageButton)root.findViewById(R.id.settings_button)).setImageResource(R.drawable.settingspressed);
                                root.findViewById(R.id.tutorial_button).setVisibility(View.INVISIBLE);
                                root.findViewById(R.id.statistics_button).setVisibility(View.INVISIBLE);
                                break;
                            case R.id.tutorial_button:
                                ((ImageButton)root.findViewById(R.id.tutorial_button)).setImageResource(R.drawable.tutorialpressed);
                                root.findViewById(R.id.settings_button).setVisibility(View.INVISIBLE);
                                root.findViewById(R.id.statistics_button).setVisibility(View.INVISIBLE);
                                break;
                            case R.id.statistics_button:
                                ((ImageButton)root.findViewById(R.id.statistics_button)).setImageResource(R.drawable.statisticspressed);
                                root.findViewById(R.id.settings_button).setVisibility(View.INVISIBLE);
                                root.findViewById(R.id.tutorial_button).setVisibility(View.INVISIBLE);
                                break;
                            default:
                                break;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        backgroundLayout.setBackgroundResource(R.drawable.background);

                        ((ImageButton)root.findViewById(R.id.settings_button)).setImageResource(R.drawable.settings);
                        ((ImageButton)root.findViewById(R.id.tutorial_button)).setImageResource(R.drawable.tutorial);
                        ((ImageButton)root.findViewById(R.id.statistics_button)).setImageResource(R.drawable.statistics);

                        root.findViewById(R.id.settings_button).setVisibility(View.VISIBLE);
                        root.findViewById(R.id.tutorial_button).setVisibility(View.VISIBLE);
                        root.findViewById(R.id.statistics_button).setVisibility(View.VISIBLE);
                    }
                    // Returning false leaves the event unconsumed, so the button still handles it
                    // and fires onClick on release; returning true would swallow the click.
                    return false;
                }
            });
        }

        // The whole background layout also blinks, with its own instance of the same animation
        // resource.
        Animation blinkAnimation = AnimationUtils.loadAnimation(this.getActivity().getApplicationContext(), R.anim.blink_button);
        backgroundLayout.startAnimation(blinkAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_menu_home, container, false);

        // Reads the device clock each time the view is built; when the calendar year is past the
        // one in the check, the touchscreen button shows play_touchscreen_nc, otherwise it keeps
        // the layout's text.
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        if (currentYear > 2015)
            ((Button) v.findViewById(R.id.play_touchscreen1_button)).setText(R.string.play_touchscreen_nc);

        setupButtons(v);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement MenuClickListener; any other activity fails here with
        // ClassCastException.
        listener = (MenuClickListener)activity;
    }

    @Override
    public void onClick(View v) {
        // Only the id goes out; the host decides what each button does.
        listener.onMenuClick(v.getId());
    }

}
