/*
 * Writes the script block that loads the widget code queued for a form. It includes the YUI loader
 * and formloader scripts from the context path, then builds a YUILoader whose require list merges
 * the names in the request's FormValue with those in the require attribute. The loader's onSuccess
 * runs each queued script in order, then the page's onSuccess code, then shows the form named by
 * formId. onFailure and onTimeout alert a dump of the error. Only scripts queued before this tag
 * renders are included, because it pops the request's FormValue at that point.
 */
package ins.platform.sui;

import ins.framework.utils.StringUtils;
import ins.platform.sui.support.FormValue;
import ins.platform.sui.support.FormValueHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class FormLoaderTag extends TagSupport {
	private String require;

	private String onSuccess;
	private String onFailure;

	private String formId;

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getOnSuccess() {
		return onSuccess;
	}

	public void setOnSuccess(String onSuccess) {
		this.onSuccess = onSuccess;
	}

	public String getOnFailure() {
		return onFailure;
	}

	public void setOnFailure(String onFailure) {
		this.onFailure = onFailure;
	}

	/**
	 * Only the exact string true turns on the validator; any other value leaves it off.
	 */
	public void setValidator(String validator) {
		this.validator = validator;
	}
	/**
	 * Resets the options so a reused handler starts unset. doEndTag calls this after every use.
	 */
	@Override
	public void release() {
		super.release();
		this.require=null;
		this.onSuccess=null;
		this.onFailure=null;
		this.validator="false";
	}

	public String getRequire() {
		return require;
	}

	public void setRequire(String require) {
		this.require = require;
	}

	@Override
	public int doStartTag() throws JspException {
		try {
			String value=this.generateContent();
			pageContext.getOut().print(value);
		} catch (IOException e) {
			throw new JspException(e.toString());
		}
		return EVAL_BODY_INCLUDE;
	}
	public int doEndTag() throws JspException{
		this.release();
		return EVAL_PAGE;
	}
	/**
	 * Collects require names, first from the FormValue set in its iteration order and then from
	 * the comma-split require attribute. Null and blank entries are dropped, but kept entries are
	 * not trimmed. For example, a set holding calendarwidget plus require="x" gives
	 * [calendarwidget, x].
	 */
	private List<String> getRequireList(Set<String> requireSet){
		List<String> requireList=new ArrayList<String>();
		String []requireArray=new String[requireSet.size()];
		requireSet.toArray(requireArray);
		for(int i=0;i<requireArray.length;i++){
			if(requireArray[i]!=null && requireArray[i].trim().length()>0){
				requireList.add(requireArray[i]);
			}
		}
		if(require!=null){
			requireArray=StringUtils.split(require, ",");
			for(int i=0;i<requireArray.length;i++){
				if(requireArray[i]!=null && requireArray[i].trim().length()>0){
					requireList.add(requireArray[i]);
				}
			}
		}
		return requireList;
	}

	private String validator="false";

	private String generateContent(){
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		// The validator script is queued before popFormValue, so it lands in the same FormValue.
		// As a result its require name is listed and its script runs in onSuccess.
		if("true".equals(this.validator)){
		    String require="validaor";
		    StringBuilder scriptBuf = new StringBuilder();
		    scriptBuf.append("var validator=new YAHOO.SINOSOFT.widget.ValidatorWidget();\r\n");
		    FormValueHelper.pushValue(pageContext.getRequest(),
			    				require,
			         scriptBuf.toString());
		}
		FormValue formValue=FormValueHelper.popFormValue(request);
		StringBuilder sb=new StringBuilder(200);
		String ctx=request.getContextPath();
		sb.append("<script type=\"text/javascript\" src=\"").append(ctx).append("/widgets/yui2/yuiloader-dom-event/yuiloader-dom-event.js\" ></script>").append("\r\n");
		sb.append("<script type=\"text/javascript\" src=\"").append(ctx).append("/widgets/sui/formloader/formloader.js\" ></script>").append("\r\n");
		StringBuilder requireBuf=new StringBuilder();
		List<String> requireList=getRequireList(formValue.getRequireSet());
		// Each name is single-quoted and comma-separated. For example, [calendarwidget, x] becomes
		// 'calendarwidget','x'.
		for(int i=0;i<requireList.size();i++){
			requireBuf.append("'").append(requireList.get(i)).append("'");
			if(i<requireList.size()-1){
				requireBuf.append(",");
			}
		}
		sb.append("<script type=\"text/javascript\">").append("\r\n");
			sb.append("var loader = new YAHOO.SINOSOFT.util.YUILoader( {").append("\r\n");
			// When there are no names, the require line is left out of the loader options
			// entirely.
			if(requireBuf.length()>0){
				sb.append("  require : [ ").append(requireBuf.toString()).append("],").append("\r\n");
			}
			sb.append("  onSuccess : function() {").append("\r\n");
				// The queued scripts come first, so widgets exist before the page's own onSuccess
				// code runs. A ';' is added after that code.
				List<String> valueList=formValue.getValueList();
				for(int i=0;i<valueList.size();i++){
					sb.append(valueList.get(i)).append("\r\n");
				}
				if(onSuccess!=null){
					sb.append(onSuccess);
					sb.append(";");
				}
				// Once loading succeeds, the form named by formId is made visible by setting its
				// display to block.
				if(formId!=null){
					sb.append("    YAHOO.util.Dom.setStyle('").append(formId).append("','display','block');\r\n");
				}
			sb.append("  },").append("\r\n");

			sb.append("  onFailure : function(o) {").append("\r\n");
				sb.append("    alert(\"error: \" + YAHOO.lang.dump(o));").append("\r\n");
				// The page's onFailure code runs after the built-in alert and is followed by a
				// ';'.
				if(onFailure!=null){
					sb.append(onFailure);
					sb.append(";");
				}
			sb.append("  },").append("\r\n");

			sb.append("  onTimeout : function(o) {").append("\r\n");
			sb.append("    alert(\"error: \" + YAHOO.lang.dump(o));").append("\r\n");
			sb.append("  }").append("\r\n");
		sb.append("});").append("\r\n");
		sb.append("loader.insert();").append("\r\n");
		sb.append("</script>").append("\r\n");
		return sb.toString();
	}

}
