/*
 * Writes a hidden input with the escaped id, the escaped value (or an empty value when none is
 * set) and the inherited attribute text. doEndTag then resets the handler so its next use starts
 * clean.
 */
package ins.platform.sui;

import ins.platform.sui.support.ItemTag;

import javax.servlet.jsp.JspException;

public class HiddenTag extends ItemTag {
	@Override
	public int doStartTag() throws JspException {
		StringBuilder sb=new StringBuilder(100);
		// name takes the id before evalAttributesValue runs, so the inherited attributes see it.
		if(name==null){
			name=id;
		}
		sb.append("<input type='hidden' id='").append(escapeAttribute(this.id)).append("' value='").append(this.value == null ? "" : escapeAttribute(this.value)).append("'")
		  		.append(this.evalAttributesValue())
		  		.append("/>");
		try {
			pageContext.getOut().write(sb.toString());
		} catch (Exception e) {
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public int doEndTag() throws JspException {
		this.release();
		return EVAL_PAGE;
	}

	/**
	 * Applies the same entity replacement as the other tags' copies. A null input is returned as
	 * null.
	 */
	private static String escapeAttribute(String s) {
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
}
