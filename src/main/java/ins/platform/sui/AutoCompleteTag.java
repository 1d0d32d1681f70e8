/*
 * Renders an autocomplete text input in two halves around the tag body. doStartTag prints the
 * opening input element with its id and the inherited attribute text but leaves it unclosed.
 * doEndTag adds the optional value attribute, closes the input, then appends a configuration block
 * and a results container. The configuration block holds one div per option that is set, and the
 * div's class names the option. A start-up script for the widget is handed to FormValueHelper
 * under the autocompletewidget require name instead of being printed with the markup.
 */
package ins.platform.sui;

import ins.platform.sui.support.FormValueHelper;
import ins.platform.sui.support.ItemTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class AutoCompleteTag extends ItemTag {
	@Override
	public int doStartTag() throws JspException {
	    super.doStartTag();
	    StringBuffer strBuf = new StringBuffer();
	
		// When the page gives no name, name takes the id. This class never writes name itself.
		if (name == null) {
	        name = id;
	    }
	
	    // The element is left open on purpose. The tag body and doEndTag's value attribute land
	    // inside it, and doEndTag prints the closing '/>'.
	    strBuf.append("<input type='text' class='selectui-input'")
		    	.append(" style='position:relative;width:75%;' ");
	
		strBuf.append("id='").append(escapeAttribute(id)).append("' ");
	
		strBuf.append(super.evalAttributesValue());
	
	    JspWriter out = pageContext.getOut();
		try {
	       out.print(strBuf.toString());
	    } catch (IOException e) {
	        throw new JspException(e.toString());
	    }
	    // EVAL_BODY_INCLUDE writes the body straight into the still-open input element.
	    return (EVAL_BODY_INCLUDE);
	}
	/**
	 * Clears the widget options so a reused handler does not carry one use's configuration into
	 * the next.
	 */
	@Override
	public void release(){
	    super.release();
	    this.codeType = null;
		this.type = null;
		this.forceSelection = null;
		this.inputHint = null;
		this.riskCode = null;
		this.extraCond = null;
		this.onSelectCof = null;
		this.typeParam = null;
		this.display = null;
	}
	@Override
	public int doEndTag() throws JspException {
		StringBuilder strBuf = new StringBuilder();
	    // A null or empty value produces no value attribute at all, so the input starts blank.
	    if (this.value != null && !"".equals(this.value)) {
		    strBuf.append("value='").append(escapeAttribute(this.value)).append("' ");
		}
	    strBuf.append("/>");
	    // The order is fixed. The input must be closed before the configuration block, and the
	    // container must come last because it closes the wrapper div that the configuration block
	    // opens.
	    strBuf.append(this.generateSelectConfig());
		strBuf.append(this.generateContainer());
	
	    JspWriter out = pageContext.getOut(); 
	    try
	    {
	       out.print(strBuf.toString());
	    }
	    catch (IOException e)
	    {
	        throw new JspException(e.toString());
	    }
	
	    // The base end runs only after all output is written, so it sees the finished element.
	    super.doEndTag();
	    return (EVAL_PAGE);
	}
	/**
	 * Widget options set by the setters. Each field from codeType on is written into the
	 * configuration block when non-null. userCode instead goes only into the widget's constructor
	 * call in the queued script.
	 */
	protected String userCode;
	protected String codeType;
	protected String type;
	protected String forceSelection;
	protected String inputHint;
	protected String riskCode;
	protected String extraCond;
	protected String onSelectCof;
	protected String typeParam;
	protected String display;

	public void setCodeType(String codeType) throws JspException {
		this.codeType = super.evalValue(codeType, "codeType");
	}

	/**
	 * Unlike the other setters, this one stores the value as given and does not pass it through
	 * evalValue.
	 */
	public void setDisplay(String display) {
		this.display = display;
	}

	public void setType(String type) throws JspException {
		this.type = super.evalValue(type, "type");
	}
	public void setForceSelection(String forceSelection) throws JspException {
		this.forceSelection = super.evalValue(forceSelection, "forceSelection");
	}
	
	public void setInputHint(String inputHint) throws JspException {
		this.inputHint = super.evalValue(inputHint, "inputHint");
	}

	public void setRiskCode(String riskCode) throws JspException {
		this.riskCode = super.evalValue(riskCode, "riskCode");
	}

	public void setExtraCond(String extraCond) throws JspException {
		this.extraCond = super.evalValue(extraCond, "extraCond");
	}

	public void setOnSelectCof(String onSelectCof) throws JspException {
		this.onSelectCof = super.evalValue(onSelectCof, "onSelectCof");
	}

	public void setTypeParam(String typeParam) throws JspException {
		this.typeParam = super.evalValue(typeParam, "typeParam");
	}
	public void setUserCode(String userCode) throws JspException {
		this.userCode = super.evalValue(userCode, "userCode");
	}
	/**
	 * Builds the start-up script and the configuration markup. The script declares a page variable
	 * named from formatID(id), builds the widget with the escaped userCode and id, and runs it. It
	 * is queued with FormValueHelper against the request. FormLoaderTag later pops the request's
	 * FormValue and writes its queued values into the loader's onSuccess.
	 */
	private StringBuffer generateSelectConfig() {
		StringBuffer selectConfigBuf = new StringBuffer();
		String require="autocompletewidget";
	    StringBuilder scriptBuf = new StringBuilder();
	    scriptBuf.append(" var autocomplete_").append(formatID(this.id))
		.append("\t= new YAHOO.SINOSOFT.widget.AutoCompleteWidget('")
		.append(escapeScript(this.userCode));
	    scriptBuf.append("','")
	    .append(escapeScript(this.id))
	    .append("').run();");
	    FormValueHelper.pushValue(pageContext.getRequest(), 
			 require,
	         scriptBuf.toString());
	    // This wrapper div stays open until generateContainer writes its closing tag.
	    selectConfigBuf.append("<div class='")
	    		.append(escapeAttribute(this.id))
	    		.append("_selectui-indiv'>\n");
	    
	    selectConfigBuf.append("<div id='")
	    		.append(escapeAttribute(this.id + "_selectConfig"))
	    		.append("'");
	    selectConfigBuf.append("class='")
	    		.append("selectConfig")
	    		.append("'/>\n");
	    
	    // Each option becomes a div named after it. For example, codeType X gives <div
	    // class='codeType'>X</div>. Null options write nothing, so the client sees only the
	    // options that were set.
	    if(this.codeType!=null){
	    	selectConfigBuf.append("<div class='")
	    	   .append("codeType")
	    	   .append("'>")
	    	   .append(this.codeType)
	    	   .append("</div>");
	    }
	    
	    if(this.type!=null){
	    	selectConfigBuf.append("<div class='")
	    	   .append("type")
	    	   .append("'>")
	    	   .append(this.type)
	    	   .append("</div>");
	    }
	    
	    if(this.forceSelection!=null){
	    	selectConfigBuf.append("<div class='")
	    	   .append("forceSelection")
	    	   .append("'>")
	    	   .append(this.forceSelection)
	    	   .append("</div>");
	    }
	    
	    if(this.inputHint!=null){
	    	selectConfigBuf.append("<div class='")
	     	   .append("inputHint")
	     	   .append("'>")
	     	   .append(this.inputHint)
	     	   .append("</div>");
	     }
	    
	    if(this.riskCode!=null){
	    	selectConfigBuf.append("<div class='")
	     	   .append("riskCode")
	     	   .append("'>")
	     	   .append(this.riskCode)
	     	   .append("</div>");
	     }
	    
	    if(this.extraCond!=null){
	    	selectConfigBuf.append("<div class='")
	     	   .append("extraCond")
	     	   .append("'>")
	     	   .append(this.extraCond)
	     	   .append("</div>");
	    }
	    
	    // The onSelectCof field is written under the class name onSelect, so client code finds it
	    // by that name and not by the field name.
	    if(this.onSelectCof!=null){
	    	selectConfigBuf.append("<div class='")
	     	   .append("onSelect")
	     	   .append("'>")
	     	   .append(this.onSelectCof)
	     	   .append("</div>");
	    }
	    
	    if(this.typeParam!=null){
	    	selectConfigBuf.append("<div class='")
	     	   .append("typeParam")
	     	   .append("'>")
	     	   .append(this.typeParam)
	     	   .append("</div>");
	    }
	    if(this.display!=null){
	    	selectConfigBuf.append("<div class='")
	     	   .append("display")
	     	   .append("'>")
	     	   .append(this.display)
	     	   .append("</div>");
	    }
	    
	    selectConfigBuf.append("</div>");
		return selectConfigBuf;
	}
	
	/**
	 * Writes an empty 500px-wide div whose id is the input id plus _container. It then writes the
	 * closing div for the wrapper opened in generateSelectConfig, which is why its output must
	 * follow that method's output.
	 */
	private StringBuffer generateContainer() {
		StringBuffer containerBuf = new StringBuffer();
		containerBuf.append("<div id='")
	         .append(escapeAttribute(this.id + "_container"))
	         .append("' class='selectui-container' style='width:500px;'>").append("</div>");
		containerBuf.append("</div>");
	    return containerBuf;
	}

	/**
	 * Replaces the five characters that can end or break a quoted HTML attribute with entities and
	 * copies every other character. For example, a'b<c becomes a&#39;b&lt;c. A null input returns
	 * null, and StringBuilder.append writes that as the text null. The extra 16 characters of
	 * capacity leave room for the longer entities.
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
