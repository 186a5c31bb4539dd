/*
 * Holds module name constants. Some values are lower snake case and others capitalized, so callers
 * must use each exact string.
 */
package app.events;

public class ModuleNames {
    public static final String CASH_OUT = "cash_out";
    public static final String CASH_OUT_MONEY = "cash_out_money";
    /** "StepModule" module name */
    public static final String STEP_MODULE = "StepModule";
    /** "Lifecycle" module name */
    public static final String LIFECYCLE = "Lifecycle";
    public static final String HOME = "home";
    public static final String EARNING = "earning";

}
