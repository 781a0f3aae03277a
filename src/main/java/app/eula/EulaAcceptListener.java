/*
 * Records EULA acceptance: a click stores true under the checker's key in its shared preferences,
 * then dismisses the dialog.
 */
package app.eula;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * User accepts the EULA, so we persist his option
 */
@SuppressWarnings("ClassCanBeRecord")
public class EulaAcceptListener implements DialogInterface.OnClickListener {
    public final EulaChecker eula;
    @Override
    public void onClick(DialogInterface dlg, int whichButton) {
        SharedPreferences.Editor edit = eula.prefs.edit();
        edit.putBoolean(eula.eulaKey, true);
        // EulaChecker reads the flag only in its constructor, so a checker built earlier keeps
        // accepted false.
        edit.apply();
        dlg.dismiss();
    }
    public EulaAcceptListener(EulaChecker eula) {
        this.eula = eula;
    }
}
