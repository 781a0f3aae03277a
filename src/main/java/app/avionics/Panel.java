package app.avionics;

public class Panel extends BaseModel
{
	public int comChannelA;
	public int comChannelB;
	public NavRadio navOne;
	public NavRadio navTwo;
	public AdfRadio adfOne;
	public AdfRadio adfTwo;
	public ComRadio comOne;
	public ComRadio comTwo;
	public int navMode;
	public int selectedRadio;
	public boolean dualMode;

	public Panel()
	{
		this.comChannelA = 1;
		this.comChannelB = 1;
		this.navMode = 1;
		this.selectedRadio = 1;
		this.navOne = new NavRadio();
		this.navTwo = new NavRadio();
		this.adfOne = new AdfRadio();
		this.adfTwo = new AdfRadio();
		this.comOne = new ComRadio();
		this.comTwo = new ComRadio();

	}

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	/**
	 * Each radio is cloned, so tuning the copy leaves the original's radios unchanged.
	 */
	@Override
	public Panel clone()
	{
		Panel panel = (Panel) super.copyShallow();
		panel.navOne = this.navOne.clone();
		panel.navTwo = this.navTwo.clone();
		panel.adfOne = this.adfOne.clone();
		panel.adfTwo = this.adfTwo.clone();
		panel.comOne = this.comOne.clone();
		panel.comTwo = this.comTwo.clone();

		return panel;
	}

	public void setDualMode(final boolean dualMode)
	{
		this.dualMode = dualMode;
	}

	/**
	 * Only swapStep changes; the current standby values are left as they are.
	 */
	public void applyNavSpacing(final boolean b)
	{
		if (b)
		{
			this.navOne.swapStep = 25;
			this.navTwo.swapStep = 25;
		} else
		{
			this.navOne.swapStep = 50;
			this.navTwo.swapStep = 50;
		}
	}

	/**
	 * navMode 2 selects comTwo; any other navMode adjusts comOne.
	 */
	public void applyComSpacing(boolean b)
	{
		if (this.navMode == 2)
		{
			if (b) this.comTwo.swapStep = 100;
			else this.comTwo.swapStep = 1000;
		} else if (b) this.comOne.swapStep = 100;
		else this.comOne.swapStep = 1000;
	}

	public void applyAdfSpacing(final boolean b)
	{
		if (b)
		{
			this.adfOne.swapStep = 25;
			this.adfTwo.swapStep = 25;
		} else
		{
			this.adfOne.swapStep = 50;
			this.adfTwo.swapStep = 50;
		}
	}

	/**
	 * Any value outside 1 to 2 falls back to 1.
	 */
	public void setSelectedRadio(final int radio)
	{
		if (radio < 1 || radio > 2) this.selectedRadio = 1;
		else this.selectedRadio = radio;

	}

	public void applySelection(final int model)
	{

	}
}
