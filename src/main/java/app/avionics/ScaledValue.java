/*
 * Keeps output equal to input times scale whenever setInput or setScale runs, so input 10 with
 * scale 0.5 gives 5. setOutput and convertOutput overwrite output directly, with convertOutput
 * dividing by 6.71 when metric and by 6.01 otherwise. The next setInput or setScale recomputes
 * output from input.
 */
package app.avionics;

public class ScaledValue extends BaseModel {
    public float input;
    public float scale;
    public float output;
    public boolean metric;

    @Override
    public BaseModel copyShallow() {
        return this.clone();
    }

    public void setOutput(float output) {
        this.output = output;
    }

    public void setInput(float newInput) {
        this.input = newInput;
        this.output = newInput * this.scale;
    }

    public ScaledValue clone() {
        return (ScaledValue)super.copyShallow();
    }

    public void convertOutput(float value) {
        this.output = value / (this.metric ? 6.71f : 6.01f);
    }

    public void setScale(float scale) {
        this.scale = scale;
        this.output = this.input * this.scale;

    }
}
