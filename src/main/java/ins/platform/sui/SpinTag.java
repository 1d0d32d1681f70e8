/*
 * Renders an empty div placeholder and registers, under the "spinwidget" key, a script that
 * creates a SpinWidget for the same id. Minimum, maximum, current value and width are optional.
 * Only those that are set go into an options object passed as the second constructor argument.
 */
package ins.platform.sui;

import ins.platform.sui.support.FormValueHelper;
import ins.platform.sui.support.ItemTag;

import javax.servlet.jsp.JspException;

/**
 *@Description :
 *<p> SpinTag 为 SUI框架 中<code>步进标签<code>标签实现类，主要用于统一标签样式，
 *方便美工修饰。
 *</p>
 *<p>支持基本的写法：
 *<pre>
 *&lt;sui:spin minValue = "1" maxValue = "10" currentValue = "2">&lt;/sui:spin></pre>
 *这种写法通常步进按钮值在1至10之间，当前显示值时2.
 */
public class SpinTag extends ItemTag {
	//最小步进值
	private String minValue;
	//最大步进值
	private String maxValue;
	//当前默认步进值
	private String currentValue;
	//容器宽度值
	private String textWidth;
	
	public void setCurrentValue(String currentValue) throws JspException {
		this.currentValue = super.evalValue(currentValue,"currentValue");
	}

	public void setTextWidth(String textWidth) throws JspException {
		this.textWidth = super.evalValue(textWidth,"textWidth");
	}

	public void setMinValue(String minValue) throws JspException {
		this.minValue = super.evalValue(minValue,"minValue");
	}

	public void setMaxValue(String maxValue) throws JspException {
		this.maxValue = super.evalValue(maxValue,"maxValue");
	}

	
	@Override
	public int doStartTag() throws JspException {
		super.doStartTag();
		String require = "spinwidget";
		StringBuilder scriptBuf = new StringBuilder(50);
		scriptBuf.append("var spin_").append(super.formatID(this.id))
				 .append("=new YAHOO.SINOSOFT.widget.SpinWidget('").append(escapeScript(this.id)).append("'");
		// The options object is emitted only if at least one of the four values is set; otherwise
		// the constructor gets the id alone.
		if(this.minValue!=null||this.maxValue!=null||this.currentValue!=null||this.textWidth!=null){
			scriptBuf.append(",\r\n{");
			if(this.minValue!=null){
				// Each value is parsed with Integer.valueOf, so non-numeric text or surrounding
				// spaces throw NumberFormatException out of doStartTag.
				scriptBuf.append("min:").append(Integer.valueOf(this.minValue)).append(",");
			}
			if(this.maxValue!=null){
				scriptBuf.append("max:").append(Integer.valueOf(this.maxValue)).append(",");
			}
			if(this.currentValue!=null){
				scriptBuf.append("current:").append(Integer.valueOf(this.currentValue)).append(",");
			}
			if(this.textWidth!=null){
				scriptBuf.append("width:").append(Integer.valueOf(this.textWidth)).append(",");
			}
			//去掉末尾多余的逗号
			if(scriptBuf.charAt(scriptBuf.length()-1)==','){
				scriptBuf.deleteCharAt(scriptBuf.length()-1);
			}
			scriptBuf.append("}\r\n");
		}
		scriptBuf.append(");\r\n");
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
		// Clears all four options so a reused instance starts without any.
		super.release();
		
		this.maxValue = null;
		this.minValue = null;
		this.currentValue = null;
		this.textWidth = null;
	}
	
}
