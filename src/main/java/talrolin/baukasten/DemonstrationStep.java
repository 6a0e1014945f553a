/*
 * Counts demonstration progress as a main step with optional sub-steps. startSubStepping opens a
 * run of sub-steps 1..max. inc walks through them and, past max, closes the run and advances the
 * main step; dec walks back and closes the run below sub-step 1. stepsSinceReset counts inc calls
 * minus dec calls since reset.
 */
package talrolin.baukasten;

public class DemonstrationStep {

    private boolean subStepEnabled = false;
    private int step = 1;
    private int subStep = 1;
    private int stepsSinceReset;
    private int maxSubStep;
    
    private Rechner parent;

    public DemonstrationStep(Rechner parent) {
        this.parent = parent;
    }

    
    public int get() {

        return step;
    }

    /**
     * 0 means no sub-stepping is active.
     */
    public int getSub() {
        
        if (subStepEnabled)
            return subStep;

        return 0;
    }

    public int stepsSinceReset() {

        return stepsSinceReset;
    }

    
    public void reset() {

        subStepEnabled = false;
        step = 1;
        subStep = 1;
        stepsSinceReset = 0;
    }

    public void startSubStepping(int maxSubStep) {

        if (!subStepEnabled) {

            subStepEnabled = true;
            subStep = 1;
            this.maxSubStep = maxSubStep;
        
        } else
            Rechner.out("FEHLER in DemonstrationStep.startSubStepping(): sub stepping schon aktiv!");
    }

    /**
     * With max 3: sub-steps 1, 2, 3, then the fourth inc moves to the next step with sub-stepping
     * off.
     */
    public void inc() {

        if (subStepEnabled) {

            subStep++;
            if (subStep > maxSubStep) {
            
                subStepEnabled = false;
                step++;
                subStep = 1;
            }
        } else
            step++;
        stepsSinceReset++;
    }
    
    public void dec() {
    
        if (subStepEnabled) {
        
            if (subStep > 1)
                subStep--;
            else {
                
                subStepEnabled = false;
                subStep = 1;
                step--;
            }
        } else
            step--;
        stepsSinceReset--;
    }

    public boolean subStepEnabled() {

        return subStepEnabled;
    }
}
