package unnamed;

public abstract class TimestampedException extends BaseException {
    private static final long serialVersionUID = 276453175381783L;

    public abstract long getLocalMillis();
}
