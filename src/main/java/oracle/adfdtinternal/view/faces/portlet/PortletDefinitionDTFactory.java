package oracle.adfdtinternal.view.faces.portlet;

import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.ElementObjectFactory;

import org.w3c.dom.Element;

/** Design time factory class for creating Portlet Binding object instance depending on tag.
 */
public class PortletDefinitionDTFactory implements ElementObjectFactory {
  public PortletDefinitionDTFactory() {
    super();
  }
  
  public String getNameSpaceUrl() {
    return "http://xmlns.oracle.com/portlet/bindings"; 
  }

  /**
   * Only an element named "portlet" yields an object, and every other tag returns null. The object
   * is built with the no-argument constructor.
   */
  public BaseElementObject create(Element domElement) {
    if (domElement.getNodeName().equals("portlet"))
      {
        return new PortletDefinitionUsage();
      }
    return null;
  }
}
