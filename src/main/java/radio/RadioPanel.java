/*
 * Draws a two-row radio panel for COM, NAV or ADF, where each row shows one radio's active and
 * standby values. The radio type chooses the background, placeholder text and column layout in the
 * constructor; the subclasses only pass that type. onPacket copies both radios' display strings,
 * idents and fault flags from the simulator state. update follows the simulator's selected radio
 * through selectRow, which recolors the texts and moves the in-use icon. draw paints what those
 * methods left and shows the fail icon in place of any inactive row.
 */
package radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.config.ModeSelector;
import app.avionics.AvionicsState;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import app.telratro.decode.Packet;
import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;
import app.graphics.Sprite;
import app.graphics.TextContent;
import app.drawing.TextStyles;

import com.peixsoft.glasscockpittosim.R;

import java.util.Objects;

import static app.cockpit.hsi.HsiView.MODE_NAV1;
import static app.cockpit.hsi.HsiView.MODE_NAV2;

public abstract class RadioPanel extends TouchHandler {
    public final RadioType radioType;
    /**
     * While false, draw paints nothing; nothing in this class sets it to false.
     */
    public boolean active = true;
    public final CenteredSprite background;

    public final TextContent topLeftText;
    public final TextContent topRightText;
    public final TextContent bottomLeftText;
    public final TextContent bottomRightText;
    public final TextContent topSecondText;
    public final TextContent bottomSecondText;
    public final TextContent topSecondLabel;
    public final TextContent bottomSecondLabel;
    public final Sprite failIcon;
    public final Sprite navInUseIcon;
    public final Sprite comInUseIcon;
    /**
     * 1 is the top row and 2 the bottom. selectRow lays out any value other than 2 like row 1, but
     * draw shows the in-use icon only for 1 or 2.
     */
    public int selectedRow;
    /**
     * Set on each packet when that row's radio or the whole panel reports a fault.
     */
    public boolean topInactive;
    public boolean bottomInactive;

    public RadioPanel(Context context, int displayWidth, int displayHeight, RadioType radioType) {
        super(displayWidth, displayHeight, 264, 56);
        moved = true;
        this.radioType = radioType;

        failIcon = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.failradio));
        failIcon.centerHorizontally();
        navInUseIcon = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.navinuse));
        navInUseIcon.offsetX = -88;
        comInUseIcon = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.cominuse));
        comInUseIcon.offsetX = -35;
        // The top texts sit at y -5 and the bottom texts at y 21. The main texts get their x below
        // according to type, while the second texts and labels stay at x 92.
        topLeftText = new TextContent(0f, -5f, TextStyles.createPaint(Paint.Align.LEFT, 26f));
        topRightText = new TextContent(0f, -5f, TextStyles.createPaint(Paint.Align.LEFT, 26f));
        bottomLeftText = new TextContent(0f, 21f, TextStyles.createPaint(Paint.Align.LEFT, 26f));
        bottomRightText = new TextContent(0f, 21f, TextStyles.createPaint(Paint.Align.LEFT, 26f));
        topSecondText = new TextContent(92f, -5f, TextStyles.createPaint(Paint.Align.LEFT, 23f));
        bottomSecondText = new TextContent(92f, 21f, TextStyles.createPaint(Paint.Align.LEFT, 23f));
        topSecondLabel = new TextContent(92f, -5f, TextStyles.createPaint(Paint.Align.LEFT, 23f));
        bottomSecondLabel = new TextContent(92f, 21f, TextStyles.createPaint(Paint.Align.LEFT, 23f));

        // Load the panel background and its placeholder text
        String defaultText;
        switch (radioType) {
            // Grouping default with COM makes background and defaultText definitely assigned on
            // every path, which the final background field requires.
            default:
            case COM:
                background = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.radiocomback));
                defaultText = "---.---";
                break;
            case NAV:
                background = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.radionavback));
                defaultText = "---.--";
                break;
            case ADF:
                background = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.radioadfback));
                defaultText = "----.-";
                break;
        }
        setDisplayText(defaultText);
        // COM puts the active value on the left at -124 and standby at 0; NAV and ADF swap the
        // sides, with active at 15 and standby at -85.
        if (radioType == RadioType.COM) {
            topLeftText.x = -124f;
            topLeftText.y = -5f;
            topRightText.x = 0f;
            topRightText.y = -5f;
            bottomLeftText.x = -124f;
            bottomLeftText.y = 21f;
            bottomRightText.setX(0f);
            bottomRightText.setY(21f);
        } else {
            topRightText.x = -85f;
            topRightText.y = -5f;
            topLeftText.x = 15f;
            topLeftText.y = -5f;
            bottomLeftText.setX(15f);
            bottomRightText.x = -85f;
            bottomRightText.y = 21f;
            bottomLeftText.setY(21f);
        }
        // Resizes the view to the background bitmap instead of the 264 by 56 passed to super.
        setWidth(background.getWidth());
        setHeight(background.getHeight());
        // Leaves row 1 selected: bottom standby grayed and the in-use icon at y -25.
        selectRow(2);
        selectRow(1);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        if (!active) return;
        canvas.save();
        canvas.translate(centerX, centerY);
        background.drawAt(canvas, paint, 0f, 0f);
        if (topInactive) {
            // Both rows share one fail icon, so its offsetY is set before each draw: -24 for the
            // top row and 0 for the bottom.
            failIcon.offsetY = -24f;
            failIcon.draw(canvas, paint);
        } else {
            if (radioType == RadioType.NAV) {
                // On every frame, NAV colors the active value of the radio feeding the CDI green
                // and the other white, overriding selectRow; the ident then copies that color,
                // falling back to white if there is no paint.
                if (ModeSelector.cdi == MODE_NAV1) {
                    topLeftText.setColor(Color.GREEN);
                } else {
                    topLeftText.setColor(Color.WHITE);
                }
                topSecondText.setColor(topLeftText.paint != null ? topLeftText.paint.getColor() : Color.WHITE);
                topSecondText.draw(canvas);
            }
            if (radioType == RadioType.ADF) {
                // ADF draws its ident labels instead of the second texts.
                topSecondLabel.draw(canvas);
            }
            topLeftText.draw(canvas);
            topRightText.draw(canvas);
        }
        if (bottomInactive) {
            failIcon.offsetY = 0f;
            failIcon.draw(canvas, paint);
        } else {
            if (radioType == RadioType.NAV) {
                if (ModeSelector.cdi == MODE_NAV2) {
                    bottomLeftText.setColor(Color.GREEN);
                } else {
                    bottomLeftText.setColor(Color.WHITE);
                }
                bottomSecondText.setColor(bottomLeftText.paint != null ? bottomLeftText.paint.getColor() : Color.WHITE);
                bottomSecondText.draw(canvas);
            }
            if (radioType == RadioType.ADF) {
                bottomSecondLabel.draw(canvas);
            }
            bottomLeftText.draw(canvas);
            bottomRightText.draw(canvas);
        }
        // The in-use icon shows only when the selected row is not inactive; navInUseIcon serves
        // both NAV and ADF, at the offset selectRow gave it.
        if ((selectedRow == 1 && !topInactive) || (selectedRow == 2 && !bottomInactive)) {
            Sprite inUse = (radioType == RadioType.COM ? comInUseIcon : navInUseIcon);
            inUse.draw(canvas, paint);
        }
        canvas.restore();
    }

    @Override
    public void update() {
        super.update();
        if (getSimState() != null) {
            AvionicsState model = getSimState();
            switch (radioType) {
                case COM:
                    // Returns early while the selection is unchanged, so selectRow runs only on a
                    // change; for example, selectedCom moving from 1 to 2 calls selectRow(2),
                    // which grays the top standby and moves the COM icon to y 0.
                    if (model.panel.selectedCom == selectedRow) return;
                    selectRow(model.panel.selectedCom);
                    break;
                case NAV:
                    if (model.panel.selectedNav == selectedRow) return;
                    selectRow(model.panel.selectedNav);
                    break;
                case ADF:
                    // ADF follows the panel's navMode rather than a dedicated ADF selection.
                    if (model.panel.navMode == selectedRow) return;
                    selectRow(model.panel.navMode);
                    break;
                default:
                    break;
            }
        }
    }

    public void selectRow(int row) {
        // Both active texts turn white, the selected row's standby stays white and the other row's
        // standby turns gray. Only the icon for this panel's type is moved.
        topLeftText.setColor(Color.WHITE);
        if (row == 2) {
            topRightText.setColor(Color.GRAY);
            bottomLeftText.setColor(Color.WHITE);
            bottomRightText.setColor(Color.WHITE);
        } else {
            topRightText.setColor(Color.WHITE);
            bottomLeftText.setColor(Color.WHITE);
            bottomRightText.setColor(Color.GRAY);
        }
        Sprite inUse;
        switch (radioType) {
            default:
            case COM:
                inUse = comInUseIcon;
                if (row == 2) {
                    inUse.offsetY = 0f;
                } else {
                    inUse.offsetY = -25f;
                }
                break;
            case NAV:
            case ADF:
                inUse = navInUseIcon;
                if (row == 2) {
                    inUse.offsetY = 0f;
                } else {
                    inUse.offsetY = -25f;
                }
                break;
        }
        // Stored last; update compares the simulator value against it.
        selectedRow = row;
    }

    /**
     * Fills the four main texts with the placeholder and leaves the second texts and labels
     * untouched.
     */
    public final void setDisplayText(String defaultText) {
        topLeftText.setText(defaultText);
        topRightText.setText(defaultText);
        bottomLeftText.setText(defaultText);
        bottomRightText.setText(defaultText);
    }

    @Override
    public void onPacket(Packet payload) {
        // Without a simulator state, the texts and inactive flags keep their last values.
        if (getSimState() != null) {
            AvionicsState model = getSimState();
            // A failed radio panel marks both rows inactive whatever the radio entries report.
            boolean powered = !model.panel.hasFault();
            switch (radioType) {
                case COM:
                    // Both radio entries are checked before any text is written, so a missing
                    // entry throws NullPointerException and leaves the previous packet's values in
                    // place.
                    Objects.requireNonNull(model.panel.comOne);
                    Objects.requireNonNull(model.panel.comTwo);
                    topLeftText.setText(model.panel.comOne.getActiveDisplay());
                    topRightText.setText(model.panel.comOne.getStandbyDisplay());
                    // For example, a healthy comOne on a faulted panel still gives topInactive
                    // true.
                    topInactive = model.panel.comOne.hasFault() || !powered;
                    bottomLeftText.setText(model.panel.comTwo.getActiveDisplay());
                    bottomRightText.setText(model.panel.comTwo.getStandbyDisplay());
                    bottomInactive = model.panel.comTwo.hasFault() || !powered;
                    break;
                case NAV:
                    Objects.requireNonNull(model.panel.navOne);
                    Objects.requireNonNull(model.panel.navTwo);
                    topLeftText.setText(model.panel.navOne.getActiveDisplay());
                    topRightText.setText(model.panel.navOne.getStandbyDisplay());
                    topInactive = model.panel.navOne.hasFault() || !powered;
                    // The second texts show the NAV1 ident on the top row and the NAV2 ident on
                    // the bottom row.
                    topSecondText.setText(model.navOne.label);
                    bottomLeftText.setText(model.panel.navTwo.getActiveDisplay());
                    bottomRightText.setText(model.panel.navTwo.getStandbyDisplay());
                    bottomInactive = model.panel.navTwo.hasFault() || !powered;
                    bottomSecondText.setText(model.navTwo.label);
                    break;
                case ADF:
                    Objects.requireNonNull(model.panel.adfOne);
                    Objects.requireNonNull(model.panel.adfTwo);
                    topLeftText.setText(model.panel.adfOne.getActiveDisplay());
                    topRightText.setText(model.panel.adfOne.getStandbyDisplay());
                    topInactive = model.panel.adfOne.hasFault() || !powered;
                    // ADF idents go into the label texts, which draw shows only for ADF.
                    topSecondLabel.setText(model.adfOne.label);
                    bottomLeftText.setText(model.panel.adfTwo.getActiveDisplay());
                    bottomRightText.setText(model.panel.adfTwo.getStandbyDisplay());
                    bottomInactive = model.panel.adfTwo.hasFault() || !powered;
                    bottomSecondLabel.setText(model.adfTwo.label);
                    break;
            }
        }
    }

    /**
     * Chooses the background, placeholder, column layout, icon and data source throughout this
     * class.
     */
    public enum RadioType {
        COM,
        NAV,
        ADF
    }

}
