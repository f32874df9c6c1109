// Stand-in for the host's interface: what an extension registers to turn its elements into objects.
package oracle.adfdt.model.objects;

import org.w3c.dom.Element;

public interface ElementObjectFactory {
  String getNameSpaceUrl();

  BaseElementObject create(Element element);
}
