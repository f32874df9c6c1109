// Stand-in for the host's class: the page definition's event map.
package oracle.adfdt.model.objects;

public class EventMap {
}
