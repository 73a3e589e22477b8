/*
 * Holds nested string lists; nothing here names what each inner position means.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerRechargeDiscount {

    private List<List<String>> data;

    public List<List<String>> getData() {
        return data;
    }
}
