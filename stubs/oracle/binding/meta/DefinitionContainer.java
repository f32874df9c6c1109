// Stand-in for the runtime's interface: a group of definitions.
package oracle.binding.meta;

public interface DefinitionContainer extends Iterable<Definition> {
}
