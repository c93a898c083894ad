/*
 * Shows a title-less menu of three buttons and turns each press into a call to the main activity's
 * onMenuClick() with that button's view id, then closes itself. The dialog does not hold the
 * activity; it looks it up from CustomApplication at click time.
 */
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
 * Menu with cancel, current game and new board game buttons. Each press is forwarded as its view
 * id to the main activity's onMenuClick().
 */
public class ActionDialog extends Dialog implements View.OnClickListener {

    public ActionDialog(Context context) {

        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);                  // rimozione titolo
        setContentView(R.layout.action_dialog);

        findViewById(R.id.bCancel).setOnClickListener(this);

        findViewById(R.id.bCurrentGame).setOnClickListener(this);

        findViewById(R.id.bNewBoardGame).setOnClickListener(this);

        // A transparent window background leaves only the layout's own drawing visible. Outside
        // touches are ignored, but the back key still cancels, which closes the dialog without any
        // onMenuClick() call.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {

        // inoltra all'activity principale l'id del tasto premuto
        if(v.getId() == R.id.bCancel)
        {
            // When no main activity is registered the press is dropped, yet the dialog still
            // closes below.
            if(CustomApplication.getMainActivity() != null) {
                CustomApplication.getMainActivity().onMenuClick(R.id.bCancel);
            }
        }
        else if(v.getId() == R.id.bCurrentGame)
        {
            if(CustomApplication.getMainActivity() != null) {
                CustomApplication.getMainActivity().onMenuClick(R.id.bCurrentGame);
            }
        }
        else if(v.getId() == R.id.bNewBoardGame)
        {
            if(CustomApplication.getMainActivity() != null) {
                CustomApplication.getMainActivity().onMenuClick(R.id.bNewBoardGame);
            }
        }

        dismiss();
    }
}
