package ins.platform.sui;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** One test a tag, on the example page as Tomcat renders it. */
public class ExamplePageTest {
	private static Pages pages;
	private static String html;
	private static String ids;

	@BeforeClass
	public static void start() throws Exception {
		pages = new Pages();
		html = pages.get("/index.jsp");
		ids = pages.get("/t/ids.jsp?id=o%27clock");
	}

	@AfterClass
	public static void stop() throws Exception {
		pages.stop();
	}

	private static void has(String... parts) {
		Pages.has(html, parts);
	}

	@Test
	public void text() {
		has("<div class='yui-gd first table_line'><div class='yui-u first bgc_tt'><label for='user.name'>User name</label></div>"
				+ "<div class='yui-u special_sui'><input id='user.name' value='Zhang &amp; &lt;San&gt;'  name=\"user.name\" required=\"true\"/>"
				+ "<span class='required'>*</span></div></div>");
	}

	@Test
	public void textarea() {
		has("<label for='remark'>Remark</label>", "<textarea id='remark' name=\"remark\">Line one &amp; two</textarea></div></div>");
	}

	@Test
	public void hidden() {
		has("\n<input type='hidden' id='token' value='t-1' name=\"token\"/>\n");
	}

	@Test
	public void file() {
		has("<label for='upload'>Attachment</label>", "<input type='file' id='upload' name='upload'");
	}

	@Test
	public void button() {
		has("<input type='button' class='button_ty' id='openA'value='Open A' name=\"openA\"/>",
				"YAHOO.util.Event.on('openA','click',function(){new YAHOO.SINOSOFT.widget.ShowDialogWidget('Dialog','/a.jsp').show();});",
				"ShowDialogWidget('Dialog','/b.jsp')");
	}

	@Test
	public void autocomplete() {
		has("id='city'  name=\"city\"/><div class='city_selectui-indiv'>",
				"<div class='codeType'>City</div><div class='forceSelection'>true</div></div><div id='city_container' class='selectui-container'",
				"var autocomplete_city\t= new YAHOO.SINOSOFT.widget.AutoCompleteWidget('u01','city').run();");
		Pages.has(ids, "AutoCompleteWidget('o\\u0027clock','o\\u0027clock').run();");
	}

	@Test
	public void calendar() {
		has("id=\"startDate\"value=\"2026-12-12\"", "id=\"startDate_btn\"", "id=\"endDate\"value=\"2026-12-31\"",
				"alt=\"点击查看日期\"", "CalendarWidget('startDate','%Y-%m-%e').run();", "CalendarWidget('endDate','%Y-%m-%e').run();");
	}

	@Test
	public void calendardatetime() {
		has("id=\"meetAt\"value=\"2026-12-12 09:30\"", "id=\"meetAt_btn\"",
				"var calendartime_meetAt=  new YAHOO.SINOSOFT.widget.CalendarTimeWidget('meetAt','%Y-%m-%e').run();");
	}

	@Test
	public void time() {
		has("<div id='clock'></div>", "var time_clock=new YAHOO.SINOSOFT.widget.TimeWidget('clock');\r\ntime_clock.setTime(new Date());");
		Pages.has(ids, "<div id='o&#39;clock'></div>", "var time_o_clock=new YAHOO.SINOSOFT.widget.TimeWidget('o\\u0027clock');");
	}

	@Test
	public void spin() {
		has("<div id='count'></div>", "var spin_count=new YAHOO.SINOSOFT.widget.SpinWidget('count',\r\n{min:1,max:10,current:2}\r\n);");
	}

	@Test
	public void showhide() {
		has("<div id='more' class='showhide_main'>", "<div id='showhide_more_more'>更多查询条件</div><div id='showhide_more_less'>收起查询条件</div>"
				+ "<div id='showhide_more_target'>moreFields</div>", "new YAHOO.SINOSOFT.widget.ShowHide('more');");
	}

	@Test
	public void showinfo() {
		has("<label for='createdOn'>Created on</label>", "<label  name=\"createdOn\" >12.12.2026 </label>");
	}

	@Test
	public void query() {
		has("<input type='button' id='search' class=\"button_ty\" name=\"search\" value='查询'>",
				"searchScript = new YAHOO.SINOSOFT.widget.QueryWidget(demoForm, '/search.do', 'results',  {resultsList : 'data',fields:['name','age']",
				"{key:'name',label:'Name',width:'120',sortable : true,resizeable : true}", "searchScript.executeQuery(1, 10);");
	}

	@Test
	public void label() {
		has("\n<div class='yui-u first bgc_tt'><label for='note'>???no.such.key???</label></div>\n");
	}

	@Test
	public void formloader() {
		has("/widgets/sui/formloader/formloader.js", "var validator=new YAHOO.SINOSOFT.widget.ValidatorWidget();",
				"window.loaded=true;", "YAHOO.util.Dom.setStyle('demoForm','display','block');", "loader.insert();");
		for (String require : new String[] {"showdialogwidget", "autocompletewidget", "calendarwidget", "calendartimewidget",
				"timewidget", "spinwidget", "showhidewidget", "querywidget", "button"}) {
			has("'" + require + "'");
		}
	}
}
