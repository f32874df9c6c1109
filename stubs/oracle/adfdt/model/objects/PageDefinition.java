// Stand-in for the host's class: the page definition, the root element object of the document.
package oracle.adfdt.model.objects;

public class PageDefinition extends BaseElementObject {
  private EventMap _eventMap;

  public String getPackageName() {
    return getAttribute("Package");
  }

  public String getFullName() {
    return getPackageName() + "." + getId();
  }

  public EventMap getEventMap() {
    return _eventMap;
  }

  public void internalAddEventMap(EventMap eventMap) {
    _eventMap = eventMap;
  }

  public String getXMLElementTag() {
    return "pageDefinition";
  }
}
