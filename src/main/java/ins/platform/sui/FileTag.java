/*
 * Prints a file input carrying the escaped id and name, followed by the inherited attribute text
 * and a closing '/>', in three separate writes to the page.
 */
package ins.platform.sui;

import ins.platform.sui.support.ItemTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class FileTag extends ItemTag {
	@Override
	public int doStartTag() throws JspException {
		super.doStartTag();
		StringBuilder sb=new StringBuilder(50);
		sb.append("<input type='file' id='").append(escapeAttr(this.id))
		  .append("' name='").append(escapeAttr(this.name)).append("'");
		JspWriter writer=pageContext.getOut();
		try {
			writer.print(sb.toString());
			// The inherited attributes must be printed between the id/name text and '/>' so they
			// stay inside the element.
			writer.print(super.evalAttributesValue());
			writer.print("/>");
		} catch (IOException e) {
			throw new JspException(e.toString());
		}
		return EVAL_BODY_INCLUDE;
	}
}
