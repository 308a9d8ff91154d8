/*
 * Lists the key names that sendEvent sorts to order its signature. imei and guid are added only
 * under the same conditions ParamMap uses to store them, so every key listed has a value.
 */
package app.advert.event;

import android.content.Context;
import android.text.TextUtils;

import com.hradsdk.api.SdkIO.manager.UUIDManager;
import com.hradsdk.api.util.DeviceUtil;

import java.util.ArrayList;

public final class ParamKeyList extends ArrayList<String> {

    public final Context context;

    public ParamKeyList(Context context) {
        super();
        this.context = context;
        this.add("userId");
        if (DeviceUtil.getImei(context) != null) {
            this.add("imei");
        }
        this.add("productId");
        this.add("advId");
        this.add("appkey");
        this.add("planId");
        this.add("event");
        this.add("name");
        if (!TextUtils.isEmpty(UUIDManager.uuid))
            this.add("guid");
    }
}
