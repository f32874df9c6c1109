// Stand-in for the runtime's interface: a named binding definition.
package oracle.binding.meta;

public interface Definition {
  String getName();

  String getFullName();
}
