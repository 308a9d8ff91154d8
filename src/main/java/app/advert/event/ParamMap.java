/*
 * Holds the field values that sendEvent signs, keyed by the names in ParamKeyList; the constructor
 * fills the map and also keeps each argument in a final field. imei and guid are stored only when
 * present. Any change to a key or a condition here must be repeated in ParamKeyList and in
 * sendEvent's JSON body.
 */
package app.advert.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hradsdk.api.SdkIO.manager.UUIDManager;
import com.hradsdk.api.util.DeviceUtil;

import java.util.HashMap;

public final class ParamMap extends HashMap<String, Object> {

    public final Context context;
    public final String productId;
    public final String advId;
    public final String appKey;
    public final String planId;
    public final int event;
    public final String name;

    public ParamMap(Context context, String productId, String advId, String appKey, String planId, int event, String name) {
        super();
        this.context =context;
        this.productId = productId;
        this.advId = advId;
        this.appKey = appKey;
        this.planId = planId;
        this.event = event;
        this.name = name;
        // userId comes from the "hrsdk" preference file, defaulting to 0, the same read sendEvent
        // makes for the body.
        SharedPreferences sharedPreferences = context.getSharedPreferences("hrsdk", Context.MODE_PRIVATE);
        this.put("userId", sharedPreferences.getInt("userId", 0));
        if (DeviceUtil.getImei(context) != null) {
            this.put("imei", DeviceUtil.getImei(context));
        }

        this.put("productId", productId);
        this.put("advId", advId);
        // The lowercase "appkey" must match ParamKeyList exactly. With any other spelling, map.get
        // returns null and the signature would contain the text "null".
        this.put("appkey",appKey);
        this.put("planId", planId);
        this.put("event", event);
        this.put("name", name);
        if (!TextUtils.isEmpty(UUIDManager.uuid))
            this.put("guid", UUIDManager.uuid);

    }
}
