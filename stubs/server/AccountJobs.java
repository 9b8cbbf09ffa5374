// Part of the game server stand-in (see GameServer): the account and session requests.
package server;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerInfo;
import unnamed.AnswerInfoBuilder;
import unnamed.Message2;
import unnamed.TextPayload;

// Answers change of password, log-out, the help guide and feedback from the request and what the server holds.
final class AccountJobs {

    // the portal's help guide: topic id, title, text
    static final Object[][] HELP_TOPICS = {
        { 1, "Đăng ký tài khoản", "Chọn Menu/Đăng ký, nhập tên đăng nhập và mật khẩu: ứng dụng gửi tin nhắn đăng ký." },
        { 2, "Nạp Koin", "Chọn Menu/Nạp Koin để nạp bằng tin nhắn hoặc thẻ cào." },
        { 3, "Chơi game", "Vào TRUNG TAM, chọn game, chọn phòng rồi chọn bàn chơi." } };

    // the feedback received: "name: text"
    static final List<String> FEEDBACK = new ArrayList<String>();

    private AccountJobs() {
    }

    // the old password must be the account's; the new one replaces it for the next log-in
    static Message2 changePassword(GameServer.Account account, AnswerInfo request) {
        String oldPassword = (String) request.getTexts().elementAt(0);
        String newPassword = (String) request.getTexts().elementAt(1);
        if (!account.password.equals(oldPassword)) {
            return AnswerInfo.newBuilder().addText("Mật khẩu cũ không đúng").build();
        }
        account.password = newPassword;
        return AnswerInfo.newBuilder().addText("Đổi mật khẩu thành công cho tài khoản " + account.name).build();
    }

    static Message2 logout() {
        return AnswerInfo.newBuilder().build();
    }

    static Message2 helpTopics() {
        AnswerInfoBuilder list = AnswerInfo.newBuilder();
        for (Object[] topic : HELP_TOPICS) {
            list.addNumber((Integer) topic[0]).addText((String) topic[1]);
        }
        return list.build();
    }

    static Message2 helpTopic(AnswerInfo request) {
        int id = ((Integer) request.getNumbers().elementAt(0)).intValue();
        for (Object[] topic : HELP_TOPICS) {
            if ((Integer) topic[0] == id) {
                return TextPayload.newBuilder().setText((String) topic[2]).build();
            }
        }
        return TextPayload.newBuilder().setText("Không có mục hướng dẫn " + id).build();
    }

    // the log-in screen's menu offers it too, before any account
    static Message2 feedback(GameServer.Account account, AnswerInfo request) {
        String name = account == null ? "bạn" : account.name;
        int number;
        synchronized (FEEDBACK) {
            FEEDBACK.add(name + ": " + request.getTexts().elementAt(0));
            number = FEEDBACK.size();
        }
        return TextPayload.newBuilder().setText("Cảm ơn " + name + ", góp ý số " + number + " đã được ghi nhận.").build();
    }
}
