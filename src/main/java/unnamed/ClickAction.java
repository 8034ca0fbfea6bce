package unnamed;

/** Something to run on a click. */
public interface ClickAction {
    void invoke();
}
