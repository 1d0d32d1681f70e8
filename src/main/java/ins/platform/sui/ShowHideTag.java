/*
 * Emits a show/hide control and registers a script that creates a ShowHide widget for the same id
 * under the "showhidewidget" key. The markup holds a config block carrying the expand text, the
 * collapse text and the target container id. It is followed by a label and button area, and every
 * part has an id of the form showhide_<id>_<part>. doEndTag calls release itself, so each use
 * starts again from the default type.
 */
package ins.platform.sui;

import ins.platform.sui.support.FormValueHelper;
import ins.platform.sui.support.ItemTag;
import ins.platform.sui.support.MessageHelper;

import javax.servlet.jsp.JspException;

/**
 *@Description :
 *<p> ShowHideTag 为 SUI框架 中<code>隐藏详情标签<code>标签实现类，主要用于统一标签样式，
 *方便前台调用
 *</p>
 *<p>支持基本的写法：
 *<pre>
 *		&lt;sui:showhide showhidetype="query" targetid="div容器的Id名称"></sui:showhide></pre>
 */
public class ShowHideTag extends ItemTag{
	
    
	private String showhidetype="query";
	
	private String targetid;
	
	public void setShowhidetype(String showhidetype) throws JspException {
		this.showhidetype = super.evalValue(showhidetype,"showhidetype");
	}

	public void setTargetid(String targetid) throws JspException {
		this.targetid = super.evalValue(targetid,"targetid");
	}


	
	@Override
	public int doStartTag() throws JspException {
		
		StringBuilder sb = new StringBuilder(400);
		
		String moreKey =  "sui.showhide.query.more";
		String lessKey =  "sui.showhide.query.less";
		
		String require = "showhidewidget";
		StringBuilder scriptBuf = new StringBuilder(400);
		scriptBuf.append(" var showhide_")
		         .append(super.formatID(this.id))
		 		 .append(" =  new YAHOO.SINOSOFT.widget.ShowHide('")
		         .append(escapeScript(this.id))
		         .append("');");
	
		FormValueHelper.pushValue(pageContext.getRequest(), require,scriptBuf.toString());
		
		// Only the exact value "form" switches to the form message keys; any other value keeps the
		// query keys.
		if(this.showhidetype.equals("form")){
			moreKey =  "sui.showhide.form.more";
			lessKey =  "sui.showhide.form.less";
		}
		
		String more = MessageHelper.getMessage(pageContext, moreKey);
		String less = MessageHelper.getMessage(pageContext, lessKey);
		sb.append("<div id='").append(escapeAttr(this.id)).append("' class='showhide_main'>");
		sb.append("<div id='showhide_").append(escapeAttr(this.id)).append("_config' class='showhide_config'>");
		sb.append("<div id='showhide_").append(escapeAttr(this.id)).append("_more'>").append(more).append("</div>");
		sb.append("<div id='showhide_").append(escapeAttr(this.id)).append("_less'>").append(less).append("</div>");
		// The target id is placed as text content of the config block rather than as an attribute.
		sb.append("<div id='showhide_").append(escapeAttr(this.id)).append("_target'>").append(this.targetid).append("</div>");
		sb.append("</div>");
		sb.append("<div id='showhide_").append(escapeAttr(this.id)).append("_expandContainer'>");
		// The visible label starts out with the expand text.
		sb.append("<div id='showhide_").append(escapeAttr(this.id)).append("_expandLabel' class='showhide_label'>").append(more).append("</div>");
		sb.append("<div ><img id='showhide_").append(escapeAttr(this.id)).append("_expandBtn' /></div>");
		sb.append("</div></div>");
		
		try {
			this.pageContext.getOut().write(sb.toString());
		}catch(Exception e){
		    throw new JspException (e);
		}
		

		return EVAL_BODY_INCLUDE;
	}
	
	@Override
	public int doEndTag() throws JspException{
		
		this.release();
		
		return EVAL_PAGE;
	}
	
	/**
	 *@Description : SUI 标签生命周期结束，释放相应对象所占资源
	 * 
	 * 
	 **/
	@Override
	public void release(){
		super.release();
		this.targetid = null;
		// Restores the same default as the field initializer.
		this.showhidetype="query";
	}
	
}
