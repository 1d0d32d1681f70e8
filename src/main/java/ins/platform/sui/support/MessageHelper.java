/*
 * Resolves a label key to display text. It tries the "i18n.wordbook" bundle first, then the page's
 * default localization context. When neither one resolves the key, it returns "???key???".
 */
package ins.platform.sui.support;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.jstl.fmt.LocalizationContext;

import org.apache.taglibs.standard.tag.common.fmt.BundleSupport;

public class MessageHelper {
    public static String getMessage(PageContext pageContext, String key) {
        String value = new StringBuilder("???").append(key).append("???").toString();
        LocalizationContext locCtxt = BundleSupport.getLocalizationContext(
                pageContext, "i18n.wordbook");
        if (locCtxt != null) {
            try {
                value = locCtxt.getResourceBundle().getString(key);
            } catch (Exception e) {
                //键不存在时保留缺省值
            }
        }
        // The second lookup runs whenever the text still starts with "???", including when a
        // bundle value itself begins with it.
        if (value.startsWith("???")) {
            locCtxt = BundleSupport.getLocalizationContext(pageContext);
            if (locCtxt != null) {
                try {
                    value = locCtxt.getResourceBundle().getString(key);
                } catch (Exception e) {
                    //键不存在时保留缺省值
                }
            }
        }
        return value;
    }
}
