/*
 * Waits two seconds on its own thread, then shows the QuizState message as a question in the
 * GameRoom and clears its popup; any exception is printed.
 */
package unnamed;

final class ReconnectThread extends Thread {
  private GameRoom table;
  
  private final QuizState roomData;
  
  ReconnectThread(GameRoom table, QuizState roomData) {
    this.table = table;
    this.roomData = roomData;
  }
  
  public final void run() {
    try {
      Thread.sleep(2000L);
      this.table.showQuestion(this.roomData.message);
      this.table.clearPopup();
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
