/*
 * Design-time model of a portlet element inside a page definition, which edits its child XML nodes
 * directly. addParameter, addEvent and addEventForParam each build a detached element, wrap it in
 * a PortletParameter or PortletEvent, set its attributes and append it under a parameters or
 * events container that is created on first use. Every one of these edits runs as a Task through
 * the transaction manager. The payload structure is built from the current parameter elements and
 * cached in mPayloadDefinition. addParameter clears that cache; adding events does not.
 */
package oracle.adfdtinternal.view.faces.portlet;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.xml.XMLConstants;

import oracle.adf.model.portlet.binding.PortletBindingDef;
import oracle.adfdt.model.meta.AbstractAttributeDefinition;
import oracle.adfdt.model.meta.AbstractStructureDefinition;
import oracle.adfdt.model.meta.PayloadDefinition;
import oracle.adfdt.model.meta.PayloadDefinitionImpl;
import oracle.adfdt.model.objects.DTEventConsumer;
import oracle.adfdt.model.objects.DTEventProducer;
import oracle.adfdt.model.objects.EventDefinitions;
import oracle.adfdt.model.objects.EventMap;
import oracle.adfdt.model.objects.Executable;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.transaction.Task;
import oracle.binding.meta.ArrayListDefinitionContainer;
import oracle.binding.meta.DataControlDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.DefinitionContainer;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** DT class for Portlet Definition usage representing child portlet node in page def.  
 * It is at namespace url http://xmlns.oracle.com/portlet/bindings.
 */
public class PortletDefinitionUsage extends Executable implements DTEventProducer, DTEventConsumer {

  private static final String PRODUCER_TYPE_ANY = "*";

   /**
    * Takes the package name from the page definition and passes its full name to setPath. setPath
    * also uses that name as the id when none is set, and resets the binding container.
    */
   public PortletDefinitionUsage(PageDefinition container) {
     super(container);
     _packageName = container.getPackageName();
     setPath(container.getFullName());
   }

   /**
    * The namespace set here is used for every child element this class creates: parameters,
    * events, parameter, event, portletevent and portletparameter.
    */
   public void setNameSpaceUrl(String sUrl) {
     _namespaceUrl = sUrl;
   }

   public String getNameSpaceUrl() {
     return _namespaceUrl;
   }

   protected String getDefaultDefClassName() {
     return PortletBindingDef.class.getName();
   }
   
  public String getXMLElementTag() {
    return "portlet";
  }

  public Icon getIcon() {
    return null;
  }

  public PortletDefinitionUsage() {
    super();
  }

  /**
   * Creates the container only when it is absent, so repeated adds collect under one parameters
   * element rather than one element each.
   */
  private Element getOrCreateParametersElement() {
    Element elem = findChild("parameters");
    if (elem == null) {
      elem = getOwnerDocument().createElementNS(getNameSpaceUrl(), "parameters");  
      this.appendChild(elem);
    }
    return elem;
  }
  
  private  Element getOrCreateEventsElement() {
    Element elem = findChild("events");
    if (elem == null) {
      elem = getOwnerDocument().createElementNS(getNameSpaceUrl(), "events");  
      this.appendChild(elem);
    }
    return elem;
  }

  /**
   * The edit is recorded under the transaction name "addParameter". Clearing mPayloadDefinition
   * after the append makes the next getPayLoadStructure call rebuild the structure with the new
   * parameter included.
   */
  public void addParameter(final String name, final String value) {
    Task task = new Task() {
      public void run() {

            PortletParameter param = new PortletParameter();
            Element element = getDocument().createElementNS(getNameSpaceUrl(), param.getXMLElementTag());
            param.initializeFromElement(getTransactionManager(), element);
            try {
              // Only the text after the last period is kept, so "a.b.p" is stored as "p". A vetoed
              // id throws before the element is appended, so nothing is added and the caller is told.
              param.setId(name);
              param.setPageVariable(value);
              getOrCreateParametersElement().appendChild(element);
              mPayloadDefinition = null;
            }
            catch (PropertyVetoException e) {
              // Task.run declares no checked exceptions, so the veto is rethrown unchecked with
              // its message and cause kept.
              throw new IllegalArgumentException(e.getMessage(), e);
            }

      }// end of run()
    };

    getTransactionManager().runTaskUnderTransaction("addParameter", task);

  }

  /**
   * Builds an event element holding a portletevent child. That child carries namespace-uri,
   * localpart and an xmlns declaration for the chosen prefix. With namespace "urn:a" and an empty
   * prefix, the child gets namespace-uri="urn:a" and xmlns:x="urn:a". With a null or empty
   * namespace, both the URI and the prefix come from the default constants, and any prefix passed
   * in is ignored.
   */
  public void addEvent(final String portletEventName, final String adfEventName, final String namespace, final String prefix, final String payload, 
                       final String payloadType, final String eventType) throws Exception {
    Task task = new Task() {
      public void run() {

        PortletEvent event = new PortletEvent();
        Element element = getDocument().createElementNS(getNameSpaceUrl(),  event.getXMLElementTag());
        Element portletEvent = getDocument().createElementNS(getNameSpaceUrl(),  PortletEvent.PORTLET_EVENT_NAME);
        String eventNamespace = namespace;
        String eventNamespacePrefix = prefix;
        //if no namespace specified, use default namespace and prefix
        if(namespace == null || namespace.length() <= 0) {
          eventNamespace = PortletEvent.DEFAULT_EVENT_NAMESPACE;
          eventNamespacePrefix = PortletEvent.DEFAULT_EVENT_NAMESPACE_PREFIX;
        } else { 
            if(eventNamespacePrefix == null || eventNamespacePrefix.length() == 0) {
            //Use default prefix
            eventNamespacePrefix = PortletEvent.DEFAULT_EVENT_NAMESPACE_PREFIX;
          }
        }

        portletEvent.setAttribute(PortletEvent.ATTR_NAMESPACE_URI, eventNamespace);
        portletEvent.setAttribute(PortletEvent.ATTR_LOCALPART, portletEventName);
        // The qualified name is "xmlns" plus ":" plus the prefix, in the XMLNS attribute
        // namespace. This declares the prefix as bound to eventNamespace on the portletevent
        // element.
        portletEvent.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, XMLConstants.XMLNS_ATTRIBUTE
            + PortletEvent.NAMESPACE_PREFIX_SEPARATOR + eventNamespacePrefix, eventNamespace);
        element.appendChild(portletEvent);
    
        event.initializeFromElement(getTransactionManager(), element);
        
        String eventNameEntry = null;
        // eventNamespace cannot be null here because of the defaulting above. Only events in the
        // ADFM contextual-event namespace take the portlet event name; all others take
        // adfEventName.
        if(eventNamespace.equals(PortletEvent.ADFM_EVENT_NAMESPACE)) {
          eventNameEntry = portletEventName;
        } else {
          eventNameEntry = adfEventName;
        }
        // The name is written with setAttribute directly, so PortletEvent.setId's checks for
        // semicolons and the period trimming are not applied.
        event.setAttribute("name", eventNameEntry);
        event.setEventPayload(payload);
        event.setPayloadType(payloadType);
        event.setEventType(eventType);
        getOrCreateEventsElement().appendChild(element);
        
      }// end of run()
    };
    getTransactionManager().runTaskUnderTransaction("addEvent", task);
  }
  
  /**
   * eventType must not be null, because equals is called on it. When it is "portletparameter", a
   * portletparameter child naming paramName is added. Any other value writes
   * eventType="ParametersChange" in place of the passed type. Only that second form is recognised
   * by isPortletParameterChangeEvent. The transaction is recorded as "addEvent", and the payload
   * cache is left untouched.
   */
  public void addEventForParam(final String eventName, final String paramName, final String payload, final String payloadType, 
                               final String eventType) throws Exception {
    Task task = new Task() {
      public void run() {

        PortletEvent event = new PortletEvent();
        Element element = getDocument().createElementNS(getNameSpaceUrl(),  event.getXMLElementTag());
        if(eventType.equals(PortletEvent.EVENT_TYPE_PTL_PARAMETER)) {       
          Element portletParam = getDocument().createElementNS(getNameSpaceUrl(),  PortletEvent.PORTLET_PARAMETER_NAME);
          portletParam.setAttribute("name", paramName);
          element.appendChild(portletParam);          
        } else {
            element.setAttribute("eventType", PortletEvent.EVENT_TYPE_PARAMETER_CHANGE);
        }
    
        event.initializeFromElement(getTransactionManager(), element);
        
        event.setEventPayload(payload);
        event.setPayloadType(payloadType);
        event.setAttribute("name", eventName);
        getOrCreateEventsElement().appendChild(element);
        
      }// end of run()
    };
    getTransactionManager().runTaskUnderTransaction("addEvent", task);
  }


  /**
   * getElementsByTagName searches all descendants, not just direct children. The definitions are
   * read from the first events element found. The method returns null when there is no events
   * element.
   */
  public List getEventDefinitionList() {
    
    NodeList list = this.getElementsByTagName("events");
    if (list != null && list.getLength() != 0) {
      for (int i = 0; i < list.getLength(); i++) {
        Node node = list.item(i);
        if (node != null) {
          EventDefinitions eventDefinitions = new EventDefinitions();
          eventDefinitions.initializeFromElement(this.getTransactionManager(), (Element) node);
          return eventDefinitions.getEventdefinitionList();
        }
      }//for loop ends
      return null;
    }
    return null;
  }
  

  public PayloadDefinition getPayLoadStructure() {
    // Built on the first call from the parameters present at that moment, then reused for every
    // later call, including the per-event overload, until addParameter adds one.
    if(mPayloadDefinition == null) {
      mPayloadDefinition = new PayloadDefinitionImpl(new PortletParameterDefinitionList(getParameters()));
    }
    return mPayloadDefinition;
  }

  /**
   * Shares the same cache as the no-argument overload. The parameter structure is returned only
   * when the named event is a ParametersChange event; otherwise the result is null.
   */
  public PayloadDefinition getPayLoadStructure(String eventName) {
    if(isPortletParameterChangeEvent(eventName)){
      if(mPayloadDefinition == null) {
      mPayloadDefinition = new PayloadDefinitionImpl(new PortletParameterDefinitionList(getParameters()));
      }
      return mPayloadDefinition;
    }
    return null;
  }

  public String getPayLoadType() {
    return "java.lang.String";
  }

  /**
   * The id is filled from the path only when none is set yet, so a renamed binding keeps its id. A
   * failure in setId is printed and not propagated, so the path attribute is still written and the
   * binding container is still reset.
   */
  public void setPath(String sPath) {
    setAttribute("path", sPath);
    try {
      if (getId() == null) {
        setId(sPath);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    setBindingContainer(null);
  }

  /**
   * A snapshot of the parameters passed in at construction. Parameters added later appear only
   * after the cache holding this object is cleared and rebuilt. Its name and full name are empty,
   * and it exposes no accessors, operations or data control.
   */
  private class PortletParameterDefinitionList extends AbstractStructureDefinition {
    ArrayListDefinitionContainer mParamsDefinitionContainer = null;

    public PortletParameterDefinitionList(ArrayList<PortletParameter> portletParams) {
      populateParams(portletParams);
    }

    public String getName() {
      return "";
    }

    public String getFullName() {
      return "";
    }

    public Definition getDefinitionParent() {
      return null;
    }

    public DefinitionContainer getAccessorDefinitions() {
      return null;
    }

    public DefinitionContainer getAttributeDefinitions() {
      return mParamsDefinitionContainer;
    }

    public DataControlDefinition getDataControlDefinition() {
      return null;
    }

    public DefinitionContainer getOperationDefinitions() {
      return null;
    }

    private void populateParams(ArrayList<PortletParameter> portletParams) {
      mParamsDefinitionContainer = new ArrayListDefinitionContainer();
      for(int i=0; i<portletParams.size(); i++) {
        PortletParameter param = portletParams.get(i);
        mParamsDefinitionContainer.add(new PortletParameterDefinition(param));
      }
    }
  }


  /**
   * Presents one parameter as a String attribute. Its name comes from the parameter's name
   * attribute, which setId has already trimmed to the text after the last period.
   */
  private class PortletParameterDefinition extends AbstractAttributeDefinition {
        PortletParameter mParam = null;

        public PortletParameterDefinition(PortletParameter param) {
          mParam = param;
        }

        public String getName() {
          return mParam.getId();
        }

        public String getFullName() {
          return mParam.getFullName();
        }

        public String getJavaTypeString() {
          return "java.lang.String";
        }

      public DataControlDefinition getDataControlDefinition() {
        return null;
      }

    }

  /**
   * Scans only the direct children of the parameters container. Text and comment nodes have no
   * attributes and are skipped, as are elements without a name attribute. Each match gets a fresh
   * PortletParameter wrapper, so no wrapper is shared between calls. The result is empty, never
   * null, when no container exists.
   */
  private ArrayList<PortletParameter> getParameters() {
    ArrayList<PortletParameter> paramsList = new ArrayList<PortletParameter>();

    Element paramsContainer = findChild("parameters");
    if(paramsContainer == null) {
      return paramsList;
    }

    NodeList params = paramsContainer.getChildNodes();
    if(params == null) {
      return paramsList;
    }

    for(int i=0; i<params.getLength(); i++)
    {
      if(params.item(i).getAttributes() != null){
        Node node = params.item(i).getAttributes().getNamedItem("name");
        if(node != null){
          PortletParameter param = new PortletParameter();
          param.initializeFromElement(getTransactionManager(),(Element)params.item(i));
          paramsList.add(param);
        }
      }
    }
    return paramsList;
  }

  /**
   * The search stops at the first child whose name equals eventName, and later duplicates are
   * never checked. The answer is true only when that child's eventType is "ParametersChange". For
   * example, with <event name="e1" eventType="ParametersChange"/>, "e1" gives true and "e2" gives
   * false.
   */
  private boolean isPortletParameterChangeEvent(String eventName) {
    Element eventsContainer = findChild("events");
    if(eventsContainer == null) {
      return false;
    }

    NodeList events = eventsContainer.getChildNodes();
    if(events == null) {
      return false;
    }

    boolean isParamChangeEvent = false;
    for(int i=0; i<events.getLength(); i++)
    {
      NamedNodeMap attrs = events.item(i).getAttributes();
      if(attrs != null){
        Node node = attrs.getNamedItem("name");
        if(node != null){
          if(node.getNodeValue().equals(eventName)) {
            Node eventTypeNode = attrs.getNamedItem("eventType");
            if(eventTypeNode != null && eventTypeNode.getNodeValue().equals(PortletEvent.EVENT_TYPE_PARAMETER_CHANGE)) {
              isParamChangeEvent = true;
            }
      return isParamChangeEvent;
    }
      }
      }
    }
    return isParamChangeEvent;
  }
  
  /**
   * Returns the page definition's event map. When it has none, a new one is registered through
   * internalAddEventMap and then read back from the page definition, so the caller receives
   * whatever the page definition stores.
   */
  private EventMap getEventMap(PageDefinition pageDef) {
    EventMap eventMap = pageDef.getEventMap();
    if (eventMap == null) {
      EventMap eventMapNew = new EventMap();
      pageDef.internalAddEventMap(eventMapNew);
      eventMap = pageDef.getEventMap();
    }
    return eventMap;
  }

  private String _packageName;
  private String _namespaceUrl = "http://xmlns.oracle.com/portlet/bindings";
  /**
   * Cached payload structure, shared by both getPayLoadStructure overloads. Null means it must be
   * rebuilt from the current parameter elements.
   */
  private PayloadDefinitionImpl mPayloadDefinition = null;
}
