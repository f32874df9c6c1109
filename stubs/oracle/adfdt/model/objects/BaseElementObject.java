// Stand-in for the host's class: the design-time object that wraps one element of a page definition.
package oracle.adfdt.model.objects;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.transaction.TransactionManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class BaseElementObject {
  private TransactionManager _transactionManager;
  private Element _element;

  public void initializeFromElement(TransactionManager transactionManager, Element element) {
    _transactionManager = transactionManager;
    _element = element;
  }

  public TransactionManager getTransactionManager() {
    return _transactionManager;
  }

  public Document getDocument() {
    return _element.getOwnerDocument();
  }

  public Document getOwnerDocument() {
    return getDocument();
  }

  public Node appendChild(Node child) {
    return _element.appendChild(child);
  }

  public NodeList getElementsByTagName(String name) {
    return _element.getElementsByTagName(name);
  }

  /** The first child element with this local name, or null. */
  public Element findChild(String localName) {
    List<Element> children = childElements(localName);
    return children.isEmpty() ? null : children.get(0);
  }

  /** The child elements with this local name, in document order. */
  List<Element> childElements(String localName) {
    List<Element> children = new ArrayList<Element>();
    for (Node n = _element.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
        if (name.equals(localName))
          children.add((Element) n);
      }
    }
    return children;
  }

  /** The attribute's value, or null when it is absent. */
  public String getAttribute(String name) {
    return _element.hasAttribute(name) ? _element.getAttribute(name) : null;
  }

  public void setAttribute(String name, String value) {
    _element.setAttribute(name, value);
  }

  /** Writes the attribute, or removes it when the value is null or empty. */
  public void setXMLAttribute(String name, String value) {
    if (value == null || value.length() == 0)
      _element.removeAttribute(name);
    else
      _element.setAttribute(name, value);
  }

  public String getId() {
    return getAttribute("id");
  }

  /** The id of the nearest enclosing element that has one, a period, then getId(). */
  public String getFullName() {
    for (Node n = _element.getParentNode(); n instanceof Element; n = n.getParentNode()) {
      if (((Element) n).hasAttribute("id"))
        return ((Element) n).getAttribute("id") + "." + getId();
    }
    return getId();
  }

  protected void throwInvalidIdException(String id) throws PropertyVetoException {
    throw new PropertyVetoException("Invalid id: " + id, null);
  }

  public abstract String getXMLElementTag();
}
