/*
 * Background worker that connects the shared session for the splash screen, registers that screen
 * for replies, sends the client identification, waits half a second and disconnects. A failed
 * connection is reported through the screen's confirm dialog.
 */
package net.norvovo;

import unnamed.Config;

final class ConnectThread extends Thread {
    private SplashScreen screen;

    ConnectThread(SplashScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        try {
            GameSession.instance.connect();
        }
        catch (Exception exception) {
            exception.printStackTrace();
            SplashScreen.showDialog(this.screen, "Không kết nối được đến máy chủ. Xin hãy kiểm tra lại kết nối mạng.", "Đóng", "err_conn", "", "");
        }
        if (GameSession.instance.connected) {
            try {
                // Registered before the request is sent, so replies routed to pending listeners
                // can reach SplashScreen.handleMessage; SplashScreen.onLeave removes it again.
                GameSession.instance.store.addPending(this.screen);
                GameSession.instance.store.sendClientInfo(Config.appId, Config.version);
                Thread.sleep(500);
                GameSession.instance.store.disconnect();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            SplashScreen.showDialog(this.screen, "Không kết nối được đến máy chủ. Xin hãy kiểm tra lại kết nối mạng.", "Đóng", "err_conn", "", "");
        }
    }
}
