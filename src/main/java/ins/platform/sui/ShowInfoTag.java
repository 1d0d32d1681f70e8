/*
 * Writes a label showing infoValue, optionally reformatting it as a date first. The setters
 * resolve EL at assignment time. doStartTag converts the value when infoType is "date" and both
 * patterns are given, HTML-escapes it, and writes it inside a label carrying the inherited
 * attributes.
 */
package ins.platform.sui;

import ins.platform.sui.support.ItemTag;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.servlet.jsp.JspException;

/**
 *@Description :
 *<p><code>sui:label标签<code>标签实现类，主要用于前后台信息统一显示，
 *方便美工修饰。
 *可以与javaBean 一起使用。</p>
 */
public class ShowInfoTag extends ItemTag {
	
	
	//显示的字符值
	private String infoValue;
	//用于标识信息直接表示类型，或是特殊的数据类型，如date
	private String infoType;
	//用于转化信息字符串的初始格式
	private String infoPatternOrig;
	//信息字符串的最终格式化结果
	private String infoFormatTarget;
	
	
	
	/**
	 * @return 获取输出字符信息
	 */
	public String getInfoValue() {
		return infoValue;
	}
	/**
	 * @param 设置信息值类型
	 */
	public void setInfoType(String infoType) throws JspException {
		this.infoType = super.evalValue(infoType,"infoType");
	}
	/**
	 * @param 信息值格式化第一步操作，将相关JavaBean 读取的字符按这种格式转化为一个对象
	 */
	public void setInfoPatternOrig(String infoPatternOrig) throws JspException {
		this.infoPatternOrig = super.evalValue(infoPatternOrig,"infoPatternOrig");
	}
	/**
	 * @param 信息值格式化第二步操作，将转化后的对象按这种格式输出为字符
	 */
	public void setInfoFormatTarget(String infoFormatTarget) throws JspException {
		this.infoFormatTarget = super.evalValue(infoFormatTarget,"infoFormatTarget");
	}
	/**
	 * @param 设置输出信息字符
	 */
	public void setInfoValue(String infoValue)  throws JspException {
		this.infoValue = super.evalValue(infoValue,"infoValue");
	}

	
	@Override
	public int doStartTag() throws JspException {
		
		super.doStartTag();
		
		StringBuilder sb = new StringBuilder(50);
		
		
		// Reformatting needs all four of these: infoType "date", a value, and both patterns. With
		// patterns "yyyyMMdd" and "yyyy/MM/dd", the value is parsed with the first and printed
		// with the second.
		if(this.infoType!=null && "date".equals(this.infoType) && this.infoValue!=null && this.infoPatternOrig!=null && this.infoFormatTarget!=null){
		 
			SimpleDateFormat sdfOrig = new SimpleDateFormat(this.infoPatternOrig.trim());
			SimpleDateFormat sdfTarget = new SimpleDateFormat(this.infoFormatTarget.trim());
			try{
			// The formatted text replaces the field, so getInfoValue returns it afterwards; if
			// parsing fails, the field keeps its original text.
			infoValue = sdfTarget.format(sdfOrig.parse(this.infoValue));//按照目标格式化，处理生成信息字符
			}catch(ParseException e){
				
			}
		}
		
		sb.append("<label ").append(this.evalAttributesValue()).append(" >")
		  .append(escapeHtml(this.infoValue))
		  .append(" </label>");
		
		try{
			this.pageContext.getOut().append(sb.toString());
		}catch(Exception e){
			throw new JspException(e.toString());
		}
		
		return EVAL_BODY_INCLUDE;
	}
	
	
	@Override
	public void release(){
		super.release();
		
		// Clears every attribute so a reused instance does not show a previous value.
		this.infoValue = null;
		
		this.infoType = null;
		
		this.infoPatternOrig = null;
		
		this.infoFormatTarget = null;
	}
	
	/**
	 * Replaces the five HTML-special characters with entities, so a<b becomes a&lt;b; a null input
	 * returns null.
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
