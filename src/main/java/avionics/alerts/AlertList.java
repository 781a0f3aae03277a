package avionics.alerts;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import app.alerts.xpdr.SlotPanel;
import app.telratro.decode.Packet;
import app.graphics.Sprite;
import app.motion.touch.TouchHandler;
import app.motion.touch.Timer;

/**
 * Touch strip that mirrors controller.currentPanel as a row of cells. Coordinates are relative to
 * the strip centre because draw translates there.
 */
public class AlertList extends TouchHandler {

	public final Sprite marker;

	public final int cellHeight;
	
	public final float itemSpacing;

	public final float lastItemWidth;

	public final int startX;

	public final int originX;

	public final int originY;

	public final AlertController controller;

	public int pressedIndex;
	
	public SlotPanel shownPanel;

	public int visibleCount;
	
	public final List<AlertDrawable> items;

	public AlertList(int originX, int originY, int width, int height, AlertController controller) {
		
		super(originX, originY, width, height);
		
		// cellHeight holds the strip height and is passed as each cell's height.
		this.cellHeight = height;
		
		consumed = true;
		moved = true;

		this.startX = -halfWidth;
		this.originX = originX-width/2;
		this.originY = -halfHeight+1;
		this.controller = controller;
		
		// Integer division, so the last cell absorbs the remainder. For example, width 500 gives
		// spacing 41 and a last cell 49 wide.
		itemSpacing = width/12;
		lastItemWidth = width-itemSpacing*11;

		// A 1 px white line along the top edge.
		marker = new Sprite(Bitmap.createBitmap(width, 1, Config.ARGB_8888));
		marker.centerHorizontally();
		marker.shiftY(-halfHeight);
		new Canvas(marker.bitmap).drawColor(Color.WHITE);

		items = new ArrayList<AlertDrawable>();

		setTouchPadding(3);
	}

	@Override
	public void draw(Canvas canvas, Paint paint, Timer timer) {
		
		canvas.save();
		canvas.translate(centerX, centerY);
		
		marker.draw(canvas, paint);

		for (int i=0; i<visibleCount; i++) {

			items.get(i).draw(canvas, paint, timer);
		}

		canvas.restore();
	}

	@Override
	public void update() {

		super.update();
		
		// Rebuild only when the panel instance changes or is flagged dirty. The flag is cleared at
		// once so one change rebuilds once.
		// A null panel (showPanel(null)) shows no cells.
		if (controller.currentPanel != shownPanel || shownPanel != null && shownPanel.dirty) {

			shownPanel = controller.currentPanel;
			
			if (shownPanel != null) shownPanel.dirty = false;

			items.clear();
			visibleCount = shownPanel != null ? shownPanel.size : 0;
			
			for (int i=0; i<visibleCount-1; i++) {

				items.add(new AlertDrawable(startX+i*itemSpacing, originY, itemSpacing, cellHeight, shownPanel.slots.get(i)));
			}
			
			// the last item takes the remaining width
			if (visibleCount > 0) {

				items.add(new AlertDrawable(startX+(visibleCount-1)*itemSpacing, originY, lastItemWidth, cellHeight, shownPanel.slots.get(visibleCount-1)));
			}
		}
	}
	
	@Override
	public void onPacket(Packet inPacket) {}

	@Override
	public void onPress(float x, float y) {
		
		// Cell index from the distance past the left edge. For example, 100 px with spacing 41
		// gives 2. Truncation toward zero maps touches just left of the edge to 0.
		pressedIndex = (int) ((x-originX)/itemSpacing);
		
		// Arms the hold countdown. If the press is still held when it reaches zero, the controller
		// releases the selection.
		controller.holdTicks = controller.timeoutUnits;

		if (controller.currentPanel.hasSlot(pressedIndex)) {
		
			controller.currentPanel.slots.get(pressedIndex).pressed = true;
			controller.currentPanel.selectedIndex = pressedIndex;
		}
	}
	
	@Override
	public void onRelease(float x, float y) {

		// releaseKey acts only if pressedIndex still equals the panel's selectedIndex.
		controller.releaseKey(pressedIndex);
	}
}
