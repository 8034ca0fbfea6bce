package unnamed;

import com.blankj.utilcode.util.RomUtils;

import java.util.UUID;

/** What the app knows of this install: consent, membership, review mode and its own device id. */
public final class DeviceState {
    private static final String KEY_DEVICE_ID = "device_id";
    static final String STATUS_NORMAL = "normal";

    private DeviceState() {
    }

    public static boolean isPrivacyAccepted() {
        return Boolean.TRUE.equals(PrivacyStore.getInstance().get());
    }

    /** An id of the app's own, made once after consent; no hardware identifier is read. Empty before consent. */
    public static String getDeviceId() {
        if (!isPrivacyAccepted()) {
            return "";
        }
        String id = CacheStore.getString(KEY_DEVICE_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            CacheStore.putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** No purchase can be made here: the install is never a paying member. */
    public static boolean isPaid() {
        return false;
    }

    public static boolean isTrial() {
        return false;
    }

    public static boolean isChecked() {
        return true;
    }

    public static boolean isRestricted() {
        return false;
    }

    public static String getStatus() {
        return STATUS_NORMAL;
    }

    public static boolean isReviewMode() {
        return false;
    }

    public static boolean isLimitedMode() {
        return false;
    }

    public static String getModeName() {
        return STATUS_NORMAL;
    }

    public static boolean isPrimaryFlagSet() {
        return false;
    }

    public static boolean isSecondaryFlagSet() {
        return false;
    }

    public static String getStateKey() {
        return STATUS_NORMAL;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isLogin() {
        return false;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static String getUserId() {
        return "";
    }

    /** Vendor push works on the brands that have their own push service. */
    public static boolean isBrandSupported() {
        return RomUtils.isHuawei() || RomUtils.isXiaomi() || RomUtils.isOppo() || RomUtils.isVivo();
    }
}
