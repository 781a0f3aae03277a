package app.eula;

import android.content.DialogInterface;

/**
 * Close the application if the user does not accept the EULA.
 */
@SuppressWarnings("ClassCanBeRecord")
public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final EulaChecker eula;
    @Override
    public void onClick(DialogInterface dlg, int which) {
        // Closing the activity holding the dialog ends the app when the EULA is declined.
        eula.activity.finish();
    }
    public FinishOnClickListener(EulaChecker eula) {
        this.eula = eula;
    }
}
