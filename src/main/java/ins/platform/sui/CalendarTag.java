/*
 * Renders one or two date text inputs, each followed by a calendar icon image, and queues one
 * CalendarWidget script per input under the calendarwidget require name. When both formatter and
 * valuePattern are set, each value is parsed with valuePattern and rewritten with formatter before
 * it is printed. The second input appears only when id2 is set, and it shares the first input's
 * image and text-class settings. doEndTag calls release after the base end, so each use of the
 * handler starts from the defaults.
 */
package ins.platform.sui;

import ins.platform.sui.support.FormValueHelper;
import ins.platform.sui.support.ItemTag;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * 日历标签
 * Show date selector  buttons
 */
public class CalendarTag extends ItemTag {
	protected String imgSrc;
	protected String imgAlt = "点击查看日期";
	protected String imgWidth="14";
	protected String imgHeight="14";
	protected String textClass;
	protected String imgClass;
	/**
	 * valuePattern describes how an incoming value is laid out and formatter how it is shown. A
	 * value is converted only when both are set.
	 */
	protected String valuePattern;
	protected String formatter;
	/*
	 * 第二个日历组件的id
	 */
	protected String id2;
	protected String value2;
	protected String name2;

	@Override
	public int doStartTag() throws JspException {
		  super.doStartTag();
		JspWriter out = pageContext.getOut();
		StringBuffer calendarBuf = new StringBuffer(200);
		String commonHTML=super.evalAttributesValue();
		// The id falls back to name only after evalAttributesValue has built the common attribute
		// text.
		if(id==null){
			id=name;
		}

		// Stored in a field so release can rebuild the default icon path from it.
		ctx=pageContext.getServletContext().getContextPath();

		if(imgSrc==null){
			imgSrc =ctx+"/widgets/sui/calendar/date_icon.gif";
		}
		//calendarwidget 使用YUI组件中的日历类
	    String require="calendarwidget";
	    StringBuilder scriptBuf = new StringBuilder(50);
	    scriptBuf.append("var calendar_").append(formatID(id))
	    .append("  =  new YAHOO.SINOSOFT.widget.CalendarWidget('")
	    .append(escapeScript(id))
	    .append("','%Y-%m-%e').run();");

	    // The second widget's script is appended to the same string, so both widgets are queued as
	    // one value under one require name.
	    if(id2!=null){
	    	  scriptBuf.append("var calendar_").append(formatID(id2))
		      .append("  =  new YAHOO.SINOSOFT.widget.CalendarWidget('")
		      .append(escapeScript(id2))
		      .append("','%Y-%m-%e').run();");
	    }

	    FormValueHelper.pushValue(pageContext.getRequest(),
	    	 				require,
	         			      scriptBuf.toString());

	    calendarBuf.append("<input type=\"text\"");

	    calendarBuf.append(commonHTML);

	    calendarBuf.append("id=\"").append(escapeAttribute(id)).append("\"");

	    if (value!=null){
	    	// Both patterns are trimmed before use. Parsing reads from the start of the value, so
	    	// any text after the pattern's end is ignored. If parsing fails, the empty catch
	    	// leaves the value unchanged and it is printed as received. A successful conversion
	    	// overwrites the inherited value field itself.
	    	if(this.formatter!=null && this.valuePattern!=null){
				SimpleDateFormat sdfTarget=new SimpleDateFormat(this.formatter.trim());
				SimpleDateFormat sdfOrig=new SimpleDateFormat(this.valuePattern.trim());
				try {
					Date date=sdfOrig.parse(value);
					value=sdfTarget.format(date);
				} catch (Exception e) {

				}
			}
	    	calendarBuf.append("value=\"").append(escapeAttribute(value)).append("\"");
	    }

	    calendarBuf.append("class=\"").append(this.textClass).append("\"/>");

	    calendarBuf.append("<img ");
	    if (this.imgClass != null){
	      calendarBuf.append("class=\"").append(this.imgClass).append("\" ");
	    }
	    calendarBuf.append("src=\"").append(imgSrc).append("\" ");
	    // The icon id is the input id plus _btn, which pairs the image with its input.
	    calendarBuf.append("id=\"").append(escapeAttribute(id + "_btn")).append("\" ");
	    calendarBuf.append("alt=\"").append(this.imgAlt).append("\" ");
	    calendarBuf.append("width=\"").append(this.imgWidth).append("\" ");
	    calendarBuf.append("height=\"").append(this.imgHeight).append("\"/> ");


	    // The second pair repeats the first pair's markup using id2, name2 and value2. It gets
	    // none of the inherited attribute text, so name2 is the only name it can carry.
	    if(id2!=null){
	    	  calendarBuf.append("<input type=\"text\"");
	    calendarBuf.append("id=\"").append(escapeAttribute(id2)).append("\"");

	    if(name2!=null){
	    	  calendarBuf.append("name=\"").append(name2).append("\"");
	    }

	    if (value2!=null){
	    	// The same conversion rule as for the first value applies here, and a failed parse
	    	// again leaves value2 as received.
	    	if(this.formatter!=null && this.valuePattern!=null){
				SimpleDateFormat sdfTarget=new SimpleDateFormat(this.formatter.trim());
				SimpleDateFormat sdfOrig=new SimpleDateFormat(this.valuePattern.trim());
				try {
					Date date=sdfOrig.parse(value2);
					value2=sdfTarget.format(date);
				} catch (Exception e) {

				}
			}
	    	calendarBuf.append("value=\"").append(escapeAttribute(value2)).append("\"");
	    }

	    calendarBuf.append("class=\"").append(this.textClass).append("\"/>");

	    calendarBuf.append("<img ");
	    if (this.imgClass != null){
	      calendarBuf.append("class=\"").append(this.imgClass).append("\" ");
	    }
	    calendarBuf.append("src=\"").append(imgSrc).append("\" ");
	    // The second icon's id is id2 plus _btn, matching its input the same way as the first
	    // pair.
	    calendarBuf.append("id=\"").append(escapeAttribute(id2 + "_btn")).append("\" ");
	    calendarBuf.append("alt=\"").append(this.imgAlt).append("\" ");
	    calendarBuf.append("width=\"").append(this.imgWidth).append("\" ");
	    calendarBuf.append("height=\"").append(this.imgHeight).append("\"/> ");
	    }
	    try {
			out.print(calendarBuf.toString());
		} catch (IOException e) {
			throw new JspException(e.toString());
		}
		return (EVAL_BODY_INCLUDE);
	}

	/**
	 * Runs release itself after the base end, so the second-field and pattern settings do not
	 * carry over to the handler's next use.
	 */
	@Override
	public int doEndTag() throws JspException {
	    super.doEndTag();
	    this.release();
	    return (EVAL_PAGE);
	}

	public void setImgSrc(String imgSrc) throws JspException {
		this.imgSrc = super.evalValue(imgSrc,"imgSrc");
	}

	public void setImgAlt(String imgAlt) throws JspException {
		this.imgAlt = super.evalValue(imgAlt,"imgAlt");
	}
	public void setImgWidth(String imgWidth) throws JspException {
		this.imgWidth = super.evalValue(imgWidth,"imgWidth");
	}

	public void setImgHeight(String imgHeight) throws JspException {
		this.imgHeight = super.evalValue(imgHeight,"imgHeight");
	}

	public void setTextClass(String textClass) throws JspException {
		this.textClass = super.evalValue(textClass,"textClass");
	}

	public void setImgClass(String imgClass) throws JspException {
		this.imgClass = super.evalValue(imgClass,"imgClass");
	}

	public void setFormatter(String formatter) throws JspException {
		this.formatter = super.evalValue(formatter,"formatter");
	}
	public void setId2(String id2) throws JspException {
		this.id2 = super.evalValue(id2,"id2");
	}
	public void setValue2(String value2) throws JspException {
		this.value2 = super.evalValue(value2,"value2");
	}
	public void setName2(String name2) throws JspException {
		this.name2 = super.evalValue(name2,"name2");
	}
	public void setValuePattern(String valuePattern) throws JspException {
		this.valuePattern = super.evalValue(valuePattern,"valuePattern");
	}
	/**
	 * Restores the image defaults and clears the second-field and pattern settings. The icon path
	 * is rebuilt from the ctx saved by doStartTag.
	 */
	@Override
	public void release() {
		super.release();
		this.imgAlt = "点击查看日期";
		this.textClass=null;
		this.imgClass=null;
		this.imgWidth = "14";
		this.imgHeight = "14";
		this.imgSrc=ctx+"/widgets/sui/calendar/date_icon.gif";
		this.id2=null;
		this.valuePattern=null;
		this.value2=null;
		this.name2=null;
	}

	/**
	 * Context path recorded by doStartTag and read by release.
	 */
	private String ctx;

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
