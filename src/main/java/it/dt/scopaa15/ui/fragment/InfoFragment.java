/*
 * Shows an info screen with three icon buttons and two text buttons, and reports every click to
 * the host activity. Each click goes through ActionListener.onAction with a fixed integer per
 * button. onAttach stores the host as that listener, so the host must implement it. Pressing an
 * icon button also gives visual feedback. On touch down, the shared button bar gets its pressed
 * shadow, the touched icon gets its pressed image and the other two icons are hidden. On release
 * or cancel, everything is restored.
 */
package it.dt.scopaa15.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import it.dt.scopaa15.R;

import unnamed.ActionListener;
import android.support.v4.app.Fragment;

public class InfoFragment extends Fragment implements View.OnClickListener {

    // gli id dei bottoni
    private int[] buttonIds = { R.id.contact_button,
            R.id.about_button, R.id.creds_button, };
    // il listener di collegamento con l'esterno
    private ActionListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.info_fragment, container,
                false);

        // The touch listeners of all three icon buttons share this container; they switch its
        // background between the normal and the pressed shadow.
        final LinearLayout layout = root
                .findViewById(R.id.buttons_linearlayout);
        ImageButton imageButton;

        // cerca tutti i bottoni
        for (int idb : buttonIds) {
            // Each id in buttonIds must exist in info_fragment, or setOnClickListener fails on a
            // null view.
            imageButton = root.findViewById(idb);
            imageButton.setOnClickListener(this);
            // The same feedback logic is attached to each icon button, and the switch on the
            // touched view's id picks the icon to highlight.
            imageButton.setOnTouchListener(new ImageButton.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        layout.setBackgroundResource(R.drawable.shadow_pressed);
                        // For example, touching contact_button swaps in
                        // little_contact_icon_pressed and hides about_button and creds_button,
                        // leaving only the touched icon on the pressed bar.
                        switch (v.getId()) {
                            case R.id.contact_button: {
                                ((ImageButton) root
                                        .findViewById(R.id.contact_button))
                                        .setImageResource(R.drawable.little_contact_icon_pressed);
                                root
                                        .findViewById(R.id.about_button)
                                        .setVisibility(View.INVISIBLE);
                                root
                                        .findViewById(R.id.creds_button)
                                        .setVisibility(View.INVISIBLE);
                                // Returning false leaves the touch unconsumed, so the button still
                                // runs its normal handling and onClick fires on release.
                                return false;
                            }
                            case R.id.about_button: {
                                ((ImageButton) root
                                        .findViewById(R.id.about_button))
                                        .setImageResource(R.drawable.little_about_icon_pressed);
                                root
                                        .findViewById(R.id.contact_button)
                                        .setVisibility(View.INVISIBLE);
                                root
                                        .findViewById(R.id.creds_button)
                                        .setVisibility(View.INVISIBLE);
                                return false;
                            }
                            case R.id.creds_button: {
                                ((ImageButton) root
                                        .findViewById(R.id.creds_button))
                                        .setImageResource(R.drawable.little_creds_icon_pressed);
                                root
                                        .findViewById(R.id.contact_button)
                                        .setVisibility(View.INVISIBLE);
                                root
                                        .findViewById(R.id.about_button)
                                        .setVisibility(View.INVISIBLE);
                                return false;
                            }
                        }
                    } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                        // On release or cancel, every icon and every visibility is restored,
                        // whichever button was pressed.
                        layout.setBackgroundResource(R.drawable.shadow);
                        ((ImageButton) root
                                .findViewById(R.id.contact_button)).setImageResource(R.drawable.little_contact_icon);
                        ((ImageButton) root
                                .findViewById(R.id.about_button)).setImageResource(R.drawable.little_about_icon);
                        ((ImageButton) root
                                .findViewById(R.id.creds_button)).setImageResource(R.drawable.little_creds_icon);
                        root
                                .findViewById(R.id.contact_button)
                                .setVisibility(View.VISIBLE);
                        root
                                .findViewById(R.id.about_button)
                                .setVisibility(View.VISIBLE);
                        root
                                .findViewById(R.id.creds_button)
                                .setVisibility(View.VISIBLE);
                    }
                    // Other actions, such as a move, change no visuals and are also left
                    // unconsumed.
                    return false;
                }


            });
        }

        // The rate and share buttons get only the click listener, so they have no pressed-icon
        // feedback.
        Button button = root.findViewById(R.id.rate_button);
        button.setOnClickListener(this);
        button = root.findViewById(R.id.share_button);
        button.setOnClickListener(this);

        return root;
    }

    /*
     * Preleva l'activity che ospita il fragment e crea il listener di
     * collegamento con l'esterno
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This throws ClassCastException if the host does not implement ActionListener. Because
        // the fragment attaches before its view exists, callback is set before any click can
        // arrive.
        callback = (ActionListener) activity;
    }

    @Override
    public void onClick(View v) {
        // Each view id maps to one fixed code passed to the host; for example, the share button
        // sends 13. Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.rate_button: {
                callback.onAction(14);
                break;
            }
            case R.id.share_button: {
                callback.onAction(13);
                break;
            }
            case R.id.contact_button: {
                callback.onAction(5);
                break;
            }
            case R.id.about_button: {
                callback.onAction(6);
                break;
            }
            case R.id.creds_button: {
                callback.onAction(7);
                break;
            }
        }
    }
}
