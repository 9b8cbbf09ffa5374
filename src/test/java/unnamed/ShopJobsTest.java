package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.norvovo.GameSession;
import server.GameServer;

// Group B, the bag, the shops, the top-up and the photos (jobs 29, 33, 34, 41, 49, 50) on the stand-in.
public class ShopJobsTest {
    private GameServer server;
    private LoggedInUser an;

    @Before
    public void start() throws Exception {
        server = new GameServer("127.0.0.1", 0, 0);
        server.start();
        Config.server = "127.0.0.1:" + server.port();
        an = new LoggedInUser(server, "an", 1);
    }

    @After
    public void stop() throws Exception {
        an.close();
        server.stop();
    }

    // 33, 29: a hairstyle bought from the balance is worn and listed with the clothes; the bag shows the balance
    @Test
    public void buyClothesThenOpenTheBag() throws Exception {
        Card hair = null;
        an.store.sendClientInfo("bem", "1.0");
        Vector cards = ((AvatarItemList) an.await(211).getPayload()).getAvatars();
        Vector catalog = new Vector();
        for (int i = 0; i < cards.size(); i++) {
            AvatarInfo card = (AvatarInfo) cards.elementAt(i);
            catalog.addElement(new Card(card.getId(), card.getName(), card.getCategory(), card.getImageId(), card.getPrice(),
                    card.getLinkId(), card.getGender()));
            if (card.getPrice() > 0 && card.getGender() == 1) {
                hair = (Card) catalog.lastElement();
            }
        }
        Catalog.getInstance().setCards(catalog);
        an.store.sendSelection(new int[] { hair.getId() });
        AnswerInfo bought = (AnswerInfo) an.await(251).getPayload();
        assertEquals("[1, " + (10000 - hair.getPrice()) + "]", bought.getNumbers().toString());
        an.store.sendSelection(new int[] { hair.getId() });
        assertEquals(Integer.valueOf(0), ((AnswerInfo) an.await(251).getPayload()).getNumbers().elementAt(0));

        an.store.requestInventory();
        assertEquals(Integer.valueOf(10000 - hair.getPrice()), an.await(263).getArgs()[1]);
        an.store.requestOutfitItems();
        Vector owned = (Vector) an.await(275).getArgs()[1];
        assertEquals(3, owned.size());
    }

    // 34: an item from the street vendor goes into the bag
    @Test
    public void buyFromTheStreetVendor() throws Exception {
        an.store.buyItem(2, 1);
        AnswerInfo bought = (AnswerInfo) an.await(262).getPayload();
        int balance = ((Integer) bought.getNumbers().elementAt(1)).intValue();
        assertTrue(balance < 10000);
        an.store.requestInventory();
        Object[] bag = an.await(263).getArgs();
        assertEquals(1, ((ItemRecord) ((Vector) bag[0]).elementAt(0)).getQuantity());
        assertEquals(Integer.valueOf(balance), bag[1]);
    }

    // 41: the scratch card goes to the server, which does not accept it; the balance stays
    @Test
    public void aScratchCardIsNotAccepted() throws Exception {
        an.store.chargeCard("VTT", "123456789", "987654321");
        AnswerInfo answer = (AnswerInfo) an.await(92).getPayload();
        assertTrue(((String) answer.getTexts().elementAt(0)).indexOf("không được chấp nhận") >= 0);
        assertEquals(Integer.valueOf(10000), answer.getNumbers().elementAt(0));
    }

    // 50, 49: asked for a photo, the user uploads one and offers it at a price; the other pays to see it
    @Test
    public void sellAPhoto() throws Exception {
        LoggedInUser binh = new LoggedInUser(server, "binh", 2);
        try {
            binh.store.sendImageRequest("an");
            Object[] asked = an.await(312).getArgs();
            assertEquals("binh", asked[0]);

            Hashtable params = new Hashtable();
            params.put("name", "an");
            String number = new String(new MultipartUpload("http://127.0.0.1:" + server.httpPort() + "/up/upload_image.php", params,
                    "file", "original_filename.png", "image/png", new byte[] { (byte) 0x89, 'P', 'N', 'G' }).execute());
            an.store.submitPhoto(500, "binh", number, "ảnh đẹp");
            Object[] offer = binh.await(311).getArgs();
            assertEquals("[500, an, ảnh đẹp]", java.util.Arrays.asList(offer).toString());

            binh.store.answerPicture(1, "an");
            binh.await(310);
            an.await(310);
            binh.store.requestInventory();
            assertEquals(Integer.valueOf(9500), binh.await(263).getArgs()[1]);
            an.store.requestInventory();
            assertEquals(Integer.valueOf(10500), an.await(263).getArgs()[1]);
        } finally {
            binh.close();
        }
    }
}
