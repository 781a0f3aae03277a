/*
 * Builds a transponder code keypad whose eight digit softkeys for 0 to 7, ident key and backspace
 * key go into slots 0 to 9 of the BackPanel it extends, with the panel starting inactive.
 */
package app.alerts.xpdr;

import avionics.alerts.Alert;
import avionics.alerts.Softkey;

public class XpdrKeypad extends BackPanel {

	public XpdrKeypad(SlotPanel linked) {
		
		super(12, linked);
		
		active = false;
		
		Alert digit0 = new Alert.Builder(Softkey.XPDR_CODE_0).build();
		Alert digit1 = new Alert.Builder(Softkey.XPDR_CODE_1).build();
		Alert digit2 = new Alert.Builder(Softkey.XPDR_CODE_2).build();
		Alert digit3 = new Alert.Builder(Softkey.XPDR_CODE_3).build();
		
		Alert digit4 = new Alert.Builder(Softkey.XPDR_CODE_4).build();
		Alert digit5 = new Alert.Builder(Softkey.XPDR_CODE_5).build();
		Alert digit6 = new Alert.Builder(Softkey.XPDR_CODE_6).build();
		Alert digit7 = new Alert.Builder(Softkey.XPDR_CODE_7).build();
		
		// The ident key alone is built with the builder's locked flag set; every other key uses
		// default builder settings.
		Alert.Builder identBuilder = new Alert.Builder(Softkey.XPDR_IDENT);
		identBuilder.locked = true;
		Alert ident = identBuilder.build();
		Alert bksp = new Alert.Builder(Softkey.XPDR_CODE_BKSP).build();
		
		setSlot(0, digit0);
		setSlot(1, digit1);
		setSlot(2, digit2);
		setSlot(3, digit3);

		setSlot(4, digit4);
		setSlot(5, digit5);
		setSlot(6, digit6);
		setSlot(7, digit7);

		setSlot(8, ident);
		setSlot(9, bksp);
	}
}
