// Stand-in for the runtime's class: the portlet binding definition; only its class name is read.
package oracle.adf.model.portlet.binding;

public class PortletBindingDef {
}
