/*
 * Renders a query button and registers a script that builds a QueryWidget bound to a form, a
 * backend URL and a result container, then runs the query when the button is clicked. The
 * comma-separated attributes fields, keys, labelKeys, widths and formatters are split into arrays.
 * keys drives one column definition per entry, and the other arrays are matched to it by position.
 * The script is handed to FormValueHelper under the "querywidget" key instead of being written
 * inline, and only the button markup goes to the page.
 */
package ins.platform.sui;

import ins.platform.sui.support.FormValueHelper;
import ins.platform.sui.support.ItemTag;
import ins.platform.sui.support.MessageHelper;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class QueryTag extends ItemTag {

	//需要处理的字段数组
    private String fields;
    //需要传送的字段key数组
    private String keys;
    //需要显示的label中需要I18N的key
    private String labelKeys;
    //显示的的宽度
    private String widths;
    //返回结果的格式化操作
    private String formatters;
    //点击后处理后台的URL
    private String actionUrl; 
    //必须指定表单名称，采用 name
    private String formName ;
    //结果显示容器的ID
    private String container ;
	
    @Override
    public void release(){
    	super.release();
        fields = null;
        keys = null;
        labelKeys = null;
        widths = null;
        formatters = null;
        actionUrl = null; 
        formName = null ;
        container = null ;
    }
    //必须指定表单名称
    public void setFormName(String formName) {
		this.formName = formName;
	}
    //结果显示容器名称
    public void setContainer (String container) throws JspException{
    	this.container = super.evalValue(container,"container");
    }
    //处理后台名字
    public void setActionUrl(String actionUrl) throws JspException{
    	this.actionUrl = super.evalValue(actionUrl, "actionUrl");
    }
    //显示的字段的EL表达式key值
	public void setLabelKeys(String labelKeys) {
		this.labelKeys = labelKeys;
	}
	//要处理的字段信息
	public void setFields(String fields) {
		this.fields = fields;
	}
	//要传送到后台的字段的key值
	public void setKeys(String keys) {
		this.keys = keys;
	}
	//显示字段的宽度
	public void setWidths(String widths) {
		this.widths = widths;
	}
	//对返回值是否要进行格式化处理 ,无是默认为不处理
	public void setFormatters(String formatters) {
		this.formatters = formatters;
	}
   
    /*
     *@Description : SUI 标签体，用于生成HTML标签
     *
     */
    @Override
	public int doStartTag() throws JspException {
    	super.doStartTag();
		// Each list is split on commas, and String.split drops trailing empty entries. So
		// "100,,200" gives three widths with a blank middle one, while "100,," gives just one.
		String[] tmpfields=stringToArray(fields);
		String[] tmpkeys = stringToArray(keys);
		String[] tmplabels = stringToArray(labelKeys);
		String[] tmpwidths = stringToArray(widths);
		String[] tmpformatters = stringToArray(formatters);
		String require = "querywidget";
		StringBuilder scriptBuf = new StringBuilder(200);
		scriptBuf.append(formatID(String.valueOf(this.id)))
		         .append("Script = new YAHOO.SINOSOFT.widget.QueryWidget(")
		         .append(this.formName)
		         .append(",");
		scriptBuf.append(" '")
		         .append(this.actionUrl)      //此处应该用后台请求的URL
		         .append("',")
		         .append(" '")
		         .append(this.container)
		         .append("',")
				 .append("  {resultsList : 'data',")  //结果列表固定使用data字段
				 .append("fields:[");
		
		//查询参数处理
		for (int i = 0; i < tmpfields.length; i++) {
			scriptBuf.append("'").append(tmpfields[i]).append("'");
			if(i<tmpfields.length-1){
				scriptBuf.append(",");
			}
		    
		}
		//定义metaFields totalRecords
		scriptBuf.append("],metaFields : {totalRecords : 'totalRecords'}},");
		scriptBuf.append("  [");
		//table result set 对象属性
		for (int i = 0; i < tmpkeys.length; i++) {
			scriptBuf.append("{key:'").append(tmpkeys[i]).append("',");//通过key值提交值
			scriptBuf.append("label:'");
			// When labelKeys is shorter than keys, the column key itself is used as the message
			// key. With keys "a,b,c" and labelKeys "x,y", the third column's label comes from
			// message "c".
			if(i>tmplabels.length-1){
			  scriptBuf.append(escapeScript(MessageHelper.getMessage(pageContext, tmpkeys[i]))); //通过key值，获取显示值
			}else{
			  scriptBuf.append(escapeScript(MessageHelper.getMessage(pageContext, tmplabels[i]))); //通过label key,获取显示值
			}
			scriptBuf.append("',");
			// A width is added only for a position that exists and is not blank, so columns past
			// the end of widths, or with a blank entry, get no width property.
			if(i<tmpwidths.length){    //如果没有设置长度，则采用默认
				if(tmpwidths[i].trim().length()>0){
					scriptBuf.append("width:'").append(tmpwidths[i]).append("',");
				}
			}
			
			if(i<tmpformatters.length){
				// A formatter entry is copied unquoted as a script expression; blank entries and
				// the exact text "false" are skipped.
				if(tmpformatters[i].trim().length()>0 &&!(tmpformatters[i].equals("false"))){
					scriptBuf.append("formatter:");
					scriptBuf.append(tmpformatters[i]);
					scriptBuf.append(",");
				}
			}
			
			scriptBuf.append("sortable : true,resizeable : true}");
			if (i < tmpkeys.length - 1) {
				scriptBuf.append(",");
			}

		}
		
		scriptBuf.append("]);\r\n");
		
		// The click handler names the widget variable with the same formatID(String.valueOf(id))
		// expression used when it was declared, so the two must stay in step.
		scriptBuf.append("    YAHOO.util.Event.on( YAHOO.util.Dom.get('").append(escapeScript(this.id)).append("'), 'click', function() {")
		.append(formatID(String.valueOf(this.id))).append("Script.executeQuery(1, 10);});");
		
		FormValueHelper.pushValue(pageContext.getRequest(), require,
				scriptBuf.toString());
		StringBuilder inputBtnBuf = new StringBuilder(200);
		// The default button style is stored on the field before evalAttributesValue builds the
		// attribute string.
		if (this.cssClass == null)
			this.cssClass = "button_ty";
		inputBtnBuf.append(" <input type='button' id='").append(escapeAttr(this.id))
				.append("'");
		inputBtnBuf.append(this.evalAttributesValue());

		inputBtnBuf.append(" value='")
				.append(MessageHelper.getMessage(pageContext,
						"sui.query.query")).append("'>");

		JspWriter out = pageContext.getOut();

		try {
			out.print(inputBtnBuf.toString());
		} catch (IOException e) {
			throw new JspException(e.toString());
		}

		return EVAL_BODY_INCLUDE;
	}
    
    private String[] stringToArray(String str){
    	if (str == null) {
    		//未设置的属性按空数组处理
    		return new String[0];
    	}
    	return str.split(",");
    }

}
