/*
 * Sets up two empty object pools and a 32-slot array for solver variables; only the variables
 * array can be reassigned later.
 */
package app.solver;

import androidx.constraintlayout.core.SolverVariable;

public final class SolverVariableStore {
    public final ObjectPool slackPool;
    public SolverVariable[] variables;
    public final ObjectPool variablePool;

    public SolverVariableStore() {
        ObjectPool objectPool = new ObjectPool<>();
        this.variablePool = objectPool;
        this.slackPool = new ObjectPool<>();
        this.variables = new SolverVariable[32];
    }
}
