/*
 * Each test parses a small page definition holding one portlet element "p1" and one "other"
 * element in the portlet namespace, then binds the portlet through the factory as the host would.
 * The tests check how PortletDefinitionUsage writes parameters and events into that DOM and
 * derives payload structures from them. They also check the id rules shared by PortletEvent and
 * PortletParameter. JUnit runs load() before every test, so each test edits a fresh document.
 */
package oracle.adfdtinternal.view.faces.portlet;

import static org.junit.Assert.*;

import java.beans.PropertyVetoException;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adfdt.model.meta.AbstractAttributeDefinition;
import oracle.adfdt.model.meta.PayloadDefinition;
import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.portlet.binding.PortletBindingDefDTFactoryImpl;
import oracle.adfdt.transaction.TransactionManager;
import oracle.binding.meta.Definition;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PortletDefinitionUsageTest {
  private static final String NS = "http://xmlns.oracle.com/portlet/bindings";
  /**
   * One manager is shared by the page definition and every object bound in a test.
   */
  private TransactionManager tm = new TransactionManager();
  private Document doc;
  private PageDefinition pageDef;
  private PortletDefinitionUsage portlet;

  @Before
  public void load() throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    // Package "view" and id "pagePageDef" yield "view.pagePageDef" for a new portlet;
    // "executables" already exists, so a new portlet goes under it.
    String xml = "<pageDefinition id='pagePageDef' Package='view'><executables>"
        + "<portlet xmlns='" + NS + "' id='p1' path='/p1'/><other xmlns='" + NS + "'/></executables></pageDefinition>";
    doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    pageDef = new PageDefinition();
    pageDef.initializeFromElement(tm, doc.getDocumentElement());
    portlet = (PortletDefinitionUsage) bind("portlet");
  }

  /**
   * Mirrors the host's binding: the first element with this tag in NS, created by the factory and
   * initialized only when the factory accepts it.
   */
  private BaseElementObject bind(String tag) {
    Element element = (Element) doc.getElementsByTagNameNS(NS, tag).item(0);
    BaseElementObject object = new PortletBindingDefDTFactoryImpl().create(element);
    if (object != null)
      object.initializeFromElement(tm, element);
    return object;
  }

  /**
   * Casts every child node to Element, so it relies on "parameters" holding no text nodes; returns
   * an empty list when the element is absent.
   */
  private List<Element> parameters() {
    Element params = portlet.findChild("parameters");
    List<Element> list = new ArrayList<Element>();
    for (int i = 0; params != null && i < params.getChildNodes().getLength(); i++)
      list.add((Element) params.getChildNodes().item(i));
    return list;
  }

  @Test
  public void factoryCreatesPortletForPortletTagOnly() {
    assertEquals("p1", portlet.getId());
    // Same namespace as the portlet, yet null, so the factory chooses by tag.
    assertNull(bind("other"));
  }

  @Test
  public void newPortletTakesIdAndPathFromPageDefinition() {
    PortletDefinitionUsage created = new PortletDefinitionUsage(pageDef);
    assertEquals("view.pagePageDef", created.getId());
    assertEquals("view.pagePageDef", created.getAttribute("path"));
    // Changes the path only; the id stays derived from the page definition.
    created.setPath("/other");
    assertEquals("/other", created.getAttribute("path"));
    assertEquals("view.pagePageDef", created.getId());
  }

  @Test
  public void addParameterAppendsUnderOneParametersElement() {
    // Only the text after the last period is stored as the name: "a.b.p" gives "p".
    portlet.addParameter("a.b.p", "bindings.p");
    portlet.addParameter("q", "bindings.q");
    try {
      // addParameter reports a bad id as IllegalArgumentException, unlike setId's
      // PropertyVetoException, and adds nothing, leaving two parameters.
      portlet.addParameter("bad;id", "bindings.bad");
      fail("vetoed id");
    } catch (IllegalArgumentException expected) {
    }
    // Three calls still leave a single "parameters" element holding every parameter.
    assertEquals(1, portlet.getElementsByTagName("parameters").getLength());
    List<Element> params = parameters();
    assertEquals(2, params.size());
    assertEquals("p", params.get(0).getAttribute("name"));
    assertEquals("bindings.p", params.get(0).getAttribute("pageVariable"));
    assertEquals("q", params.get(1).getAttribute("name"));
  }

  @Test
  public void addEventNamesEventByNamespace() throws Exception {
    // An empty namespace becomes DEFAULT_EVENT_NAMESPACE on the child, and the event element is
    // named after the ADF event "adfEvt".
    portlet.addEvent("ptlEvt", "adfEvt", "", null, "pl", "pt", "et");
    // With ADFM_EVENT_NAMESPACE the event is named after the portlet event "ctxEvt", and a null
    // payload leaves that attribute out.
    portlet.addEvent("ctxEvt", "adfEvt2", PortletEvent.ADFM_EVENT_NAMESPACE, null, null, null, "et");
    List<Element> events = portlet.getEventDefinitionList();
    Element first = events.get(0);
    assertEquals("adfEvt", first.getAttribute("name"));
    assertEquals("pl", first.getAttribute("payload"));
    assertEquals("pt", first.getAttribute("payloadType"));
    assertEquals("et", first.getAttribute("eventType"));
    Element portletEvent = (Element) first.getFirstChild();
    assertEquals(PortletEvent.DEFAULT_EVENT_NAMESPACE, portletEvent.getAttribute("namespace-uri"));
    assertEquals("ptlEvt", portletEvent.getAttribute("localpart"));
    assertEquals("ctxEvt", events.get(1).getAttribute("name"));
    assertFalse(events.get(1).hasAttribute("payload"));
  }

  @Test
  public void addEventForParamDependsOnType() throws Exception {
    // EVENT_TYPE_PTL_PARAMETER gives a "portletparameter" child and no eventType attribute; any
    // other type, here "other", is stored as "ParametersChange" with no child.
    portlet.addEventForParam("e1", "p", null, null, PortletEvent.EVENT_TYPE_PTL_PARAMETER);
    portlet.addEventForParam("e2", "p", null, null, "other");
    List<Element> events = portlet.getEventDefinitionList();
    assertEquals("p", ((Element) events.get(0).getFirstChild()).getAttribute("name"));
    assertEquals("portletparameter", events.get(0).getFirstChild().getLocalName());
    assertFalse(events.get(0).hasAttribute("eventType"));
    assertEquals("ParametersChange", events.get(1).getAttribute("eventType"));
    assertNull(events.get(1).getFirstChild());
  }

  @Test
  public void eventDefinitionListFollowsAddedEvents() throws Exception {
    // Null, not an empty list, before any event is added.
    assertNull(portlet.getEventDefinitionList());
    portlet.addEvent("a", "a", null, null, null, null, "t");
    portlet.addEventForParam("b", "p", null, null, "t");
    List<Element> events = portlet.getEventDefinitionList();
    // Both kinds of event share one list in the order they were added.
    assertEquals(2, events.size());
    assertEquals("a", events.get(0).getAttribute("name"));
    assertEquals("b", events.get(1).getAttribute("name"));
  }

  @Test
  public void payloadStructureListsParametersForParameterChangeEvents() throws Exception {
    portlet.addParameter("p", "v");
    portlet.addEventForParam("changed", "p", null, null, "any");
    portlet.addEvent("ptl", "plain", null, null, null, null, "other");
    PayloadDefinition payload = portlet.getPayLoadStructure();
    Definition attr = payload.getStructure().getAttributeDefinitions().iterator().next();
    assertEquals("p", attr.getName());
    // The full name joins the portlet id and the parameter name: "p1" and "p" give "p1.p".
    assertEquals("p1.p", attr.getFullName());
    assertEquals("java.lang.String", ((AbstractAttributeDefinition) attr).getJavaTypeString());
    // A parameter-change event returns the very same payload object; a plain event or an unknown
    // name gives null.
    assertSame(payload, portlet.getPayLoadStructure("changed"));
    assertNull(portlet.getPayLoadStructure("plain"));
    assertNull(portlet.getPayLoadStructure("unknown"));
  }

  /**
   * setId throws the checked PropertyVetoException, so a java.util.function type could not be used
   * here; this interface lets one check run against both classes.
   */
  private interface IdSetter {
    void setId(String id) throws PropertyVetoException;
  }

  @Test
  public void idRulesOfEventAndParameter() throws Exception {
    PortletEvent event = new PortletEvent();
    PortletParameter param = new PortletParameter();
    checkIdRules(event, event::setId);
    checkIdRules(param, param::setId);
  }

  private void checkIdRules(BaseElementObject object, IdSetter setter) throws Exception {
    // setId needs a bound element, so a detached one with the object's own tag is created in NS.
    object.initializeFromElement(tm, doc.createElementNS(NS, object.getXMLElementTag()));
    setter.setId("a.b");
    assertEquals("b", object.getId());
    // Null, a semicolon and a trailing period are each vetoed.
    for (String bad : new String[] { null, "x;y", "a." }) {
      try {
        setter.setId(bad);
        fail("vetoed: " + bad);
      } catch (PropertyVetoException expected) {
      }
    }
    // A vetoed id leaves the previous id in place.
    assertEquals("b", object.getId());
  }
}
