package action;

// The payload of MultiActionClickListener's default action.
public interface ActionTarget {
    void execute();
}
