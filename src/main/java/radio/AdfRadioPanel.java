/*
 * ADF variant of the radio panel, with "----.-" placeholders and station labels.
 */
package radio;

import android.content.Context;

public class AdfRadioPanel extends RadioPanel {

    public AdfRadioPanel(Context context, int displayWidth, int displayHeight) {
        super(context, displayWidth, displayHeight, RadioType.ADF);
    }

}
