/*
 * Reports advertisement events to the ad server's addRecord endpoint and logs what comes back.
 * sendEvent builds an MD5 signature from ParamKeyList and ParamMap, which must hold the same keys
 * under the same conditions, then posts a JSON body with those fields plus the signature.
 * sendActivateEvent does the same for the activation event, using ActivateKeyList and
 * ActivateParamMap. Both replies go to handleResponse, which only logs. Callers get no result, so
 * failures show up only in the log.
 */
package app.advert.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.advert.AdvManager;

import com.hradsdk.api.SdkIO.manager.UUIDManager;
import com.hradsdk.api.common.net.OkhttpNetwork;
import com.hradsdk.api.util.DeviceUtil;
import com.hradsdk.api.util.HRLogUtil;
import com.hradsdk.api.util.MD5Util;
import com.hradsdk.api.util.MetaInfUtil;
import com.hradsdk.api.util.MetaUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvEventReporter {

    /**
     * Signs and posts one ad event. It returns at once on a null context, because the app key, the
     * preferences and the device id all need it.
     */
    public static void sendEvent(Context context, String productId, String advId, String planId, int event, String name) {

        if (context == null) {
            HRLogUtil.e("context不能为空!!!");
            return;
        }

        String appKey = MetaUtil.getInstance().getMetaStrOfApplication(context, "HRAppKey");
        ArrayList<String> keys = new ParamKeyList(context);
        HashMap<String, Object> map = new ParamMap(context, productId, advId, appKey, planId, event, name);
        StringBuilder signStr = new StringBuilder();
        // Sorting the key names in natural, case-sensitive String order fixes the order the server
        // must rebuild. With every key present that order is advId, appkey, event, guid, imei,
        // name, planId, productId, userId. The values are appended in that order with no
        // separator.
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            signStr.append(map.get(keys.get(i)));
        }

        // appkey is part of the signature but is never put into the JSON body below.
        String sign = MD5Util.getStrMD5(signStr.toString());
        JSONObject param = new JSONObject();
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("hrsdk", Context.MODE_PRIVATE);
            // This reads the same preference file and default as ParamMap, so the signed userId
            // matches the sent one; a missing userId goes out as 0.
            param.put("userId", sharedPreferences.getInt("userId", 0));
            // imei and guid are added under the same checks ParamKeyList uses, so a field is sent
            // exactly when it was signed.
            if (DeviceUtil.getImei(context) != null) {
                param.put("imei", DeviceUtil.getImei(context));
            }
            param.put("productId", productId);
            param.put("advId", advId);
            param.put("planId", planId);
            param.put("event", event);
            param.put("sign", sign);
            param.put("name", name);
            if (!TextUtils.isEmpty(UUIDManager.uuid))
                param.put("guid", UUIDManager.uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("AdvEvent", "onSendEvent: " + param.toString());

        OkhttpNetwork.PostJsonStr(AdvManager.serverUrl + "/advertisement/addRecord", param.toString(),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        HRLogUtil.e("AdvEvent onFailure: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        assert response.body() != null;
                        // OkHttp calls onResponse for any HTTP status, so an error reply also
                        // reaches handleResponse. A reply that is not JSON ends in its
                        // JSONException branch.
                        String resp = response.body().string();
                        handleResponse(resp);
                    }
                });

    }

    /**
     * Parses the server reply and logs the code when it is one of the three listed failure codes.
     * The first listed code, and any other value, passes with no log.
     */
    public static void handleResponse(String resp) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            String code = jsonObject.optString("code");
            switch (code) {
                case "操作成功":
                    break;
                case "参数错误":
                case "操作失败":
                case "签名错误":
                    HRLogUtil.e("AdvEvent " + code);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报激活
     */
    public static void sendActivateEvent(Context context) {

        if (context == null) {
            HRLogUtil.e("context不能为空!!!");
            return;
        }

        String appKey = MetaUtil.getInstance().getMetaStrOfApplication(context, "HRAppKey");
        String guid = UUIDManager.uuid;
        String code = MetaInfUtil.GetIdentifierFromProperties(context);

        // Activation needs both a device uuid and an identifier from the properties; if either is
        // empty, nothing is signed or sent.
        if(TextUtils.isEmpty(guid) || TextUtils.isEmpty(code)){
            return;
        }

        ArrayList<String> keys = new ActivateKeyList();
        // Event 3 is written here and in the body below, so both places must change together or
        // the signature will not match.
        HashMap<String, Object> map = new ActivateParamMap(appKey, 3,code,guid);
        StringBuilder signStr = new StringBuilder();
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            signStr.append(map.get(keys.get(i)));
        }

        String sign = MD5Util.getStrMD5(signStr.toString());
        JSONObject param = new JSONObject();
        // Unlike sendEvent, the body carries only event, sign, guid and code, with no userId or
        // product fields.
        try {
            param.put("event", 3);
            param.put("sign", sign);
            param.put("guid", guid);
            param.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("AdvEvent", "sendActivateEvent: " + param.toString());

        OkhttpNetwork.PostJsonStr(AdvManager.serverUrl + "/advertisement/addRecord", param.toString(),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        HRLogUtil.e("AdvEvent onFailure: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        assert response.body() != null;
                        String resp = response.body().string();
                        handleResponse(resp);
                    }
                });
    }
}
