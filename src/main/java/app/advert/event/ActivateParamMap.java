/*
 * Builds an activation record under the four keys ActivateKeyList names; the int event is stored
 * as a boxed Integer.
 */
package app.advert.event;

import java.util.HashMap;

public final class ActivateParamMap extends HashMap<String, Object> {

    public ActivateParamMap(String appKey, int event, String code, String guid) {
        super();
        this.put("appkey", appKey);
        this.put("event", event);
        this.put("code", code);
        this.put("guid", guid);
    }
}
