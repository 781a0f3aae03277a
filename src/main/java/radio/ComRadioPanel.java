/*
 * COM variant of the radio panel, using "---.---" placeholders and the COM in-use icon.
 */
package radio;

import android.content.Context;

public class ComRadioPanel extends RadioPanel {

    public ComRadioPanel(Context context, int displayWidth, int displayHeight) {
        super(context, displayWidth, displayHeight, RadioType.COM);
    }

}
