package oracle.adfdtinternal.view.faces.portlet;

import java.beans.PropertyVetoException;

import oracle.adfdt.model.objects.BaseElementObject;

/** DT class for Portlet Events node in page definition. */
public class PortletEvent extends BaseElementObject {
  public PortletEvent() {
    super();
  }

  /**
   * Attribute names and fixed values used by PortletDefinitionUsage when it writes event elements.
   */
  public static final String EVENT_TYPE = "eventType";
  public static final String EVENT_PAYLOAD = "payload";
  public static final String EVENT_PAYLOAD_TYPE = "payloadType";
  public static final String EVENT_XML_TAG = "event";
  public static final String EVENT_NAME = "name";
  public static final String PORTLET_EVENT_NAME = "portletevent";
  public static final String PORTLET_PARAMETER_NAME = "portletparameter";
  public static final String DEFAULT_EVENT_NAMESPACE_PREFIX = "x";
  public static final String DEFAULT_EVENT_NAMESPACE = "http://www.oracle.com/portlet";
  public static final String ADFM_EVENT_NAMESPACE = "http://xmlns.oracle.com/adfm/contextualEvent";
  public static final String NAMESPACE_PREFIX_SEPARATOR = ":";
  /**
   * Marks events whose payload is the portlet's parameter list.
   */
  public static final String EVENT_TYPE_PARAMETER_CHANGE = "ParametersChange";
  public static final String EVENT_TYPE_PTL_PARAMETER = "portletparameter";
  public static final String ATTR_NAMESPACE_URI = "namespace-uri";
  public static final String ATTR_LOCALPART = "localpart";
  
  /**
   * Sets the event type to value.
   *
   * @param sValue  the nodes eventType value as a string
   */
  public void setEventType(String sValue) {
    setXMLAttribute(EVENT_TYPE, sValue);
  }
 
  /**
   * Gets the event type of this node.
   *
   * @return The eventType as a string.
   */
   public String getEventType() {
    return getAttribute(EVENT_TYPE);
  }

  /**
   * Sets the event payload to value.
   *
   * @param sValue  the nodes payload value as a string
   */
  public void setEventPayload(String sValue) {
    setXMLAttribute(EVENT_PAYLOAD, sValue);
  }
 
  /**
   * Gets the event payload of this node.
   *
   * @return The payload as a string.
   */
   public String getEventPayload() {
    return getAttribute(EVENT_PAYLOAD);
  }

  /**
   * Sets the payload type to value.
   *
   * @param sValue  the nodes EVENT_PAYLOAD_TYPE value as a string
   */
  public void setPayloadType(String sValue) {
    setXMLAttribute(EVENT_PAYLOAD_TYPE, sValue);
  }
 
  /**
   * Gets the payload type of this node.
   *
   * @return The payloadType as a string.
   */
   public String getPayloadType() {
    return getAttribute(EVENT_PAYLOAD_TYPE);
  }
  
  /**
   * Get the id of the Event element.
   */
  public String getId() { return getAttribute(EVENT_NAME); }
  
  /** 
   * Set the id of the Event element.
   * @param text id of event.  Id can not contain semicolons or periods 
   * @throws PropertyVetoException if the validation fails 
   */
  public void setId(String text) throws PropertyVetoException 
  { 
    // Null, or any text containing a semicolon, is vetoed.
    if ( text == null || text.indexOf(';') != -1 )
    {
      throwInvalidIdException(text);
    }

    // Keep only the short name after the last period.
    int index = text.lastIndexOf('.');
    // A trailing period leaves nothing after the cut, and that id is vetoed.
    if (index >= 0)
    {
      text = text.substring(index+1, text.length());
      if (text == null || text.equals(""))
        throwInvalidIdException(text);
    } 
    // The attribute is written only when the value actually changes.
    if (getId() == null || !getId().equals(text))
      setAttribute(EVENT_NAME, text);
  }
  
  public String getXMLElementTag() {
    return "event";
  }
}
