/*
 * Groups six radios with selection numbers that start at 1: two NavRadio in comOne and comTwo, two
 * AdfRadio in navOne and navTwo, and two ComRadio in adfOne and adfTwo. clone gives the copy its
 * own six radios. The spacing methods change only a radio's fineStep, which the fine increment and
 * decrement methods use as their step.
 */
package app.avionics;

public class Panel extends BaseModel
{
	public int selectedCom;
	public int selectedNav;
	public NavRadio comOne;
	public NavRadio comTwo;
	public AdfRadio navOne;
	public AdfRadio navTwo;
	public ComRadio adfOne;
	public ComRadio adfTwo;
	public int navMode;
	public int selectedRadio;
	public boolean gpsSelected;

	public Panel()
	{
		this.selectedCom = 1;
		this.selectedNav = 1;
		this.navMode = 1;
		this.selectedRadio = 1;
		this.comOne = new NavRadio();
		this.comTwo = new NavRadio();
		this.navOne = new AdfRadio();
		this.navTwo = new AdfRadio();
		this.adfOne = new ComRadio();
		this.adfTwo = new ComRadio();

	}

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	@Override
	public Panel clone()
	{
		Panel panel = (Panel) super.copyShallow();
		panel.comOne = this.comOne.clone();
		panel.comTwo = this.comTwo.clone();
		panel.navOne = this.navOne.clone();
		panel.navTwo = this.navTwo.clone();
		panel.adfOne = this.adfOne.clone();
		panel.adfTwo = this.adfTwo.clone();

		return panel;
	}

	public void setGpsSelected(final boolean gpsSelected)
	{
		this.gpsSelected = gpsSelected;
	}

	/**
	 * Only fineStep changes; the current standby values are left as they are.
	 */
	public void applyComSpacing(final boolean fineSpacing)
	{
		if (fineSpacing)
		{
			// With comOne's whole step of 1000, fine step 25 gives 40 positions per whole step
			// instead of 20. A standby value that is not a multiple of 50 keeps its value when
			// spacing switches back to 50.
			this.comOne.fineStep = 25;
			this.comTwo.fineStep = 25;
		} else
		{
			this.comOne.fineStep = 50;
			this.comTwo.fineStep = 50;
		}
	}

	/**
	 * navMode 2 selects adfTwo; any other navMode adjusts adfOne.
	 */
	public void applyAdfSpacing(boolean fineSpacing)
	{
		if (this.navMode == 2)
		{
			// The constructor sets navMode to 1, so by default this method adjusts adfOne.
			if (fineSpacing) this.adfTwo.fineStep = 100;
			else this.adfTwo.fineStep = 1000;
		} else if (fineSpacing) this.adfOne.fineStep = 100;
		else this.adfOne.fineStep = 1000;
	}

	public void applyNavSpacing(final boolean fineSpacing)
	{
		if (fineSpacing)
		{
			// navOne's whole step is 1000, so fine step 25 allows 40 fine positions within each
			// whole step.
			this.navOne.fineStep = 25;
			this.navTwo.fineStep = 25;
		} else
		{
			this.navOne.fineStep = 50;
			this.navTwo.fineStep = 50;
		}
	}

	public void setSelectedRadio(final int radio)
	{
		// Out-of-range values such as 0 or 3 fall back to 1 instead of being rejected.
		if (radio < 1 || radio > 2) this.selectedRadio = 1;
		else this.selectedRadio = radio;

	}

	public void applySelection(final int model)
	{

	}
}
