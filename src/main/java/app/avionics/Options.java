package app.avionics;

/**
 * Holds an enabled flag and a set of change callbacks with empty bodies. duplicate and clone both
 * return a shallow copy. Both fall back to this same instance if copying throws, which cannot
 * happen because the class implements Cloneable.
 */
public class Options implements Cloneable
{
	public boolean enabled;

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void onTextChanged(String newText) {}

	public void onTickChanged(int newTick) {}

	public void onToggleChanged(boolean newToggle) {}

	public void onOffsetChanged(int newOffset) {}

	public void onLabelChanged(String newLabel) {}

	public void onCodeChanged(int newCode) {}

	public void onCountChanged(int newCount) {}

	public void onSlotChanged(int newSlot) {}

	public void onRangeChanged(int newRange) {}

	public void onStepChanged(int newStep) { }

	public void onLevelChanged(int newLevel) { }

	public Options duplicate()
	{
		try
		{
			return (Options) super.clone();
		} catch (CloneNotSupportedException e)
		{
			return this;
		}
	}


	@Override
	public Object clone()
	{
		// Starts from this, so the method still returns an object if super.clone throws.
		Options shallowCopy = this;
		try
		{
			shallowCopy = (Options) super.clone();
		} catch (CloneNotSupportedException ex)
		{
		}
		return shallowCopy;
	}
}
