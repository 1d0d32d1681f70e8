<%@ taglib prefix="sui" uri="/sui-tags" %>
<sui:hidden id="h" value="${param.v}"/>
