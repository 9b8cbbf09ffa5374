// Stand-in for the SMS sender: SMS is billing, so it never sends and reports the failure ("sms_error").
package unnamed;

final class MessageSender extends Thread {
    private BaseScreen2 parent;

    MessageSender(String content, String recipient, BaseScreen2 parent) {
        this.parent = parent;
    }

    public final void run() {
        this.parent.onEvent("sms_error", null);
    }
}
