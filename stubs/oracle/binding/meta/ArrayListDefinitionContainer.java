// Stand-in for the runtime's class: a list of definitions.
package oracle.binding.meta;

import java.util.ArrayList;

public class ArrayListDefinitionContainer extends ArrayList<Definition> implements DefinitionContainer {
}
