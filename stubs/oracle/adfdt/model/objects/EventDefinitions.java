// Stand-in for the host's class: an "events" element and the event definitions it holds.
package oracle.adfdt.model.objects;

import java.util.List;

public class EventDefinitions extends BaseElementObject {
  /** Its child "event" elements, in document order. */
  public List getEventdefinitionList() {
    return childElements("event");
  }

  public String getXMLElementTag() {
    return "events";
  }
}
