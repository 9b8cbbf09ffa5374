/*
 * Shows a list of help topics that the store supplies, plus a fixed "general introduction" entry
 * that uses local text. Entering the screen registers it and requests the topic list. A type 331
 * reply fills the list, and picking a topic asks the store for its content. A type 332 reply opens
 * that content in a popup.
 */
package net.norvovo;

import java.util.Vector;

import dalnerel.controller.GameThread;

import unnamed.AnswerInfo;
import unnamed.BaseWidget;
import unnamed.Config;
import unnamed.ListPopup;
import unnamed.Message3;
import unnamed.MessagePopup;
import unnamed.Resources;
import unnamed.ScreenListener;
import unnamed.TextItem;
import unnamed.TextPayload;

public final class GuideForm extends ListPopup
    implements ScreenListener
{

    /**
     * Built once when the class is initialised, so it keeps the support email and version read at
     * that time; later changes to Config don't show here.
     */
    private static String helpText = "Ứng dụng là một kho tổng hợp game với nhiều mini game hấp dẫn. " +
    "Với dung lượng nhỏ, tương thích với nhiều dòng máy, hệ thống game phong phú, " +
    "đây là một ứng dụng không thể thiếu trên điện thoại của các bạn yêu thích game.\n" +
    "Bên cạnh các trò chơi giải trí là các chức năng: kết bạn, chat, gửi thư nhằm xây dựng một cộng đồng đa năng và tiện ích.\n\n" +
    "Mọi ý kiến đóng góp xin gửi về hòm thư: "+ Config.getSupportEmail() +"\n" +
    "(Version: " + Config.version +")";
    

    public GuideForm()
    {
        super("H\u01B0\u1EDBng d\u1EABn");
    }

    public final void onEnter()
    {
        GameSession.instance.store.register(this);
        GameSession.instance.store.requestHelp();
    }

    public final void onLeave()
    {
        GameSession.instance.store.unregister(this);
    }

    public final void onItemSelected(BaseWidget basewidget)
    {
        if(!(basewidget instanceof TextItem))
        {
            return;
        }
        TextItem textitem;
        switch((textitem = (TextItem)basewidget).getId())
        {
        // Id 9999 marks the local introduction entry and opens helpText without a request to the
        // store; every other id is sent to the store.
        case 9999: 
            MessagePopup messagepopup = new MessagePopup(this, "Gi\u1EDBi thi\u1EC7u chung", helpText);
            (GameThread.instance.getScreens()).startScreen(messagepopup);
            return;
        }
        GameSession.instance.store.requestTopic(textitem.getId());
        // The overlay stays on until a type 332 reply clears it.
        setOverlayActive(true);
    }

    public final boolean onMessage(Message3 message3)
    {
        switch(message3.getType())
        {
        case 331: 
            AnswerInfo answerinfo;
            // The numbers and texts are paired by index, so texts must have at least as many
            // entries as numbers. Each number must parse as an int, or parseInt throws
            // NumberFormatException.
            Vector vector = (answerinfo = (AnswerInfo)message3.getPayload()).getNumbers();
            Vector vector1 = answerinfo.getTexts();
            Vector vector2 = new Vector();
            for(int i = 0; i < vector.size(); i++)
            {
                int j = Integer.parseInt(vector.elementAt(i).toString());
                String s = vector1.elementAt(i).toString();
                vector2.addElement(new TextItem(s, Resources.iconDefault, j));
            }

            // The introduction entry is added last, after the topics from the server.
            vector2.addElement(new TextItem("Gi\u1EDBi thi\u1EC7u chung", Resources.iconDefault, 9999));
            setItems(vector2);
            return false;

        case 332: 
            setOverlayActive(false);
            TextPayload textpayload = (TextPayload)message3.getPayload();
            MessagePopup messagepopup = new MessagePopup(this, "N\u1ED9i dung", textpayload.getText());
            (GameThread.instance.getScreens()).startScreen(messagepopup);
            return false;
        }
        return false;
    }
}
