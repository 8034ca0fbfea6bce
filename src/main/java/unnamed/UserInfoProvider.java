package unnamed;

import org.json.JSONObject;

/** Gives the user/device parameters that requests carry. */
public interface UserInfoProvider {
    JSONObject createUserInfo();
}
