package unnamed;

/** Hears the steps of an update check (UpgraderConfiger.upgradeListener). */
public interface UpgradeListener {
    void onStart();

    void onUpdateFound();

    boolean shouldRetry();

    void onError();

    void onFinish();

    boolean shouldSkip();

    void onCancel();
}
