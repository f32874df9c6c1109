// Stand-in for the host's class: a payload definition over a given structure.
package oracle.adfdt.model.meta;

public class PayloadDefinitionImpl implements PayloadDefinition {
  private final AbstractStructureDefinition _structure;

  public PayloadDefinitionImpl(AbstractStructureDefinition structure) {
    _structure = structure;
  }

  public AbstractStructureDefinition getStructure() {
    return _structure;
  }
}
