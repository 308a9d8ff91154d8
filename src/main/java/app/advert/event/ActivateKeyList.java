/*
 * The four key names of an activation record, the same ones ActivateParamMap fills.
 */
package app.advert.event;

import java.util.ArrayList;

public final class ActivateKeyList extends ArrayList<String> {

    public ActivateKeyList() {
        super();
        this.add("appkey");
        this.add("event");
        this.add("code");
        this.add("guid");
    }
}
