/*
 * Two public counters with different baselines, 1 and 0. Each can be incremented, tested for being
 * at its baseline, and reset to it.
 */
package app.constants;

public class ToggleCounter {
    public int primaryCount = 1;
    public int secondaryCount = 0;

    public boolean isPrimaryDefault() {
        return primaryCount == 1;
    }

    public boolean isSecondaryDefault() {
        return secondaryCount == 0;
    }

    public void incrementPrimary() {
        primaryCount++;
    }

    public void incrementSecondary() {
        secondaryCount++;
    }

    public void resetPrimary() {
        primaryCount = 1;
    }

    public void resetSecondary() {
        secondaryCount = 0;
    }
}
