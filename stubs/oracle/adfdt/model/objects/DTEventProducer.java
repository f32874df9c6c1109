// Stand-in for the host's interface: what the host calls on an element object that produces events.
package oracle.adfdt.model.objects;

import java.util.List;

import oracle.adfdt.model.meta.PayloadDefinition;

public interface DTEventProducer {
  List getEventDefinitionList();

  PayloadDefinition getPayLoadStructure();

  PayloadDefinition getPayLoadStructure(String eventName);

  String getPayLoadType();
}
