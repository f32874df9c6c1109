// Stand-in for the host's class: the definition of one attribute of a structure.
package oracle.adfdt.model.meta;

import oracle.binding.meta.Definition;

public abstract class AbstractAttributeDefinition implements Definition {
  public abstract String getJavaTypeString();
}
