/*
 * Writes a textarea whose id falls back to the inherited name when unset. It carries the inherited
 * attributes and uses the HTML-escaped value as its content.
 */
package ins.platform.sui;

import ins.platform.sui.support.ItemTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class TextareaTag extends ItemTag {
	
	
	@Override
	public int doStartTag() throws JspException {
		super.doStartTag();
		
		JspWriter out = this.pageContext.getOut();
		// The fallback is stored on the id field itself, so any later use of id within this tag
		// sees the name.
		if(this.id==null)
			this.id = super.name;
		
		StringBuilder sb =new StringBuilder();
		sb.append("<textarea id='").append(escapeHtml(this.id)).append("'");
		sb.append(super.evalAttributesValue());
		sb.append(">");
		// A null value yields an empty textarea.
		if(this.value!=null){
			sb.append(escapeHtml(this.value));
		}
		sb.append("</textarea>");
		
		try{
			
			out.print(sb.toString());

		}catch(IOException e){
			throw new JspException(e.toString());
		}
		return EVAL_BODY_INCLUDE;
	}
	
	/**
	 * The same five-character entity escaping is used for both the id attribute and the element
	 * content.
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
