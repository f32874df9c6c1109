// Stand-in for the runtime's interface: the definition of a data control.
package oracle.binding.meta;

public interface DataControlDefinition {
}
