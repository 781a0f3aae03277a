/*
 * A view model that is itself an OffsetValue and also owns an OffsetValue, a FloatValue and
 * thirteen IntValue holders, along with plain enabled and alpha fields. setIndex writes through
 * the indexValue holder, not through a field of its own. clone starts from the OffsetValue clone,
 * then replaces all fifteen holders with their own clones. copyShallow returns that same result.
 */
package app.avionics;

public class ViewState extends OffsetValue {

  public boolean enabled;
  public float alpha;

  public OffsetValue offsetValue = new OffsetValue();

  public FloatValue floatValue = new FloatValue();

  public IntValue widthValue = new IntValue();
  public IntValue heightValue = new IntValue();
  public IntValue depthValue = new IntValue();

  public IntValue leftValue = new IntValue();
  public IntValue rightValue = new IntValue();

  public IntValue topValue = new IntValue();
  public IntValue bottomValue = new IntValue();

  public IntValue stepValue = new IntValue();

  public IntValue indexValue = new IntValue();

  public IntValue countValue = new IntValue();
  public IntValue offsetIntValue = new IntValue();

  public IntValue rankValue = new IntValue();
  public IntValue slotValue = new IntValue();



  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setAlpha(float alpha) {
    this.alpha = alpha;
  }

  public void setIndex(int index) {
    // The index is kept only in indexValue.value, so a reader must go through that holder.
    this.indexValue.value = index;
  }


  public void setPinned(boolean pinned) {
  }


  @Override
  public ViewState clone(){
    // enabled and alpha are primitives, so they are carried over by this copy; only the holders
    // below need their own clones.
    ViewState viewState = (ViewState)super.clone();
    viewState.offsetValue = this.offsetValue.clone();
    viewState.floatValue = this.floatValue.clone();
    viewState.widthValue = this.widthValue.clone();
    viewState.heightValue = this.heightValue.clone();
    viewState.depthValue = this.depthValue.clone();
    viewState.leftValue = this.leftValue.clone();
    viewState.rightValue = this.rightValue.clone();
    viewState.topValue = this.topValue.clone();
    viewState.bottomValue = this.bottomValue.clone();
    viewState.stepValue = this.stepValue.clone();
    viewState.indexValue = this.indexValue.clone();
    viewState.countValue = this.countValue.clone();
    viewState.offsetIntValue = this.offsetIntValue.clone();
    viewState.rankValue = this.rankValue.clone();
    viewState.slotValue = this.slotValue.clone();
    return viewState;
  }


  @Override
  public BaseModel copyShallow() {
    return clone();
  }

}
