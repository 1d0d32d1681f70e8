/*
 * Writes a self-closing input element with an escaped id, an optional escaped value and the
 * inherited attributes. No type is given, so browsers treat it as a text field.
 */
package ins.platform.sui;

import ins.platform.sui.support.ItemTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * 
 *@Description : 输入信息标签
 */
public class TextTag extends ItemTag {

	
	@Override
	public int doStartTag() throws JspException {
		
		super.doStartTag();
		
		StringBuilder sb = new StringBuilder(100);
		
		sb.append("<input id='").append(escapeHtml(this.id)).append("' ");
		
		// Both null and empty values omit the value attribute.
		if(this.value!=null && !"".equals(this.value)){
			
			sb.append("value='").append(escapeHtml(this.value)).append("' ");
		}
		
		JspWriter writer = this.pageContext.getOut();
		
		
		try{
			writer.print(sb.toString());
			
			writer.print(super.evalAttributesValue());
			
			writer.print("/>");
		}catch(IOException e){
			throw new JspException(e.toString());
		}
		return EVAL_BODY_INCLUDE;
	}
	
	/**
	 * Escapes the five HTML-special characters so the id and value stay inside their quoted
	 * attributes; null returns null.
	 */
	private static String escapeHtml(String s) {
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
