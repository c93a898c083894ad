/*
 * Shows an invitation to play and routes the answer to MainActivity. Accepting calls
 * startWaitingGameIfReady(), any other click calls declineInvitation(), and the dialog then
 * closes. showInvitation() puts the inviting player's name in the message when one is given.
 * show() is redirected to showInvitation(), so the message is always set before display.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomButton;
import it.dt.scopaa15.ui.CustomTextView;
import it.dt.scopaa15.ui.MainActivity;

public class InvitationDialog extends Dialog implements View.OnClickListener {

    private MainActivity activity;
    private CustomTextView titleText;
    private CustomTextView messageText;
    private CustomButton positiveButton;
    private CustomButton negativeButton;

    public InvitationDialog(MainActivity activity) {

        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);                  // rimozione titolo
        setContentView(R.layout.info_dialog);

        this.activity = activity;

        titleText = findViewById(R.id.tvTitle);
        titleText.setText(" " + activity.getResources().getString(R.string.dInvitationHeader));
        titleText.setVisibility(View.VISIBLE);

        messageText = findViewById(R.id.tvMessage);
        messageText.setText(activity.getResources().getString(R.string.dInvitationMessage));
        messageText.setVisibility(View.VISIBLE);

        positiveButton = findViewById(R.id.bPositive);
        positiveButton.setText(activity.getResources().getString(R.string.dPositive));
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(this);

        negativeButton = findViewById(R.id.bNegative);
        negativeButton.setText(activity.getResources().getString(R.string.dNegative));
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // The back key and outside touches are ignored; only a button answer closes it.
        setCancelable(false);
    }

    /**
     * A null or blank name falls back to the resource message. Otherwise the trimmed name goes in
     * front of a fixed Italian sentence, so " player7 " becomes "player7 ti ha invitato a giocare,
     * accetti la sfida?".
     */
    public void showInvitation(String invitingPlayerName) {

        if(invitingPlayerName != null &&
                invitingPlayerName.trim().equals("") == false) {
            messageText.setText(invitingPlayerName.trim() + " ti ha invitato a giocare, accetti la sfida?");
        }
        else {
            messageText.setText(activity.getResources().getString(R.string.dInvitationMessage));
        }

        // Calls super.show() directly, because this class's show() would call back into
        // showInvitation().
        super.show();
    }

    @Override
    public void onClick(View view) {

        if((activity != null)) {
            // Positive calls startWaitingGameIfReady(). Every other view, including the negative
            // button, calls declineInvitation().
            if(view.getId() == R.id.bPositive) {
                activity.startWaitingGameIfReady();
            }
            else {
                activity.declineInvitation();
            }
        }

        dismiss();
    }

    /**
     * A plain show() always gives the default message, replacing any name left from an earlier
     * showInvitation() call.
     */
    @Override
    public void show() {
        showInvitation(null);
    }
}
