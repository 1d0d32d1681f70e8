package ins.platform.sui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ins.platform.sui.Pages.has;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the tags' output rests on, each on a small page of its own under src/test/jsp. */
public class TagRulesTest {
	private static Pages pages;
	private static String rules;

	@BeforeClass
	public static void start() throws Exception {
		pages = new Pages();
		rules = pages.get("/t/rules.jsp");
	}

	@AfterClass
	public static void stop() throws Exception {
		pages.stop();
	}

	@Test
	public void itemTagRowsAttributesAndExpressions() throws Exception {
		has(rules, "\n<div class='yui-u special_sui'><input id='f1'  style=\"a&quot;b\" name=\"f1\" required=\"yes\"/></div>\n");
		has(pages.get("/t/el.jsp?v=x1"), "<input type='hidden' id='h' value='x1' name=\"h\"/>");
		has(rules, "<input id='n1'  name=\"n1\" size=\"3\"/>", "<label for='null'>???404???</label>");
	}

	@Test
	public void everyTagEscapesAnIdFromRequestData() throws Exception {
		String page = pages.get("/t/ids.jsp?id=o%27clock");
		has(page, "<label for='o&#39;clock'>???k???</label>", "var calendar_o_clock", "o_clockScript.executeQuery(1, 10)");
		assertFalse(page.contains("o'clock"));
	}

	@Test
	public void messageHelperLooksInWordbookThenPageBundle() {
		has(rules, "<label for='null'>查询</label>", "<label for='null'>Here</label>", "<label for='null'>???nowhere???</label>");
	}

	@Test
	public void valueThatDoesNotParseIsWrittenAsGiven() {
		has(rules, "id=\"c1\"value=\"soon\"", " >31/12 </label>", "name=\"s2\" >null </label>", "id='h2' value='' name");
	}

	@Test
	public void timeShowHideAndQueryOptions() {
		has(rules, "var time_t1=new YAHOO.SINOSOFT.widget.TimeWidget('t1');\r\n\r\n",
				"<div id='showhide_h1_more'>展开</div><div id='showhide_h1_less'>收起</div>",
				"[{key:'a',label:'???la???',sortable : true,resizeable : true},"
						+ "{key:'b',label:'Bee\\u0027s',width:'80',formatter:fmtB,sortable : true,resizeable : true}]");
		assertFalse(rules.contains("time_t1.setTime"));
	}

	@Test
	public void formLoaderTakesWhatTheTagsBeforeItPushed() throws Exception {
		String[] loaders = pages.get("/t/loader.jsp").split("loader.insert\\(\\);");
		String first = loaders[0];
		has(first, "'extra'", "'other'", "'timewidget'", "'spinwidget'", "bad();");
		assertFalse(first.contains("' '"));
		assertTrue(first.indexOf("TimeWidget('first')") < first.indexOf("SpinWidget('second')"));
		assertFalse(loaders[1].contains("require :"));
		assertFalse(loaders[1].contains("Widget("));
		assertEquals(3, loaders.length);
	}
}
