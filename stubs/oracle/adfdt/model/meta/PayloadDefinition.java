// Stand-in for the host's interface: the structure of an event's payload.
package oracle.adfdt.model.meta;

public interface PayloadDefinition {
  AbstractStructureDefinition getStructure();
}
