/*
 * Orders AdvInfo elements by casting both arguments to AdvInfo and reporting every pair as equal,
 * so a stable sort keeps their order.
 */
package app.advert;

import com.hradsdk.api.bean.AdvInfo;

import java.util.Comparator;

public class AdvInfoComparatorThree implements Comparator {
    public AdvInfoComparatorThree(AdvManager manager) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        AdvInfo p1 = (AdvInfo) o1;
        AdvInfo p2 = (AdvInfo) o2;
        return 0;
    }
}
