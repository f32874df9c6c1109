// Stand-in for the host's interface: marks an element object that consumes events.
package oracle.adfdt.model.objects;

public interface DTEventConsumer {
}
