package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomApplication;

/**
 * Lets the user choose between card game and board game. The id of the pressed button is passed to
 * the main activity's onMenuClick().
 */
public class ChoiceDialog extends Dialog implements View.OnClickListener {

    public ChoiceDialog(Context context) {

        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);                  // rimozione titolo
        setContentView(R.layout.choice_dialog);

        findViewById(R.id.bCardGame).setOnClickListener(this);

        findViewById(R.id.bBoardGame).setOnClickListener(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // The back key closes the dialog without forwarding any choice.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {

        // inoltra all'activity principale l'id del tasto premuto
        if(v.getId() == R.id.bCardGame)
        {
            // If no main activity is registered, the choice is dropped and the dialog only closes.
            if(CustomApplication.getMainActivity() != null) {
                CustomApplication.getMainActivity().onMenuClick(R.id.bCardGame);
            }
        }
        else if(v.getId() == R.id.bBoardGame)
        {
            if(CustomApplication.getMainActivity() != null) {
                CustomApplication.getMainActivity().onMenuClick(R.id.bBoardGame);
            }
        }

        dismiss();
    }
}
