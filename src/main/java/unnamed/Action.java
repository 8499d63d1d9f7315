/*
 * A step of the user that History records and replays. A step may carry a sub-action, the step
 * it rests on, which each kind of action runs in its own order.
 */
package unnamed;

public abstract class Action {

    /** Kind of step, as given by the subclass. */
    protected final int type;

    protected Action subAction = null;

    public Action(int type) {
        this.type = type;
    }

    public Action getSubAction() {
        return subAction;
    }

    public void setSubAction(Action subAction) {
        this.subAction = subAction;
    }

    public abstract boolean execute();
}
