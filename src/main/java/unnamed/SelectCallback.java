package unnamed;

/** The choice made in an option dialog: its position and the item there. */
public interface SelectCallback {
    void onItemSelected(int position, Object item);
}
