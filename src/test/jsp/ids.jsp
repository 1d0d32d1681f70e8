<%@ taglib prefix="sui" uri="/sui-tags" %>
<sui:text id="${param.id}" noLabel="true"/><sui:textarea id="${param.id}" noLabel="true"/><sui:hidden id="${param.id}"/>
<sui:file id="${param.id}" noLabel="true"/><sui:button id="${param.id}" noLabel="true"/>
<sui:autocomplete id="${param.id}" userCode="${param.id}" noLabel="true"/>
<sui:calendar id="${param.id}" id2="${param.id}" noLabel="true"/><sui:calendardatetime id="${param.id}" noLabel="true"/>
<sui:time id="${param.id}" noLabel="true"/><sui:spin id="${param.id}" noLabel="true"/><sui:showhide id="${param.id}"/>
<sui:query id="${param.id}" noLabel="true"/><sui:showinfo id="${param.id}" noLabel="true"/><sui:label id="${param.id}" labelKey="k"/>
<sui:formloader/>
