<%@ taglib prefix="sui" uri="/sui-tags" %>
<sui:time id="first"/><sui:spin id="second"/>
<sui:formloader require="extra, ,other," onFailure="bad()"/>
<sui:formloader/>
