/*
 * Renders a label cell as a div wrapping an HTML label whose text is a localized message looked up
 * by labelKey, with its for attribute pointing at the tag id. The attribute setters resolve EL
 * expressions when the container assigns them. doStartTag writes the finished markup in one print,
 * and release restores the field defaults so a pooled instance starts clean.
 */
package ins.platform.sui;

import ins.platform.sui.support.ItemTag;
import ins.platform.sui.support.MessageHelper;

import java.util.Objects;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;

/**
 *@Description :
 *<p> LabelTag 为 SUI框架 中<code>标签<code>标签实现类，主要用于统一标签样式，方便美工修饰。
 *可以跟<code>TextTag</code> <code>SelectTag</code>等输入型
 *标签一起使用。</p>
 *<p>支持基本的写法：
 *<pre>
 *&lt;label labelKey = "label.keys">contents&lt;/label></pre>
 *这种写法通常是直接在{label.keys}_en.properies 和
 *{label.keys}_zh.properies 信息文件中配置好键值，这样就
 *可以配合多语言使用。
 */

public class LabelTag extends TagSupport{
	
    //国际化信息的key值
	private String labelKey;
	//css样式类
	private String labelCss ="bgc_tt";
	//该标签风格默认为页面风格，不引入style样式
	private String labelStyle; 
	
	
	/*
	 * @Description : 标签属性
	 * 
	 * */
	public void setLabelKey(String labelKey) throws JspException{
		this.labelKey = doElAttr(labelKey,"labelKey");
	}
	//处理标签风格样式
	public void setLabelCss(String labelCss) throws JspException{
		this.labelCss = doElAttr(labelCss,"labelCss");
	}
	//设置标签style
	public void setLabelStyle(String labelStyle) throws JspException {
		this.labelStyle = doElAttr(labelStyle,"labelStyle");
	}
	
	//这里是设置对EL表达式的处理方式
	protected String doElAttr(String value, String name) throws JspException {
		// Only a value that both starts with "${" and ends with "}" is evaluated against this page
		// context. Mixed text such as "a ${b}" passes through literally, and an evaluated null
		// stays null rather than becoming the text "null".
		String result = value;
		if ((value != null) && (value.startsWith("${")) && (value.endsWith("}"))) {
			result = Objects.toString(ExpressionEvaluatorManager.evaluate(name, value, Object.class, this, this.pageContext), null);
		}
		return result;
	}
	
	/*
	 * @Description :SUI 标签体，用于生成HTML标签
	 * 
	 * */
	@Override
	public int doStartTag() throws JspException {
		super.doStartTag();
		JspWriter out = this.pageContext.getOut();
		StringBuilder sb = new StringBuilder(100);
		// With labelCss left at its default, the class becomes "yui-u first bgc_tt"; a null
		// labelCss leaves just "yui-u first ".
		sb.append("<div class='yui-u first ");
		if (this.labelCss != null) sb.append(this.labelCss);
		sb.append("'>")
		  .append("<label for='").append(ItemTag.escapeAttr(this.id)).append("'");
		if (this.labelStyle != null) sb.append(" style='").append(this.labelStyle).append("'");
		sb.append(">");
		sb.append(MessageHelper.getMessage(pageContext, this.labelKey));   //通过Message类实现国际化
		sb.append("</label></div>");
		
        try{
        	out.print(sb.toString());
        }catch(Exception e){
        	throw  new JspException(e);
        }
		// The body is included after this markup, so it follows the closing div rather than
		// sitting inside the label.
		return EVAL_BODY_INCLUDE;
	}
	
	
	
	
	/*
	 * @Description ：SUI 标签生命周期结束，释放相应对象所占资源
	 * */
	@Override
	public void release(){
	
		super.release();
		this.labelCss="bgc_tt";
		this.labelKey=null;
		this.labelStyle=null;
	}
	
}
