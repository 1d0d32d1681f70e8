<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" isELIgnored="true" %>
<%@ taglib prefix="sui" uri="/sui-tags" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<% request.setAttribute("userName", "Zhang & <San>"); %>
<fmt:setBundle basename="example"/>
<html>
<head><title>SUI tags</title></head>
<body>
<form id="demoForm" name="demoForm" action="#">
<sui:text id="user.name" value="${userName}" required="true"/>
<sui:textarea id="remark" value="Line one & two"/>
<sui:hidden id="token" value="t-1"/>
<sui:file id="upload"/>
<sui:button id="openA" value="Open A" actionUrl="/a.jsp"/>
<sui:button id="openB" value="Open B" actionUrl="/b.jsp"/>
<sui:autocomplete id="city" userCode="u01" codeType="City" forceSelection="true"/>
<sui:calendar id="startDate" id2="endDate" value="20261212" value2="20261231" valuePattern="yyyyMMdd" formatter="yyyy-MM-dd"/>
<sui:calendardatetime id="meetAt" value="2026-12-12 09:30"/>
<sui:time id="clock"/>
<sui:spin id="count" minValue="1" maxValue="10" currentValue="2"/>
<sui:showhide id="more" targetid="moreFields"/>
<sui:showinfo id="createdOn" infoType="date" infoValue="2026/12/12" infoPatternOrig="yyyy/MM/dd" infoFormatTarget="dd.MM.yyyy"/>
<sui:query id="search" formName="demoForm" actionUrl="/search.do" container="results" fields="name,age" keys="name,age" labelKeys="col.name" widths="120,"/>
<sui:label id="note" labelKey="no.such.key"/>
<sui:formloader formId="demoForm" require="button" onSuccess="window.loaded=true" validator="true"/>
</form>
</body>
</html>
