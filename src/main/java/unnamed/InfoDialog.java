/*
 * Shows a fixed information title and message from resources, with a single OK button that only
 * closes the dialog. The class stores no fields of its own.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomButton;
import it.dt.scopaa15.ui.CustomTextView;

public class InfoDialog extends Dialog implements View.OnClickListener {

    public InfoDialog(Context context) {

        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);                  // rimozione titolo
        setContentView(R.layout.info_dialog);

        // One local variable is reused, first for the title view and then for the message view.
        CustomTextView text = findViewById(R.id.tvTitle);
        text.setText(context.getResources().getString(R.string.dInformationHeader));
        text.setVisibility(View.VISIBLE);

        text = findViewById(R.id.tvMessage);
        text.setText(context.getResources().getString(R.string.dInformationMessage));
        text.setVisibility(View.VISIBLE);

        // Only the positive button is set up; the negative button of info_dialog is left
        // untouched.
        CustomButton button = findViewById(R.id.bPositive);
        button.setText(context.getResources().getString(R.string.dOk));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // Not cancellable, so OK is the only way out.
        setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

}
