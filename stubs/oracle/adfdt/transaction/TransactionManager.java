// Stand-in for the host's class: runs each task; the host's undo and locking are not rebuilt.
package oracle.adfdt.transaction;

public class TransactionManager {
  public void runTaskUnderTransaction(String name, Task task) {
    task.run();
  }
}
