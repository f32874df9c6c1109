// Stand-in for the host's interface: a change to the document made under a transaction.
package oracle.adfdt.transaction;

public interface Task {
  void run();
}
