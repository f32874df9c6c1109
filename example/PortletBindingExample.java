/*
 * Parses the page definition XML named by the first argument, wraps its root in a PageDefinition,
 * and turns every element of the portlet factory's namespace that the factory accepts into a
 * portlet usage bound to that same element. The keyword arguments after the file name then edit
 * the first portlet. Because each object writes straight into the shared DOM, the closing loop can
 * report the portlets' ids, paths, events and payload attributes, and the final transform can
 * print the whole edited document.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.adfdt.model.meta.AbstractAttributeDefinition;
import oracle.adfdt.model.meta.PayloadDefinition;
import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.portlet.binding.PortletBindingDefDTFactoryImpl;
import oracle.adfdt.transaction.TransactionManager;
import oracle.adfdtinternal.view.faces.portlet.PortletDefinitionUsage;
import oracle.binding.meta.Definition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Plays the host: loads a page definition, binds its portlets, applies edits and prints the result. */
public class PortletBindingExample {
  /**
   * Each keyword takes a fixed number of following values: param 2, event 7, paramEvent 5 and path
   * 1, matching the counts parsed in main.
   */
  private static final String USAGE = "usage: PortletBindingExample PAGEDEF.xml [param NAME PAGEVARIABLE"
      + " | event PORTLETEVENT ADFEVENT NAMESPACE PREFIX PAYLOAD PAYLOADTYPE EVENTTYPE"
      + " | paramEvent EVENT PARAM PAYLOAD PAYLOADTYPE EVENTTYPE | path PATH] ...";

  public static void main(String[] args) throws Exception {
    // usage() exits with status 1, so args[0] is never read when no file is given.
    if (args.length == 0)
      usage();
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Needed because portlets are found below by namespace URI, which a parser that is not
    // namespace-aware leaves unset.
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(new File(args[0]));
    PageDefinition pageDef = new PageDefinition();
    // The page definition owns the transaction manager that every portlet object below reuses.
    pageDef.initializeFromElement(new TransactionManager(), doc.getDocumentElement());

    PortletBindingDefDTFactoryImpl factory = new PortletBindingDefDTFactoryImpl();
    List<PortletDefinitionUsage> portlets = new ArrayList<PortletDefinitionUsage>();
    // The "*" wildcard matches every local name in the factory's namespace, in document order.
    NodeList elements = doc.getElementsByTagNameNS(factory.getNameSpaceUrl(), "*");
    for (int i = 0; i < elements.getLength(); i++) {
      Element element = (Element) elements.item(i);
      BaseElementObject object = factory.create(element);
      // The factory gives null for tags it does not handle, as the test shows for an "other"
      // element in the same namespace.
      if (object != null) {
        object.initializeFromElement(pageDef.getTransactionManager(), element);
        // The cast relies on the factory creating only portlet usages.
        portlets.add((PortletDefinitionUsage) object);
      }
    }
    // With no portlet in the file, one is created under "executables"; the test shows its id and
    // path taken from the page definition, e.g. "view.pagePageDef".
    if (portlets.isEmpty())
      portlets.add(new PortletDefinitionUsage(pageDef));

    // Only the first portlet receives the command-line edits.
    PortletDefinitionUsage portlet = portlets.get(0);
    // Starts at 1 to skip the file name; each pass consumes one keyword plus its values.
    for (int i = 1; i < args.length; ) {
      String word = args[i];
      int count = word.equals("param") ? 2 : word.equals("event") ? 7 : word.equals("paramEvent") ? 5
          : word.equals("path") ? 1 : -1;
      // Rejects an unknown keyword or a short tail: for args [file, path], 1 + 1 >= 2 calls usage,
      // while [file, path, X] passes because 2 < 3.
      if (count < 0 || i + count >= args.length)
        usage();
      String[] a = new String[count];
      System.arraycopy(args, i + 1, a, 0, count);
      if (word.equals("param"))
        portlet.addParameter(a[0], a[1]);
      else if (word.equals("event"))
        portlet.addEvent(a[0], a[1], a[2], a[3], a[4], a[5], a[6]);
      else if (word.equals("paramEvent"))
        portlet.addEventForParam(a[0], a[1], a[2], a[3], a[4]);
      else
        portlet.setPath(a[0]);
      // Skips the keyword and its count values, landing on the next keyword.
      i += count + 1;
    }

    for (PortletDefinitionUsage p : portlets) {
      System.out.println("portlet " + p.getId() + " path " + p.getAttribute("path"));
      // Gives null rather than an empty list when the portlet has no events, so the null case must
      // be checked.
      List events = p.getEventDefinitionList();
      if (events == null)
        System.out.println("  no events");
      else
        for (Object event : events) {
          // The event's "name" attribute is the key that getPayLoadStructure(String) looks up.
          String name = ((Element) event).getAttribute("name");
          System.out.println("  event " + name + " eventType " + ((Element) event).getAttribute("eventType")
              + " payload structure " + (p.getPayLoadStructure(name) != null));
        }
      // The loop below uses this portlet-wide payload without a null check; its attributes come
      // from the portlet's parameters.
      PayloadDefinition payload = p.getPayLoadStructure();
      for (Definition attr : payload.getStructure().getAttributeDefinitions())
        System.out.println("  attribute " + attr.getName() + " " + attr.getFullName() + " "
            + ((AbstractAttributeDefinition) attr).getJavaTypeString() + ", payload type " + p.getPayLoadType());
    }
    // A default Transformer copies the DOM unchanged, so the output shows every edit made through
    // the portlet objects.
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(System.out));
    System.out.println();
  }

  private static void usage() {
    System.err.println(USAGE);
    System.exit(1);
  }
}
