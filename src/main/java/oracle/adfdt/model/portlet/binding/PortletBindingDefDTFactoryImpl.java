package oracle.adfdt.model.portlet.binding;

import oracle.adfdtinternal.view.faces.portlet.PortletDefinitionDTFactory;

/** Design time factory class for creating Portlet Binding object instance depending
 * on tag.
 */
public class PortletBindingDefDTFactoryImpl extends PortletDefinitionDTFactory {
  /**
   * Adds nothing to the parent factory and only makes it available under this package.
   */
  public PortletBindingDefDTFactoryImpl() {
    super();
  }
}
