/*
 * Carries a download or update progress percentage and a stop flag. The percentage can be changed
 * after construction; the stop flag is fixed when the event is created.
 */
package com.valmetor.decoration.event;

public class UpdateEvent {
    private int percent;
    private boolean stop;

    public UpdateEvent(int percent,boolean stop) {
        this.percent = percent;
        this.stop = stop;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }

    public boolean getStop() {
        return stop;
    }
}
