// Stand-in for the host's class: an element object that lives under the page definition's "executables".
package oracle.adfdt.model.objects;

import java.beans.PropertyVetoException;

import org.w3c.dom.Element;

public abstract class Executable extends BaseElementObject {
  private Object _bindingContainer;

  public Executable() {
  }

  /** Creates this object's element under the page definition's "executables" child and binds to it. */
  public Executable(PageDefinition pageDef) {
    Element executables = pageDef.findChild("executables");
    if (executables == null) {
      executables = pageDef.getDocument().createElementNS(null, "executables");
      pageDef.appendChild(executables);
    }
    Element element = pageDef.getDocument().createElementNS(null, getXMLElementTag());
    executables.appendChild(element);
    initializeFromElement(pageDef.getTransactionManager(), element);
  }

  public void setId(String id) throws PropertyVetoException {
    setAttribute("id", id);
  }

  public void setBindingContainer(Object bindingContainer) {
    _bindingContainer = bindingContainer;
  }
}
