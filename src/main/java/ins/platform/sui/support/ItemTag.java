/*
 * Abstract JSP tag base that wraps a form control in layout divs with an optional localized label.
 * Its setters store attribute text, and most of them first evaluate a value written entirely as
 * "${...}" through the JSTL expression evaluator. doStartTag fills name and labelKey from id,
 * writes the label and opens the control div, then lets the tag body render inside it. doEndTag
 * adds the required marker, closes the divs and calls release, so each use of the handler starts
 * from the declared defaults. escapeAttr and escapeScript encode text for HTML attributes and for
 * JavaScript strings.
 */
package ins.platform.sui.support;

import java.io.IOException;
import java.util.Objects;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;

/**
 * <p> 组件控件对应的标签抽象类
 */
public abstract class ItemTag extends TagSupport {
    protected String accesskey;
    protected String cssClass;
    protected String cssStyle;
    protected String disabled;
    protected String name;
    protected String required;
    protected String size;
    protected String tabindex;
    protected String title;
    protected String tooltip;
    protected String value;
    protected String labelKey;
    /**
     * Default CSS class of the label cell; release restores this same value, so the two must be
     * kept in step.
     */
    protected String labelCss = "bgc_tt";
    protected String labelStyle;
    /**
     * Compared as the exact string "false", so only that text shows the label.
     */
    protected String noLabel = "false";
    protected String validator = "false";   //是否使用js包含待校验元素；缺省不使用js做前端页面校验
    protected String validatorListener = "false"; //是否使用jquery中的监听事件来控制元素改变时候发生验证的；缺省不使用
    protected String validatorType;         //校验类型（请使用常量定义）
    protected String validatorInfo;         //表单验证条件

    /**
     * Resets every field, including the inherited id, to the values the declarations start with;
     * doEndTag calls this itself, so attributes never carry over to the next use of the handler.
     */
    public void release() {
        super.release();
        id = null;
        accesskey = null;
        cssClass = null;
        cssStyle = null;
        disabled = null;
        name = null;
        required = null;
        size = null;
        tabindex = null;
        title = null;
        tooltip = null;
        value = null;
        labelKey = null;
        labelCss = "bgc_tt";
        labelStyle = null;
        noLabel = "false";
        validator = "false";
        validatorListener = "false";
        validatorType = null;
        validatorInfo = null;
    }

    public void setNoLabel(String noLabel) throws JspException {
        this.noLabel = evalValue(noLabel, "noLabel");
    }

    public void setLabelKey(String labelKey) throws JspException {
        this.labelKey = evalValue(labelKey, "labelKey");
    }

    public void setLabelCss(String labelCss) throws JspException {
        this.labelCss = evalValue(labelCss, "labelCss");
    }

    public void setLabelStyle(String labelStyle) throws JspException {
        this.labelStyle = evalValue(labelStyle, "labelStyle");
    }

    /**
     * Unlike the label and HTML attribute setters, the four validator setters store the text as
     * given, so a "${...}" value stays literal here.
     */
    public void setValidator(String validator) {
        this.validator = validator;
    }

    public void setValidatorListener(String validatorListener) {
        this.validatorListener = validatorListener;
    }

    public void setValidatorType(String validatorType) {
        this.validatorType = validatorType;
    }

    public void setValidatorInfo(String validatorInfo) {
        this.validatorInfo = validatorInfo;
    }


    /**
     * The inherited setId declares no checked exception, so a JspException from evaluation is
     * printed and rethrown as a RuntimeException.
     */
    public void setId(String id) {
        super.id = id;
        if (super.id != null && super.id.startsWith("${") && super.id.endsWith("}")) {
            try {
                super.id = evalValue(super.id, "id");
            } catch (JspException e) {
                e.printStackTrace();
                throw new RuntimeException("setId fail.");
            }
        }
    }

    public void setAccesskey(String accesskey) throws JspException {
        this.accesskey = evalValue(accesskey, "accesskey");
    }

    public void setCssClass(String cssClass) throws JspException {
        this.cssClass = evalValue(cssClass, "cssClass");
    }

    public void setCssStyle(String cssStyle) throws JspException {
        this.cssStyle = evalValue(cssStyle, "cssStyle");
    }

    public void setDisabled(String disabled) throws JspException {
        this.disabled = evalValue(disabled, "disabled");
    }

    public void setName(String name) throws JspException {
        this.name = evalValue(name, "name");
    }

    public void setRequired(String required) throws JspException {
        this.required = evalValue(required, "required");
    }

    public void setSize(String size) throws JspException {
        this.size = evalValue(size, "size");
    }

    public void setTabindex(String tabindex) throws JspException {
        this.tabindex = evalValue(tabindex, "tabindex");
    }

    public void setTitle(String title) throws JspException {
        this.title = evalValue(title, "title");
    }

    public void setTooltip(String tooltip) throws JspException {
        this.tooltip = evalValue(tooltip, "tooltip");
    }

    public void setValue(String value) throws JspException {
        this.value = evalValue(value, "value");
    }

    /**
     * 提取属性对应的值到string中，可自行修改顺序
     *
     * @return string
     */
    public String evalAttributesValue() {
        // Each non-null attribute is appended escaped, with a leading space; for example, cssClass
        // "a" and name "x" give ` class="a" name="x"`. The value, id and label fields are not
        // emitted here.
        StringBuilder sb = new StringBuilder(100);
        if (accesskey != null) {
            sb.append(" accesskey=\"").append(escapeAttr(accesskey)).append("\"");
        }
        if (cssClass != null) {
            sb.append(" class=\"").append(escapeAttr(cssClass)).append("\"");
        }
        if (cssStyle != null) {
            sb.append(" style=\"").append(escapeAttr(cssStyle)).append("\"");
        }
        if (disabled != null) {
            sb.append(" disabled=\"").append(escapeAttr(disabled)).append("\"");
        }
        if (name != null) {
            sb.append(" name=\"").append(escapeAttr(name)).append("\"");
        }
        if (required != null) {
            sb.append(" required=\"").append(escapeAttr(required)).append("\"");
        }
        if (size != null) {
            sb.append(" size=\"").append(escapeAttr(size)).append("\"");
        }
        if (tabindex != null) {
            sb.append(" tabindex=\"").append(escapeAttr(tabindex)).append("\"");
        }
        if (title != null) {
            sb.append(" title=\"").append(escapeAttr(title)).append("\"");
        }
        if (tooltip != null) {
            sb.append(" tooltip=\"").append(escapeAttr(tooltip)).append("\"");
        }
        return sb.toString();
    }

    /**
     * Encodes the five HTML-special characters, so the result is valid inside both the
     * double-quoted and the single-quoted attributes this class writes; for example, a"b becomes
     * a&quot;b, and null stays null.
     */
    public static String escapeAttr(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    protected static String escapeScript(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    public int doStartTag() throws JspException {
        StringBuilder sb = new StringBuilder(100);
        // Without an explicit name or label key, both default to id; for example, id "user.name"
        // makes name and labelKey "user.name".
        if (this.name == null) {
            this.name = this.id;
        }
        if (this.labelKey == null) {
            this.labelKey = this.id;
        }
        // The label and its outer wrapper div are written only when noLabel is exactly "false";
        // "true", "FALSE" or any other text omits both.
        if ("false".equals(noLabel)) {
            sb.append("<div class='yui-gd first table_line'>");
            sb.append("<div class='yui-u first ");
            if (labelCss != null) {
                sb.append(escapeAttr(labelCss));
            }
            sb.append("'>").append("<label for='").append(escapeAttr(this.id)).append("'");
            if (labelStyle != null) {
                sb.append(" style='").append(escapeAttr(labelStyle)).append("'");
            }
            sb.append(">");
            sb.append(MessageHelper.getMessage(pageContext, labelKey));
            sb.append("</label></div>");
        }
        // The control div is always opened here, and doEndTag closes it.
        sb.append("<div class='yui-u special_sui'>");
        try {
            pageContext.getOut().print(sb.toString());
            // EVAL_BODY_INCLUDE writes the tag body directly between this markup and the closing
            // markup from doEndTag.
            return EVAL_BODY_INCLUDE;
        } catch (IOException e) {
            throw new JspException(e.toString());
        }
    }

    public int doEndTag() throws JspException {
        try {
            StringBuilder sb = new StringBuilder(10);
            // The required marker appears only when required is exactly "true".
            if ("true".equals(required)) {
                sb.append("<span class='required'>*</span>");
            }
            sb.append("</div>");
            // This second closing div matches the outer wrapper, which doStartTag opens under the
            // same noLabel test.
            if ("false".equals(noLabel)) {
                sb.append("</div>");
            }
            pageContext.getOut().print(sb.toString());
        } catch (IOException e) {
            throw new JspException(e.toString());
        }
        // Called only after the markup is printed, because it resets required and noLabel, which
        // the closing markup above depends on.
        release();
        return EVAL_PAGE;
    }

    /**
     * 如果传递进来的是EL表达式，返回EL表达式对应的值，否则直接返回字符串
     *
     * @param value 原始值串
     * @param name  属性名称
     * @return 处理后的值
     * @throws JspException
     */
    protected String evalValue(String value, String name) throws JspException {
        String result = value;
        // Only a value that both starts with "${" and ends with "}" is evaluated, so "a${x}" stays
        // literal; an evaluation result of null gives null.
        if (value != null && value.startsWith("${") && value.endsWith("}")) {
            // A result of another type, such as a number or boolean, is turned into its string.
            result = Objects.toString(ExpressionEvaluatorManager.evaluate(name, value,
                    Object.class, this, pageContext), null);
        }
        return result;
    }

    //替换ID中不能用在脚本变量名中的字符（如“.”）为“_”
    protected String formatID(String id) {
        // Every character other than a Unicode letter, a digit, underscore or dollar becomes "_";
        // for example, "form.user-id" becomes "form_user_id". A null id throws
        // NullPointerException.
        return id.replaceAll("[^\\p{L}\\p{N}_$]", "_");
    }

}
