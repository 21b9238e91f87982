package com.meltatec.client.android.sdk.contract;

/**
 * Options of start: enableAutoContext makes each new activity a context of its own.
 */
public class ExtendedOptions {
    private boolean enableAutoContext;
    private boolean enableHybridSolution;

    public boolean getEnableAutoContext() {
        return enableAutoContext;
    }

    public void setEnableAutoContext(boolean enableAutoContext) {
        this.enableAutoContext = enableAutoContext;
    }

    public boolean getEnableHybridSolution() {
        return enableHybridSolution;
    }

    public void setEnableHybridSolution(boolean enableHybridSolution) {
        this.enableHybridSolution = enableHybridSolution;
    }
}
