package ins.platform.sui.support;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 表单值对象
 * 该对象保存了对象的必输标志，表单值
 */
public class FormValue {
    private Set<String> requireSet = new HashSet<String>();
    private List<String> valueList = new ArrayList<String>();

    public void addFormValue(String require, String value) {
        if (require != null) {
            requireSet.add(require);
        }
        // Every call appends, including null values, while a null require is skipped; the set also
        // drops duplicate flags.
        valueList.add(value);
    }

    public Set<String> getRequireSet() {
        return requireSet;
    }

    public List<String> getValueList() {
        return valueList;
    }
}
