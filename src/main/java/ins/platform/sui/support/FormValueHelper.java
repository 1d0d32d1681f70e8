/*
 * Collects the form values of one request in a single FormValue kept as a request attribute.
 * pushValue creates that object on first use and appends each require flag and value. popFormValue
 * returns it and removes the attribute, so a later push starts a fresh FormValue. Popping when
 * nothing was pushed gives an empty object, never null.
 */
package ins.platform.sui.support;

import javax.servlet.ServletRequest;

public class FormValueHelper {
    private static final String VALUE_KEY = "sui.FORM_VALUE";

    /**
     * 压入元素表单值
     *
     * @param request  request
     * @param require  必输标志
     * @param value    值
     */
    public static void pushValue(ServletRequest request, String require, String value) {
        FormValue formValue =(FormValue)request.getAttribute(VALUE_KEY);
        if (formValue == null) {
            formValue = new FormValue();
            request.setAttribute(VALUE_KEY, formValue);
        }
        formValue.addFormValue(require, value);
    }

    /**
     * 弹出元素表单值
     *
     * @param request request
     * @return 已压入的表单值对象，无则返回空对象
     */
    public static FormValue popFormValue(ServletRequest request) {
        FormValue formValue =(FormValue)request.getAttribute(VALUE_KEY);
        request.removeAttribute(VALUE_KEY);
        if (formValue == null) {
            formValue = new FormValue();
        }
        return formValue;
    }
}
