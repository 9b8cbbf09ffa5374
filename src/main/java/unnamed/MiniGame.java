/*
 * Sets up a non-player character whose mode, the constructor's itemType, chooses both the screen
 * it opens and its look. The constructor first builds content, either a help page in a plain
 * BaseScreen or a dedicated shop, bet, fortune, priest or guild screen, and hides that screen's
 * header. It then renames the passed avatar, dresses owner2 for the same mode and gives owner2 the
 * NPC font last. For modes with a chat message, update shows that line in owner2's bubble after a
 * random pause and changes pose, and repeats this for as long as it is called.
 */
package unnamed;

import dalnerel.controller.ClientController;

public final class MiniGame extends Avatar {
    /**
     * Kept for update, which picks pose 11 for mode 1 and pose 7 for every other mode.
     */
    private int mode;
    public BaseScreen content;
    /**
     * An empty message turns off the periodic chat in update; only modes 1, 2, 3, 5, 10 and 11 set
     * one.
     */
    private String message = "";
    /**
     * Pause before the next chat line, in the units of delta (a random number of seconds times
     * 1000); 0 means no pause has been picked yet.
     */
    private int delay;
    /**
     * Time counted since the pause was picked; reset together with delay when the line is shown.
     */
    private int elapsed;

    public MiniGame(int index, int x, int y, PlayerAvatar dress, int itemType) {
        super(index, x, y, dress);
        this.mode = itemType;
        String title;

        // Default screen for modes with no case below, such as 4 and 7, which end up with an empty
        // BaseScreen; modes 1, 2, 3 and 16 add their help page to it.
        this.content = new BaseScreen();
        switch (this.mode) {
            case 0: {
                this.content = new PriestScreen();
                break;
            }
            case 1: {
                this.message = "Hãy cứu em khỏi zombie :((";
                title = "Minigame Zombie";
                this.content.setTitle(title);
                // Each help page passes 0 and the screen height less 26 to MessageItem, the same
                // values addMessageItem uses.
                this.content.addPage(title, new MessageItem(new DealInfo("Cách chơi", "\nĐối tượng tham gia : Tất cả mọi người trong sàn nhạc. Server sẽ lựa chọn ngẫu nhiên một người trở thành Zombie. Mọi người còn lại sẽ có nhiệm vụ đi tìm và ném đồ vật.\n\nZombie sẽ chạy để không bị bắt trong 30s. Nếu chạy thoát sẽ được phần thưởng là Koin, Zombie bị ném trúng sẽ thua cuộc. Zombie thoát khỏi sàn nhạc sẽ kết thúc cuộc chơi và không ai nhận được phần thưởng.\n\nMọi người sẽ truy đuổi và ném Zombie bằng dép hoặc trứng. Người ném trúng đầu tiên sẽ là người thắng cuộc."), 0, this.content.height - 26));
                break;
            }
            case 2: {
                this.message = "Thử nhảy cọc cùng bạn bè nhé, vui lắm đó nha! :\")";
                title = "Nhảy cọc";
                this.content.setTitle(title);
                this.content.addPage(title, new MessageItem(new DealInfo("Cách chơi", "\n- Trò chơi nhảy cọc được chia làm 2 đội, mỗi đội sẽ tìm cách dồn đội đối phương vào vị trí không thể di chuyển.\n- Mỗi người chơi sẽ có 1 lượt chơi\n- Dùng các phím điều hướng để di chuyển đến các cọc tương ứng, phím giữa để bỏ lượt\n- Mỗi cọc chỉ được đứng 2 lần\n - Trên bản đồ sẽ có các hiệu ứng giúp người chơi thắng nhanh hơn\n- Đôi giày bay: giúp người chơi di chuyển đến 1 vị trí mới.\n- Dấu hỏi : Sẽ xóa 1 cọc trên bản đồ\n- Nhân 2: Sẽ được đi 2 lần \nKhi một người trong đội không thể di chuyển được sang ô mới nữa thì người đó sẽ biến thành zombie."), 0, this.content.height - 26));
                // Runs on the owner2 present before the second switch, which replaces owner2 for
                // mode 2.
                this.owner2.activate();
                break;
            }
            case 3: {
                this.message = "Anh đẹp dzai ơi, lướt ván cùng em nhá :3";
                title = "Lướt ván";
                this.content.setTitle(title);
                this.content.addPage(title, new MessageItem(new DealInfo("Cách chơi", "\n- Trò chơi lướt ván bao gồm 2 người, mỗi người sẽ thực hiện thao tác lướt ván bằng các phím lên xuống trái phải.\n- Khi chủ phòng bắt đầu trò chơi, màn hình sẽ hiện lên 1 thanh ngang và có viên bi chạy trên thanh ngang đó. Dưới thanh ngang sẽ hiển thị các mũi tên và người chơi sẽ phải bấm các phím mũi tên lên xuống trái phải tương ứng. Khi hoàn thành xong các mũi tên người chơi ấn nút giữa để kết thúc 1 lượt"), 0, this.content.height - 26));
                break;
            }
            case 5: {
                this.message = "Quần áo thời trang mới nhất đây!!!";
                // CoinShopScreen takes a different number per mode: 1 for mode 5, 2 for 6, 4 for 8
                // and 0 for 9.
                this.content = new CoinShopScreen(1);
                break;
            }
            case 6: {
                this.content = new CoinShopScreen(2);
                break;
            }
            case 8: {
                this.content = new CoinShopScreen(4);
                break;
            }
            case 9: {
                this.content = new CoinShopScreen(0);
                break;
            }
            case 10: {
                this.message = "Chọn số may mắn trúng thưởng tiền tỉ đây!";
                // Mode 10 dresses owner2 here, before the second switch; that switch has no case
                // for 10 or 11, so these items and the passed avatar's name stay as they are.
                this.owner2.tick(SpriteBank.glovesSprite);
                this.owner2.applyItem(SpriteBank.bootsSprite);
                this.owner2.tick(SpriteBank.ringSprites);
                this.content = new LuckyBetScreen();
                ((LuckyBetScreen) this.content).showState(-1);
                break;
            }
            case 11: {
                this.message = "Xem tướng số, nhân duyên anh chị ơi!";
                this.owner2.tick(SpriteBank.collarSprite);
                this.owner2.applyItem(SpriteBank.beltSprite);
                this.content = new FortuneScreen();
                break;
            }
            case 14: {
                // Modes 14 and 15 share GuildMenu and differ only in the panel number passed to
                // showPanel, -1 or 11.
                this.content = new GuildMenu();
                ((GuildMenu) this.content).showPanel(-1, null);
                break;
            }
            case 15: {
                this.content = new GuildMenu();
                ((GuildMenu) this.content).showPanel(11, null);
                break;
            }
            case 16: {
                title = "Thi đấu";
                this.content.setTitle(title);
                this.content.addPage(title, new MessageItem(new DealInfo("Luật chơi", "Giải đấu sẽ diễn ra theo hình thức loại trực tiếp. Người cuối cùng còn lại là người thắng cuộc và nhận được toàn bộ số Koin của những người tham gia"), 0, this.content.height - 26));
                break;
            }
        }
        // Runs for every mode after content may have been replaced, so the header of whichever
        // screen was built is hidden.
        this.content.header.visible = false;
        // A second pass on the same mode dresses the character: most cases rename the passed
        // avatar through displayName and equip owner2 with SpriteBank parts through tick and
        // applyItem.
        switch (itemType) {
            case 0: {
                dress.displayName = "CHA SU";
                this.owner2.applyItem(SpriteBank.getArm(4));
                this.owner2.tick(SpriteBank.getLegPose(0));
                break;
            }
            case 1: {
                dress.displayName = "TIEP VIEN";
                this.owner2.tick(SpriteBank.getTorso(21));
                this.owner2.applyItem(SpriteBank.getTail(36));
                this.owner2.legPart.showTop = false;
                break;
            }
            case 2: {
                // Mode 2 replaces owner2 with a new PlayerAvatar named here instead of renaming
                // the passed avatar, so dress is left unchanged.
                this.owner2 = new PlayerAvatar("HUONG DAN", 1);
                this.owner2.tick(SpriteBank.getFace(11));
                this.owner2.applyItem(SpriteBank.getArm(3));
                this.owner2.tick(SpriteBank.getLegPose(1));
                break;
            }
            case 3: {
                dress.displayName = "NU CUU HO";
                this.owner2.tick(SpriteBank.getTorso(12));
                this.owner2.applyItem(SpriteBank.getTail(12));
                this.owner2.resetFlags();
                break;
            }
            case 4: {
                dress.displayName = "THAN TAI";
                this.owner2.tick(SpriteBank.shoeSprite);
                this.owner2.applyItem(SpriteBank.sockSprite);
                break;
            }
            case 5: {
                dress.displayName = "TRANG PHUC";
                this.owner2.tick(SpriteBank.getTorso(17));
                this.owner2.applyItem(SpriteBank.getTail(29));
                // facingRight is set false for modes 5, 6, 7, 15 and 16.
                this.facingRight = false;
                break;
            }
            case 6: {
                dress.displayName = "CAT TOC";
                this.owner2.tick(SpriteBank.getTorso(20));
                this.owner2.applyItem(SpriteBank.getTail(17));
                this.owner2.legPart.showTop = false;
                this.facingRight = false;
                break;
            }
            case 7: {
                dress.displayName = "THU NGAN";
                this.facingRight = false;
                break;
            }
            case 8: {
                dress.displayName = "BAN HANG RONG";
                this.owner2.tick(SpriteBank.getTorso(5));
                this.owner2.applyItem(SpriteBank.getTail(21));
                this.owner2.tick(SpriteBank.getLegs(3));
                break;
            }
            case 9: {
                dress.displayName = "NAP TIEN";
                this.owner2.tick(SpriteBank.getTorso(8));
                this.owner2.applyItem(SpriteBank.getTail(30));
                this.owner2.legPart.showTop = false;
                break;
            }
            case 14: {
                dress.displayName = "BANG HOI";
                this.owner2.applyItem(SpriteBank.getTail(34));
                this.owner2.tick(SpriteBank.getTorso(9));
                this.owner2.tick(SpriteBank.getLegs(0));
                break;
            }
            // Modes 15 and 16 share one costume; this is the last case, so it needs no break.
            case 15:
            case 16: {
                dress.displayName = "THAN BAI";
                this.owner2.setExtraTop(SpriteBank.getHat(2));
                this.owner2.tick(SpriteBank.getFace(11));
                this.owner2.applyItem(SpriteBank.getArm(4));
                this.owner2.tick(SpriteBank.getLegPose(0));
                this.facingRight = false;
            }
        }
        // Set after the switch so that the replacement avatar made for mode 2 also gets the NPC
        // font.
        this.owner2.font = ClientController.npcFont;
    }

    public final void addMessageItem(String choice, String listener) {
        // Appends another page titled choice whose message body is the listener text, with an
        // empty heading and the same layout values as the help pages.
        this.content.addPage(choice, new MessageItem(new DealInfo("", listener), 0, this.content.height - 26));
    }

    public final void update(int delta) {
        // The first call with delay 0 only picks the pause and returns without counting time.
        // Later calls add delta until elapsed reaches delay, then show the message, pick a pose
        // and zero both counters, so the next call picks a new pause. With a pause of 9000 and
        // delta 50, the line appears on the 180th counting call.
        super.update(delta);
        if (!this.message.equals("")) {
            if (this.delay == 0) {
                // next chat line after a random 7-21 s pause
                this.delay = (Formatter.random(7, 21) * 1000);
                return;
            }
            this.elapsed += delta;
            if (this.elapsed >= this.delay) {
                this.delay = 0;
                this.elapsed = 0;
                this.owner2.extras.setText(this.message);
                if (this.mode == 1) {
                    this.setPose(11);
                } else {
                    this.setPose(7);
                }
            }
        }
    }

    public final PriestScreen rememberTarget() {
        // Returns content as a PriestScreen when it is one, which in this constructor happens only
        // for mode 0; any other mode gives null.
        if ((this.content instanceof PriestScreen)) {
            return (PriestScreen) this.content;
        }
        return null;
    }
}
