/*
 * Renders a button input and queues a script that opens a dialog widget, with the configured
 * header and URL, when the button is clicked. doStartTag hands the script to FormValueHelper under
 * the showdialogwidget require name and then prints the button markup.
 */
package ins.platform.sui;

import ins.platform.sui.support.FormValueHelper;
import ins.platform.sui.support.ItemTag;

import javax.servlet.jsp.JspException;

public class ButtonTag extends ItemTag {
	private String actionUrl;
	/**
	 * Defaults to Dialog, and release restores that default. actionUrl is reset to null instead.
	 */
	private String dialogHeader="Dialog";

	public void setDialogHeader(String dialogHeader) throws JspException {
		this.dialogHeader = super.evalValue(dialogHeader, "dialogHeader");
	}

	public void setActionUrl(String actionUrl) throws JspException {
		this.actionUrl = super.evalValue(actionUrl, "actionUrl");
	}

	@Override
	public int doStartTag() throws JspException {
		super.doStartTag();
		
		String require="showdialogwidget";
	    StringBuilder scriptBuf = new StringBuilder(100);
	    // The click handler is bound by element id, so it reaches the button only through the id
	    // printed below. Both use this.id, escaped for a script string here and for an attribute
	    // there.
	    scriptBuf.append("YAHOO.util.Event.on('")
	    .append(escapeScript(this.id))		    
	    .append("','click',")
	    .append("function(){")
	    .append("new YAHOO.SINOSOFT.widget.ShowDialogWidget(")
	    .append("'").append(escapeScript(this.dialogHeader)).append("'")
	    .append(",")
	    .append("'").append(escapeScript(this.actionUrl)).append("'")
	    .append(").show();")
	    .append("});");
	    FormValueHelper.pushValue(pageContext.getRequest(), 
				 require,
		         scriptBuf.toString());
		
		StringBuilder sb=new StringBuilder(50);
		sb.append("<input type='button' class='button_ty' ");
		sb.append("id='").append(escapeAttribute(this.id)).append("'");
		// The value attribute is written only when a value is set; otherwise the button carries
		// none.
		if(this.value!=null){
			sb.append("value='").append(escapeAttribute(this.value)).append("'");
		}
		sb.append(super.evalAttributesValue());
		
		sb.append("/>");
		// Any failure while printing, not just an IOException, is wrapped in a JspException.
		try {
			pageContext.getOut().print(sb.toString());
		} catch (Exception e) {
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}
	@Override
	public void release() {
		super.release();
		this.actionUrl=null;
		this.dialogHeader="Dialog";
	}

	/**
	 * Applies the same entity replacement as the copies in the other tags. A null input is
	 * returned as null.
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
