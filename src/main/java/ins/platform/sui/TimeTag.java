/*
 * Renders an empty div placeholder and registers, under the "timewidget" key, a script that
 * creates a TimeWidget for the same id, optionally presetting it to the current time.
 */
package ins.platform.sui;

import ins.platform.sui.support.FormValueHelper;
import ins.platform.sui.support.ItemTag;

import javax.servlet.jsp.JspException;

/**
 *@Description :
 *<p><code>TimeTag<code>时间插件标签实现类.
 *</p>
 *<p>支持基本的写法：
 *<br>
 *示例1:
 *<pre>
 *		&lt;sui:time ></sui:time></pre>
 *<br>
 *示例2:
 *<pre>
 *		&lt;sui:time ></sui:time></pre>
 */
public class TimeTag extends ItemTag{
	
	
	private String empty = "false";
	
	
	public void setEmpty(String empty)  throws JspException{
		this.empty = super.evalValue(empty,"empty");
	}


	@Override
	public int doStartTag() throws JspException {
		super.doStartTag();
		
		String require = "timewidget";
		StringBuilder scriptBuf = new StringBuilder(120);
		scriptBuf.append("var time_").append(super.formatID(this.id))
		.append("=new YAHOO.SINOSOFT.widget.TimeWidget('")
		.append(escapeScript(this.id)).append("');\r\n");
		
		// The comparison is exact and case-sensitive: only the text "false", which is the default,
		// adds the setTime call. "true", "FALSE" or a null value leave the widget empty.
		if("false".equals(this.empty)){
			
			scriptBuf.append("time_").append(super.formatID(this.id)).append(".setTime(new Date());\r\n");
		}

		FormValueHelper.pushValue(pageContext.getRequest(), require, scriptBuf.toString());

		StringBuilder sb = new StringBuilder();
		sb.append("<div id='").append(escapeAttr(this.id)).append("'></div>");
		
		try{
			this.pageContext.getOut().write(sb.toString());
		}catch(Exception e){
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}

	/**
	 *@Description : SUI 标签生命周期结束，释放相应对象所占资源
	 * 
	 * 
	 **/
	@Override
	public void release(){
		super.release();
		
		// Returns to the initializer default, so a reused instance presets the time again.
		this.empty = "false";
		
		
	}
}
