// Stand-in for the host's class: the definition of a structure and its attributes.
package oracle.adfdt.model.meta;

import oracle.binding.meta.Definition;
import oracle.binding.meta.DefinitionContainer;

public abstract class AbstractStructureDefinition implements Definition {
  public abstract DefinitionContainer getAttributeDefinitions();
}
