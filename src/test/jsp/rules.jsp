<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" isELIgnored="true" %>
<%@ taglib prefix="sui" uri="/sui-tags" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<% request.setAttribute("fieldId", "f1"); %>
<fmt:setBundle basename="testlabels"/>
<sui:text id="${fieldId}" noLabel="true" cssStyle='a"b' required="yes"/>
<sui:text id="n1" noLabel="true" size="${3}"/><sui:label labelKey="${404}"/>
<sui:label labelKey="sui.query.query"/><sui:label labelKey="only.here"/><sui:label labelKey="nowhere"/>
<sui:calendar id="c1" value="soon" valuePattern="yyyyMMdd" formatter="yyyy-MM-dd"/>
<sui:showinfo id="s1" infoType="date" infoValue="31/12" infoPatternOrig="yyyyMMdd" infoFormatTarget="yyyy-MM-dd"/>
<sui:showinfo id="s2" infoType="date" infoPatternOrig="yyyyMMdd" infoFormatTarget="yyyy-MM-dd"/><sui:hidden id="h2"/>
<sui:time id="t1" empty="true"/>
<sui:showhide id="h1" showhidetype="form"/>
<sui:query id="q1" formName="f" fields="a" keys="a,b" labelKeys="la" widths=",80" formatters="false,fmtB"/>
<sui:formloader/>
