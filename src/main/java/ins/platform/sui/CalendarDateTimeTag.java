/*
 * Renders a date-time text input followed by a calendar icon image, and queues a script that
 * attaches a CalendarTimeWidget to the input. All the work happens in doStartTag: it settles the
 * id, records the context path, picks the icon, queues the script with FormValueHelper under
 * calendartimewidget, and prints the markup. The icon's id is the input id plus _btn. release
 * restores the image defaults and rebuilds the icon path from the context path that doStartTag
 * saved.
 */
package ins.platform.sui;

import ins.platform.sui.support.FormValueHelper;
import ins.platform.sui.support.ItemTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * 日期时间标签，基于 CalendarTag
 */
public class CalendarDateTimeTag extends ItemTag {
	protected String imgSrc;
	/**
	 * These defaults match the values release restores, so a reused handler starts from the same
	 * settings.
	 */
	protected String imgAlt = "点击查看日期时间";
	protected String imgWidth = "14";
	protected String imgHeight = "14";
	protected String textClass;
	protected String imgClass;

	@Override
	public int doStartTag() throws JspException {
		super.doStartTag();
		JspWriter out = pageContext.getOut();
		StringBuffer calendarBuf = new StringBuffer(200);
		String commonHTML = super.evalAttributesValue();
		// The id falls back to name only after evalAttributesValue has already built the common
		// attribute text.
		if (id == null) {
			id = name;
		}

		// Kept in a field because release needs it to rebuild the default icon path.
		ctx = pageContext.getServletContext().getContextPath();

		// With a context path of /app and no imgSrc, the icon becomes
		// /app/widgets/sui/calendar/date_icon.gif.
		if (imgSrc == null) {
			imgSrc = ctx + "/widgets/sui/calendar/date_icon.gif";
		}
		// calendartimewidget 使用YUI组件中的日历时间类
		String require = "calendartimewidget";
		StringBuilder scriptBuf = new StringBuilder(50);
		// The page variable is named from formatID(id). The widget gets the script-escaped id and
		// the format string exactly as written here.
		scriptBuf.append(" var calendartime_").append(formatID(id))
				.append("=  new YAHOO.SINOSOFT.widget.CalendarTimeWidget('")
				.append(escapeScript(id)).append("','%Y-%m-%e').run();\r\n");
		FormValueHelper.pushValue(pageContext.getRequest(), require,
				scriptBuf.toString());

		calendarBuf.append("<input type=\"text\"");
		calendarBuf.append(commonHTML);
		// The input's id is what the queued script passes to the widget, so the two must stay
		// equal.
		calendarBuf.append("id=\"").append(escapeAttribute(id)).append("\"");
		if (value != null) {
			calendarBuf.append("value=\"").append(escapeAttribute(value)).append("\"");
		}
		calendarBuf.append("class=\"").append(this.textClass).append("\"/>");

		calendarBuf.append("<img ");
		if (this.imgClass != null) {
			calendarBuf.append("class=\"").append(this.imgClass).append("\" ");
		}
		calendarBuf.append("src=\"").append(imgSrc).append("\" ");
		// The icon's id is the input id plus _btn, which is how the icon is paired with its input.
		calendarBuf.append("id=\"").append(escapeAttribute(id + "_btn")).append("\" ");
		calendarBuf.append("alt=\"").append(imgAlt).append("\" ");
		calendarBuf.append("width=\"").append(this.imgWidth).append("\" ");
		calendarBuf.append("height=\"").append(this.imgHeight).append("\"/> ");
		try {
			out.print(calendarBuf.toString());
		} catch (IOException e) {
			throw new JspException(e.toString());
		}
		return (EVAL_BODY_INCLUDE);
	}

	public void setImgSrc(String imgSrc) throws JspException {
		this.imgSrc = super.evalValue(imgSrc, "imgSrc");
	}

	public void setImgAlt(String imgAlt) throws JspException {
		this.imgAlt = super.evalValue(imgAlt, "imgAlt");
	}

	public void setImgWidth(String imgWidth) throws JspException {
		this.imgWidth = super.evalValue(imgWidth, "imgWidth");
	}

	public void setImgHeight(String imgHeight) throws JspException {
		this.imgHeight = super.evalValue(imgHeight, "imgHeight");
	}

	public void setTextClass(String textClass) throws JspException {
		this.textClass = super.evalValue(textClass, "textClass");
	}

	public void setImgClass(String imgClass) throws JspException {
		this.imgClass = super.evalValue(imgClass, "imgClass");
	}

	@Override
	public void release() {
		super.release();
		this.imgAlt = "点击查看日期时间";
		this.textClass = null;
		this.imgClass = null;
		this.imgWidth = "14";
		this.imgHeight = "14";
		// Rebuilds the default icon path from the ctx saved by the last doStartTag, so the reset
		// path points into the same web application.
		this.imgSrc = ctx + "/widgets/sui/calendar/date_icon.gif";
	}

	/**
	 * Context path recorded by doStartTag and read by release.
	 */
	private String ctx;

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
